/*
 * Wraps the Firebase layer (FireManager and FireApi) behind static calls guarded by an
 * availability check. The first isAvailable call with a non-null context runs init, which probes
 * FireManager, records OPEN or CLOSE in a static Status field and, when OPEN, calls FireApi.init.
 * Later calls reuse the recorded status. Token retrieval, message listening and topic subscription
 * forward to FireApi and adapt its FireCallback interfaces to FirebaseContract ones. When the SDK
 * is unavailable, these calls log and return without calling the given callback or listener.
 */
package com.dalvevo.third;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.bean.FirebaseMessage;
import com.dalvevo.third.firebase.FireApi;
import com.dalvevo.third.firebase.FireCallback;
import com.dalvevo.third.firebase.FireManager;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class FirebaseProxy {

    private static final String TAG = "FirebaseProxy";

    private static final String SDK_INVALID_MSG = "Firebase SDK is not available";

    /**
     * Stays NULL until init gets a non-null context, then holds OPEN or CLOSE for the rest of the
     * process unless init is called again.
     */
    private static Status mFirebaseStatus = Status.NULL;

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");

        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // Lazy initialization; a null context above returns before this, leaving the status NULL
        // for a later attempt.
        if (Status.NULL.equals(mFirebaseStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mFirebaseStatus);
    }

    /**
     * Initialize Firebase.
     * @param context
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // Errors from the version lookups or the availability probe are logged and swallowed.
        try {
            LogUtil.d(TAG, "version: " + FireManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + FireManager.getSdkVersion());

            if (FireManager.isAvailable(context)) {
                mFirebaseStatus = Status.OPEN;
            } else {
                mFirebaseStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Guarantees the status leaves NULL, so a failed probe becomes CLOSE and is not
            // retried through isAvailable.
            if (Status.NULL.equals(mFirebaseStatus)) {
                mFirebaseStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mFirebaseStatus: " + mFirebaseStatus);

        // Runs after the finally block has moved the status off NULL, so this isAvailable call
        // reads the status instead of re-entering init. FireApi.init runs only when OPEN, and
        // again on each direct init call while OPEN.
        if (isAvailable(context)) {
            FireApi.init(context);
        }
    }

    /**
     * Log event to Firebase analytics.
     * @param event
     * @param params
     * @param context
     */
    public static void logEvent(Context context, String event, Bundle params) {
        LogUtil.i(TAG, "logEvent");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        // An empty event name is dropped, logged at info level rather than as a warning.
        if (TextUtils.isEmpty(event)) {
            LogUtil.i(TAG, "logEvent: event is empty");
            return;
        }

        LogUtil.d(TAG, "event: " + event);
        LogUtil.d(TAG, "params: " + params);

        FireApi.logEvent(context, event, params);
    }

    /**
     * Get firebase token
     * @param callback FirebaseContract.TokenCallback
     * @param context
     */
    public static void getToken(Context context, FirebaseContract.TokenCallback callback) {
        LogUtil.i(TAG, "getToken");

        // No callback is called when the SDK is unavailable, so a caller waiting for a token gets
        // no answer.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getToken: " + SDK_INVALID_MSG);
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "getToken: callback is null");
            return;
        }

        // Only exceptions thrown while FireApi.getToken runs reach this catch. They are reported
        // with a fixed message that drops the exception detail.
        try {
            FireApi.getToken(new FireCallback.TokenCallback() {
                @Override
                public void onSuccess(String token) {
                    LogUtil.i(TAG, "getToken onSuccess: " + token);
                    callback.onSuccess(token);
                }

                @Override
                public void onFail(String error) {
                    LogUtil.i(TAG, "getToken onFail: " + error);
                    callback.onFail(error);
                }
            });
        } catch (Exception e) {
            String error = "Firebase exception";
            LogUtil.i(TAG, "getToken onFail: " + error);
            callback.onFail(error);
        }
    }

    /**
     * Set the listener for messaging service events.
     * @param listener MessagingServiceListener
     * @param context
     */
    public static void setMessagingServiceListener(Context context, final FirebaseContract.MessagingServiceListener listener) {
        LogUtil.i(TAG, "setMessagingServiceListener: Called!");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setMessagingServiceListener: " + SDK_INVALID_MSG);
            return;
        }

        if (listener == null) {
            LogUtil.w(TAG, "setMessagingServiceListener: callback is null");
            return;
        }

        // Keeps no reference to the listener here; FireApi receives an adapter that forwards each
        // event to it.
        FireApi.setMessagingServiceListener(new FireCallback.MessagingServiceListener() {
            @Override
            public void onNewToken(String token) {
                listener.onNewToken(token);
            }

            @Override
            public void onMessageReceived(String from, long sentTime, String imageUrl, String title, String body, String channelId, Map<String, String> data) {
                // Packs the separate message fields into one FirebaseMessage before handing it to
                // the listener.
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setFrom(from);
                firebaseMessage.setSentTime(sentTime);
                firebaseMessage.setImageUrl(imageUrl);
                firebaseMessage.setTitle(title);
                firebaseMessage.setBody(body);
                firebaseMessage.setChannelId(channelId);
                firebaseMessage.setData(data);
                listener.onMessageReceived(firebaseMessage);
            }

            @Override
            public void onDeletedMessages() {
                listener.onDeletedMessages();
            }
        });
    }

    /**
     * Subscribe tagName topic
     * @param tagName topic name
     * @param callback FirebaseContract.TopicCallback
     * @param context
     */
    public static void subscribeToTopic(Context context, String tagName, FirebaseContract.TopicCallback callback) {
        LogUtil.i(TAG, "subscribeToTopic");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "subscribeToTopic: " + SDK_INVALID_MSG);
            return;
        }

        // The topic name is not checked here, and the callback is optional on both paths.
        FireApi.subscribeToTopic(tagName, new FireCallback.TopicCallback() {
            @Override
            public void onSuccess(String tagName) {
                LogUtil.i(TAG, "subscribeToTopic onSuccess: " + tagName);
                if (callback != null) {
                    callback.onSuccess(tagName);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "subscribeToTopic onFail: " + error);
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Unsubscribe tagName topic
     * @param tagName topic name
     * @param callback FirebaseContract.TopicCallback
     * @param context
     */
    public static void unsubscribeFromTopic(Context context, String tagName, FirebaseContract.TopicCallback callback) {
        LogUtil.i(TAG, "unsubscribeFromTopic");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "unsubscribeFromTopic: " + SDK_INVALID_MSG);
            return;
        }

        // Mirrors subscribeToTopic, including the silent return when the SDK is unavailable.
        FireApi.unsubscribeFromTopic(tagName, new FireCallback.TopicCallback() {
            @Override
            public void onSuccess(String tagName) {
                LogUtil.i(TAG, "unsubscribeFromTopic onSuccess: " + tagName);
                if (callback != null) {
                    callback.onSuccess(tagName);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "unsubscribeFromTopic onFail: " + error);
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
