/*
 * Wraps a Twitter SDK behind static login and share calls that are guarded by an availability
 * state, computed lazily and then cached. mTwitterStatus starts as NULL. isAvailable runs init the
 * first time it sees a non-null Context and stores OPEN or CLOSE. login and share report
 * SDK_INVALID_MSG through onFail whenever the state is not OPEN. A successful login copies the SDK
 * user into the app's own TwitterUser bean before passing it to the caller.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvevo.third.twitter.TwitterApi;
import com.dalvevo.third.twitter.TwitterCallback;
import com.dalvevo.third.twitter.TwitterManager;
import com.dalvevo.third.twitter.TwitterUser;
import com.dalvevo.util.LogUtil;

public class TwitterProxy {

    private static final String TAG = TwitterProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Twitter SDK is not available";

    /**
     * Written only by init; isAvailable treats NULL as unchecked and calls init only in that case.
     */
    private static Status mTwitterStatus = Status.NULL;

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // A null context returns with the state still NULL, unlike a failed SDK check, so the next
        // call with a real Context retries.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        boolean b = false;
        try {
            // Both version reads come before the availability check, so SDK classes that cannot be
            // loaded throw here, b stays false and TwitterApi.init is skipped.
            LogUtil.d(TAG, "version: " + TwitterManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + TwitterManager.getSdkVersion());
            b = TwitterManager.isAvailable(context);
            if (b) {
                mTwitterStatus = Status.OPEN;
            } else {
                mTwitterStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A first run that threw leaves NULL here; turning it into CLOSE stops later
            // isAvailable calls from rerunning init.
            if (Status.NULL.equals(mTwitterStatus)) {
                mTwitterStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mTwitterStatus: " + mTwitterStatus);
        if (b) {
            TwitterApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mTwitterStatus)) {
            init(context);
        }

        if (Status.OPEN.equals(mTwitterStatus)) {
            return true;
        }
        return false;
    }

    /**
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void login(Context context, final TwitterContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // Availability is checked before the callback null check, so a null callback can still
        // trigger init, and an unusable SDK or null context is reported to any non-null callback.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        // The cast requires an Activity; any other Context type throws ClassCastException here.
        TwitterApi.login((Activity) context, new TwitterCallback.LoginCallback() {

            @Override
            public void onSuccess(TwitterUser user) {
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail("user is null");
                } else {
                    // The name is fully qualified because the SDK's TwitterUser is imported under
                    // the same simple name; userId, accessToken, secret and name are copied.
                    com.dalvevo.third.bean.TwitterUser u = new com.dalvevo.third.bean.TwitterUser();
                    u.setUserId(user.getUserId());
                    u.setAccessToken(user.getAccessToken());
                    u.setSecret(user.getSecret());
                    u.setName(user.getName());
                    callback.onSuccess(u);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * @param context 上下文
     * @param text 分享文本
     * @param callback 回调接口
     */
    public static void share(Context context, Bitmap bitmap, String text, String url,
                                     final TwitterContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // The callback is optional here because every forwarded event is null-checked, and bitmap,
        // text and url are passed through as given; as in login, the cast requires an Activity.
        TwitterApi.share((Activity) context, bitmap, text, url, new TwitterCallback.ShareCallback() {

            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "share onSuccess: " + msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "share onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
    }

}
