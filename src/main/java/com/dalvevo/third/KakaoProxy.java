/*
 * Guards calls into KakaoApi and KakaoManager behind a cached availability flag, forwarding login,
 * logout and sharing and relaying results to KakaoContract callbacks. init both probes and calls
 * KakaoApi.init, while isAvailable only probes. So init should run first: if isAvailable runs
 * first, it can set OPEN without KakaoApi.init having been called. Login and both share methods
 * only log when the callback is null.
 */
package com.dalvevo.third;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvevo.third.kakao.KakaoApi;
import com.dalvevo.third.kakao.KakaoCallback;
import com.dalvevo.third.kakao.KakaoManager;
import com.dalvevo.third.kakao.KakaoUser;
import com.dalvevo.util.LogUtil;

public class KakaoProxy {

    private static final String TAG = "KakaoProxy";

    private static final String SDK_INVALID_MSG = "Kakao SDK is not available";

    /**
     * NULL until the first probe, then OPEN or CLOSE. init overwrites it on every call, while
     * isAvailable fills it only while it is still NULL.
     */
    private static Status mKakaoStatus = Status.NULL;

    /**
     * Logs both version strings, then probes, and calls KakaoApi.init only when the probe
     * succeeds. Each call probes again and, when the SDK is available, initializes again. A null
     * context returns early and leaves the status as it was.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            LogUtil.d(TAG, "version: " + KakaoManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + KakaoManager.getSdkVersion());

            if (KakaoManager.isAvailable(context)) {
                mKakaoStatus = Status.OPEN;
                KakaoApi.init(context);
            } else {
                mKakaoStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // A missing SDK class surfaces as this Error rather than an Exception. The finally
            // block then maps a status still NULL to CLOSE.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mKakaoStatus)) {
                mKakaoStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mKakaoStatus: " + mKakaoStatus);
    }

    /**
     * Probes only while the status is NULL and caches the answer. It never calls KakaoApi.init, so
     * an OPEN set here does not mean the API was initialized.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (Status.NULL.equals(mKakaoStatus)) {
            try {
                boolean isAvailable = KakaoManager.isAvailable(context);
                LogUtil.d(TAG, "isKakaoAvailable: " + isAvailable);
                if (isAvailable) {
                    mKakaoStatus = Status.OPEN;
                } else {
                    mKakaoStatus = Status.CLOSE;
                }
            } catch (NoClassDefFoundError e) {
                LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
            } catch (Exception e) {
                LogUtil.e(TAG, "init: Exception", e);
            } finally {
                if (Status.NULL.equals(mKakaoStatus)) {
                    mKakaoStatus = Status.CLOSE;
                }
            }
        }
        return Status.OPEN.equals(mKakaoStatus);
    }

    /**
     * An unavailable SDK is reported through loginFailed when a callback exists. A null callback
     * stops before KakaoApi.login runs. On success, the SDK user's id, nickname, email, access
     * token and id token go, in that constructor order, into the bean KakaoUser.
     */
    public static void login(Context context, com.dalvevo.third.KakaoContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.loginFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        KakaoApi.login(context, new KakaoCallback.KakaoLoginCallback() {
            @Override
            public void onSuccess(KakaoUser user) {
                com.dalvevo.third.bean.KakaoUser kakaoUser = new com.dalvevo.third.bean.KakaoUser(user.getUserId(),
                        user.getNickname(), user.getEmail(), user.getAccessToken(), user.getIdToken());
                callback.loginSuccess(kakaoUser);
            }
            @Override
            public void onFailed(String errorMsg) {
                LogUtil.w(TAG, "onFail: " + errorMsg);
                callback.loginFailed(errorMsg);
            }
        });
    }

    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            return;
        }
        KakaoApi.logout(context);
    }

    /**
     * Shares a title, message and url through KakaoApi. It has the same availability and
     * null-callback guards as login, and SDK errors reach shareFailed unchanged.
     */
    public static void share(Context context, String title, String msg, String url, com.dalvevo.third.KakaoContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.shareFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "share: callback is null");
            return;
        }
        KakaoApi.share(context, title, msg, url, new KakaoCallback.KakaoShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("Kakao share success");
                callback.shareSuccess();
            }
            @Override
            public void onFailed(String error) {
                callback.shareFailed(error);
            }
        });
    }

    /**
     * Same flow as share with a Bitmap added; the bitmap goes to KakaoApi.shareImageWithTemplate
     * without a null check here.
     */
    public static void shareImageWithTemplate(Context context, Bitmap bitmap, String title, String msg, String url, com.dalvevo.third.KakaoContract.ShareCallback callback) {
        LogUtil.i(TAG, "shareImageWithTemplate");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "shareImageWithTemplate: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.shareFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "share: callback is null");
            return;
        }
        KakaoApi.shareImageWithTemplate(context, bitmap, title, msg, url, new KakaoCallback.KakaoShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("Kakao share success");
                callback.shareSuccess();
            }
            @Override
            public void onFailed(String error) {
                callback.shareFailed(error);
            }
        });
    }

}
