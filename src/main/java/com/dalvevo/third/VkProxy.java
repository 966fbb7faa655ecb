/*
 * Wraps a VK SDK behind static login, logout and two share calls, each guarded by an availability
 * state in mVkStatus that is computed lazily and then cached. isAvailable runs init the first time
 * it sees a non-null Context while the state is NULL. init stores OPEN or CLOSE and initialises
 * VkApi only when the SDK check succeeds. After that check, each method validates its own inputs,
 * forwards the request to VkApi and relays the SDK callbacks to the caller's VkContract callback.
 * Login results are copied from the SDK VkUser into the app's VkUser bean.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.third.vk.VkApi;
import com.dalvevo.third.vk.VkCallback;
import com.dalvevo.third.vk.VkManager;
import com.dalvevo.third.vk.VkUser;
import com.dalvevo.util.LogUtil;

public class VkProxy {

    private static final String TAG = VkProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "VK SDK is not available";

    /**
     * Written only by init; isAvailable treats NULL as unchecked and calls init only in that case.
     */
    private static Status mVkStatus = Status.NULL;

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // A null context returns with the state still NULL, so a later call with a real Context
        // retries the check.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        boolean b = false;
        try {
            // The version reads come before the SDK check, so SDK classes that cannot be loaded
            // throw here and leave b false, which skips VkApi.init below.
            LogUtil.d(TAG, "version: " + VkManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + VkManager.getSdkVersion());
            b = VkManager.isAvailable(context);
            if (b) {
                mVkStatus = Status.OPEN;
            } else {
                mVkStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, so the Exception catch below would not handle it.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Turns a first run that threw into CLOSE, so isAvailable stops calling init after one
            // failed attempt.
            if (Status.NULL.equals(mVkStatus)) {
                mVkStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mVkStatus: " + mVkStatus);
        if (b) {
            VkApi.init(context);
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

        if (Status.NULL.equals(mVkStatus)) {
            init(context);
        }

        if (Status.OPEN.equals(mVkStatus)) {
            return true;
        }
        return false;
    }

    /**
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void login(Context context, final VkContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // Availability is checked before the callback, so a call with a null callback can still
        // run init even though nothing will be notified.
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

        // Unlike shareLink and shareLocalPicture, login checks the type first and reports a
        // non-Activity context through onFail, so the cast below cannot throw.
        if (!(context instanceof Activity)) {
            callback.onFail("context is not Activity");
            return;
        }

        VkApi.login((Activity) context, new VkCallback.LoginCallback() {

            @Override
            public void onSuccess(VkUser user) {
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail("user is null");
                } else {
                    // The name is fully qualified to tell the app bean apart from the imported SDK
                    // VkUser; userId, accessToken, idToken, email and both names are copied.
                    com.dalvevo.third.bean.VkUser u = new com.dalvevo.third.bean.VkUser();
                    u.setUserId(user.getUserId());
                    u.setAccessToken(user.getAccessToken());
                    u.setIdToken(user.getIdToken());
                    u.setEmail(user.getEmail());
                    u.setFirstName(user.getFirstName());
                    u.setLastName(user.getLastName());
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

    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        // A non-Activity context is logged and ignored, so logout ends without calling the SDK.
        if (!(context instanceof Activity)) {
            LogUtil.w("context is not Activity");
            return;
        }
        VkApi.logout((Activity) context);
    }

    public static void shareLink(Context context, String pictureUrl, String description, String caption, String linkUrl,
                                 final VkContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // A null or empty pictureUrl ends the call after logging and no callback method runs;
        // description, caption and linkUrl go to the SDK as given.
        if (TextUtils.isEmpty(pictureUrl)) {
            LogUtil.w(TAG, "share picture url is empty");
            return;
        }

        // The cast requires an Activity; any other Context type throws ClassCastException here.
        VkApi.shareLink((Activity) context, pictureUrl, description, caption, linkUrl, new VkCallback.ShareCallback() {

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

    public static void shareLocalPicture(Context context, Bitmap bitmap, String description, String caption,
                                         String linkUrl, final VkContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // A null bitmap ends the call after logging, without notifying the callback.
        if (bitmap == null) {
            LogUtil.w(TAG, "share picture is empty");
            return;
        }

        // As in shareLink, the cast requires an Activity, and the callback is optional because
        // each forwarded event is null-checked.
        VkApi.shareLocalPicture((Activity) context, bitmap, description, caption,
                linkUrl, new VkCallback.ShareCallback() {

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
