/*
 * Static entry point for Firebase analytics, remote config and messaging. init stores the
 * analytics instance and starts a remote config fetch, in which each key whose value is true is
 * logged as an analytics event named after that key. logEvent uses the same analytics field and
 * fetches the instance lazily if init has not set it. Token and topic calls delegate to
 * FirebaseMessaging and report asynchronously through FireCallback, while the listener set here is
 * read by FMService on each messaging event.
 */
package com.dalvevo.third.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;
import java.util.Set;

public class FireApi {
    private static final String TAG = "FireApi";

    /**
     * Shared by init and logEvent; stays null until one of them is given a non-null context.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held statically so that FMService, a separate component, can reach it through the
     * package-private getter; null means messaging events are only logged.
     */
    private static FireCallback.MessagingServiceListener messagingServiceListener;

    /**
     * A null context skips both analytics setup and remote config, because remoteConfig returns at
     * once.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        if (context != null) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        remoteConfig(context);
    }

    private static void remoteConfig(final Context context) {
        if (context == null) {
            return;
        }

        // Any exception from getInstance is printed and ends the setup without a fetch.
        final FirebaseRemoteConfig remoteConfig;
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (remoteConfig == null) {
            return;
        }

        // The defaults resource is looked up by name, and an id of 0 is treated as "no such
        // resource", so the fetch goes ahead without defaults.
        int xml_defaults = ResourceUtil.getIdByName(context, "remote_config_defaults", "xml");
        LogUtil.i(TAG, "xml_defaults: " + xml_defaults);
        if (xml_defaults != 0) {
            remoteConfig.setDefaultsAsync(xml_defaults);
        }
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Runs once the fetch-and-activate task completes, and then scans every
                        // active key.
                        if (task.isSuccessful()) {
                            LogUtil.i(TAG, "Remote Config Fetch Success");
                            Map<String, FirebaseRemoteConfigValue> map = remoteConfig.getAll();
                            if (map != null && map.size() > 0) {
                                Set<String> keys = map.keySet();
                                // Example: a key "promo_on" whose value reads as true is logged as
                                // event "promo_on" with an empty Bundle. A value that reads as
                                // false only gets a debug line. A value that asBoolean cannot
                                // convert throws, and the catch below logs a warning, so one such
                                // key does not stop the loop.
                                for (String key : keys) {
                                    //remote_config 发布的开关配置事件
                                    FirebaseRemoteConfigValue value = map.get(key);
                                    try {
                                        if (value != null && value.asBoolean()) {
                                            LogUtil.d(TAG, "remote config 'true' value : " + key);
                                            logEvent(context, key, new Bundle());
                                            // Skips the "other value" log for keys that were sent
                                            // as events.
                                            continue;
                                        }
                                        LogUtil.d(TAG, "remote config other value : " + key);
                                    } catch (Exception e) {
                                        LogUtil.w(TAG, "RemoteConfigValue to key is not boolean: " + key);
                                    }
                                }
                            }
                        } else {
                            LogUtil.e(TAG, "Remote Config Fetch Fail");
                        }

                    }
                });

    }

    /**
     * An empty or null event name returns before anything else. If the analytics instance and the
     * context are both null, the event is dropped without an error.
     */
    public static void logEvent(Context context, String event, Bundle params) {
        LogUtil.i(TAG, "logEvent : " + event);
        if (TextUtils.isEmpty(event)) {
            Log.i(TAG, "logEvent: event is empty");
            return;
        }

        if (mFirebaseAnalytics == null && context != null) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, params);
        }
    }

    //获取当前设备token
    @SuppressWarnings("unused")
    public static void getToken(final FireCallback.TokenCallback callback) {
        LogUtil.i(TAG, "getToken");
        // A null callback ends the call before any token request is made.
        if (callback == null) {
            LogUtil.w(TAG, "getToken: callback is null");
            return;
        }
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        LogUtil.i(TAG, "getToken onComplete");
                        if (task.isSuccessful()) {
                            LogUtil.i(TAG, "getToken success.");
                            // The token arrives asynchronously; on failure the callback gets a
                            // fixed reason string, and the exception is only logged.
                            String token = task.getResult();
                            LogUtil.i(TAG, "getToken token received");
                            callback.onSuccess(token);
                        } else {
                            LogUtil.i(TAG, "getToken fail.");
                            LogUtil.w(TAG, "getInstanceId failed", task.getException());
                            callback.onFail("getInstanceId failed");
                        }
                    }
                });
    }

    //监听Token 和消息变化 回调
    @SuppressWarnings("unused")
    public static void setMessagingServiceListener(FireCallback.MessagingServiceListener listener) {
        LogUtil.i(TAG, "setMessagingServiceListener: Called!");
        messagingServiceListener = listener;
    }

    /**
     * Package-private so that FMService can read the listener.
     */
    static FireCallback.MessagingServiceListener getMessagingServiceListener() {
        LogUtil.i(TAG, "getMessagingServiceListener: Called!");
        return messagingServiceListener;
    }

    //订阅消息回调接口
    @SuppressWarnings("unused")
    public static void subscribeToTopic(final String topic, final FireCallback.TopicCallback callback) {
        LogUtil.i(TAG, "subscribeToTopic");
        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                LogUtil.i(TAG, "subscribeToTopic onComplete");
                                if (task.isSuccessful()) {
                                    LogUtil.i(TAG, "subscribeToTopic success: " + topic);
                                    if (callback != null) {
                                        callback.onSuccess(topic);
                                    }
                                } else {
                                    LogUtil.i(TAG, "subscribeToTopic fail: " + topic);
                                    LogUtil.w(TAG, "subscribeToTopic fail", task.getException());
                                    if (callback != null) {
                                        callback.onFail("subscribeToTopic fail");
                                    }
                                }
                            }
                        });
    }

    //取消订阅消息回调接口
    @SuppressWarnings("unused")
    public static void unsubscribeFromTopic(final String topic, final FireCallback.TopicCallback callback) {
        LogUtil.i(TAG, "unsubscribeFromTopic");
        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(topic)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                LogUtil.i(TAG, "unsubscribeFromTopic onComplete");
                                if (task.isSuccessful()) {
                                    LogUtil.i(TAG, "unsubscribeFromTopic success: " + topic);
                                    if (callback != null) {
                                        callback.onSuccess(topic);
                                    }
                                } else {
                                    LogUtil.i(TAG, "unsubscribeFromTopic fail: " + topic);
                                    LogUtil.w(TAG, "unsubscribeFromTopic fail", task.getException());
                                    if (callback != null) {
                                        callback.onFail("unsubscribeFromTopic fail");
                                    }
                                }
                            }
                        });
    }
}
