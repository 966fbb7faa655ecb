/*
 * Wraps the optional Weibo SDK behind static calls that first check availability, then forward
 * login and share requests to WeiboApi and turn its callbacks into WeiboContract callbacks.
 * Availability is cached in one static status. It starts as NULL, init sets it to OPEN or CLOSE,
 * and isAvailable reads it and runs init itself on first use. Every public operation goes through
 * isAvailable before touching the SDK. Login results are copied into the bean user type, and share
 * failures have their SDK codes remapped by convertResultCode before they reach the caller.
 */
package com.dalvevo.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.third.weibo.WeiboApi;
import com.dalvevo.third.weibo.WeiboCallback;
import com.dalvevo.third.weibo.WeiboManager;
import com.dalvevo.third.weibo.WeiboUser;
import com.dalvevo.util.LogUtil;

public class WeiboProxy {
    private static final String TAG = WeiboProxy.class.getSimpleName();
    /**
     * Shared by every method. NULL means init has not yet run with a usable context, so
     * isAvailable will try init again. Once set to OPEN or CLOSE, it only changes on an explicit
     * init call.
     */
    private static Status mWeiboStatus = Status.NULL;
    private static final String SDK_INVALID_MSG = "Weibo SDK is not available";

    // Maps Weibo SDK share error codes to the codes reported to callers
    private static int convertResultCode(int errorCode) {
        // Example: an SDK error code of 2 reaches the caller as 301, 1 as 103, and any other
        // value, such as 0 or -1, as 101.
        switch (errorCode) {
            case 1:
                return 103;
            case 2:
                return 301;
            default:
                return 101;
        }
    }

    /**
     * Probes the SDK and records the outcome in mWeiboStatus. A null context returns early and
     * leaves the status unchanged, so a NULL status stays NULL.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // NoClassDefFoundError is caught separately because it is an Error, not an Exception. It
        // is thrown when WeiboManager's classes cannot be loaded, so the status ends up CLOSE
        // instead of the app crashing.
        try {
            LogUtil.d(TAG, "version: " + WeiboManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + WeiboManager.getSdkVersion());
            if (WeiboManager.isAvailable(context)) {
                mWeiboStatus = Status.OPEN;
            } else {
                mWeiboStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Ensures the status leaves NULL after any failure in the try block, so isAvailable
            // does not re-run init on every call. A status already OPEN or CLOSE from an earlier
            // init is kept if this call throws.
            if (Status.NULL.equals(mWeiboStatus)) {
                mWeiboStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mWeiboStatus: " + mWeiboStatus);
    }

    /**
     * Returns true only when the cached status is OPEN. The first call with a non-null context
     * triggers init; later calls reuse the cached value and do not probe the SDK again.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mWeiboStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mWeiboStatus);
    }

    public static void login(Context context, final WeiboContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // The availability check comes before the callback null check, so a caller with a callback
        // learns of a missing SDK through code 102. With a null callback, nothing is started at
        // all.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        WeiboApi.login(context, new WeiboCallback.LoginCallback() {
            @Override
            public void onFail(String error) {
                LogUtil.w(TAG, "onFail: " + error);
                // Every SDK login failure reaches the caller as 201, with the SDK's message
                // unchanged.
                callback.onFail(201, error);
            }

            @Override
            public void onSuccess(WeiboUser weiboUser) {
                // A success with no user is reported as failure 202, so the caller's onSuccess
                // always receives a non-null user.
                if (weiboUser == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202, "user is null");
                    return;
                }
                // The SDK user is copied into the bean type, so callers depend only on
                // com.dalvevo.third.bean. A new user field must be copied here too.
                com.dalvevo.third.bean.WeiboUser newUser = new com.dalvevo.third.bean.WeiboUser();
                newUser.setUid(weiboUser.getUid());
                newUser.setAccessToken(weiboUser.getAccessToken());
                newUser.setExpiresTime(weiboUser.getExpiresTime());
                newUser.setRefreshToken(weiboUser.getRefreshToken());
                newUser.setScreenName(weiboUser.getScreenName());
                callback.onSuccess(newUser);
            }
        });
    }

    public static void shareLink(Context context,
                                 String url,
                                 String title,
                                 String imageUrl,
                                 String desc,
                                 Bitmap bmp,
                                 final WeiboContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        // A null or empty url ends the call here without invoking the callback, and the SDK is
        // never asked to share.
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "share url is empty");
            return;
        }

        // The argument order differs from this method's own parameters: desc and bmp come before
        // imageUrl. Each SDK outcome is forwarded to the caller, and each forward is skipped when
        // callback is null.
        WeiboApi.shareLink(context, url, title, desc, bmp, imageUrl, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.i(TAG, "share onFail: " + errMsg);
                if (callback != null) {
                    // Failures pass through convertResultCode, so the caller never sees the raw
                    // SDK code. Cancellation is reported separately, not as a failure.
                    callback.onFail(convertResultCode(errCode), errMsg);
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

    public static void shareLocalPicture(Context context, Bitmap bitmap, final WeiboContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        // A null bitmap returns without calling the callback.
        if (bitmap == null) {
            LogUtil.w(TAG, "share picture is empty");
            return;
        }

        WeiboApi.shareImage(context, bitmap, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.i(TAG, "share onFail: " + errMsg);
                if (callback != null) {
                    callback.onFail(convertResultCode(errCode), errMsg);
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

    public static void shareText(Context context, String text, final WeiboContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        // Only null is rejected; an empty string is passed on to WeiboApi.shareText.
        if (text == null) {
            LogUtil.w(TAG, "share text is empty");
            return;
        }

        WeiboApi.shareText(context, text, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.i(TAG, "share onFail: " + errMsg);
                if (callback != null) {
                    // Same code mapping as the other share methods, so a given SDK code yields the
                    // same caller code for text, image and link shares.
                    callback.onFail(convertResultCode(errCode), errMsg);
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
