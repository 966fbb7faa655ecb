/*
 * Gates each Google feature behind one static, lazily probed status and forwards calls to GooApi,
 * converting GooCallback results into GoogleContract callbacks and bean types. isAvailable runs
 * init only while the status is NULL. init asks GooManager and sets OPEN or CLOSE, falling back to
 * CLOSE when the Google classes cannot be loaded or the probe throws. Every public feature method
 * calls isAvailable first. When it is false, the method skips GooApi and, if a callback is given,
 * answers it at once with a fixed fallback: a failure message, an empty string, -1 with no
 * referrer, or a plain completion.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.InstallReferrer;
import com.dalvevo.third.google.GooApi;
import com.dalvevo.third.google.GooCallback;
import com.dalvevo.third.google.GooManager;
import com.dalvevo.third.google.GooReferrer;
import com.dalvevo.third.google.GooUser;
import com.dalvevo.util.LogUtil;

/**
 * @Description: Google模块代理类，谷歌模块均需要通过此类调用！！！！
 */
public class GoogleProxy {
    private static final String TAG = "GoogleProxy";

    /**
     * SDK未接入
     */
    private static final String SDK_INVALID_MSG = "Google Play Services is not available";

    /**
     * 当前Google模块是开启或者关闭
     */
    private static Status mGoogleStatus = Status.NULL;

    /**
     * Google模块是否可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        // A null context returns false without probing, so the status stays NULL and the next call
        // with a real context still runs init.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // Once the status is OPEN or CLOSE this branch is skipped and the stored value is reused,
        // so availability is not rechecked unless init is called again directly.
        if (Status.NULL.equals(mGoogleStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mGoogleStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化Google模块
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // NoClassDefFoundError is caught on its own because it is an Error, not an Exception; the
        // JVM throws it when GooManager or a class it uses cannot be found at runtime.
        try {
            LogUtil.d(TAG, "version: " + GooManager.getVersion());

            // 如果存在，就开启使用Google功能
            if (GooManager.isAvailable(context)) {
                mGoogleStatus = Status.OPEN;
            } else {
                mGoogleStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If the probe threw before either assignment, a status still NULL becomes CLOSE here,
            // so a failing probe is not repeated on every isAvailable call.
            if (Status.NULL.equals(mGoogleStatus)) {
                mGoogleStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mGoogleStatus: " + mGoogleStatus);
    }

    /**
     * 用户登录获取Google信息
     */
    public static void login(Context context, final GoogleContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");

        // The availability check comes before the callback check, so a non-null callback hears
        // onFail with the fixed message when Google is unavailable.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // With Google available but no callback, login returns before GooApi.login, so no sign-in
        // starts.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        GooApi.login(context, new GooCallback.LoginCallback() {
            @Override
            public void onSuccess(GooUser user) {
                LogUtil.i(TAG, "login onSuccess");
                // Copies id, name, email and photo into a new GoogleUser so callers depend only on
                // the bean type, not on GooUser.
                final GoogleUser googleUser = new GoogleUser();
                googleUser.setId(user.getId());
                googleUser.setName(user.getName());
                googleUser.setEmail(user.getEmail());
                googleUser.setPhoto(user.getPhoto());
                callback.onSuccess(googleUser);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "login onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * 用户注销Google信息
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        // logout has no callback, so when Google is unavailable it only logs and the GooApi call
        // is skipped.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        GooApi.logout(context);
    }

    /**
     * 获取用户AdvertisingId
     */
    public static void getAdvertisingId(Context context, final GoogleContract.AdvertisingIdCallback callback) {
        LogUtil.i(TAG, "getAdvertisingId");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getAdvertisingId: " + SDK_INVALID_MSG);
            if (callback != null) {
                // An empty string means no id, the same value the synchronous overload returns
                // when unavailable.
                callback.advertisingId("");
            }
            return;
        }

        // The callback null check sits inside the adapter, so GooApi.getAdvertisingId still runs
        // with a null callback and its id is dropped.
        GooApi.getAdvertisingId(context, new GooCallback.AdvertisingIdCallback() {
            @Override
            public void advertisingId(String id) {
                if (callback != null) {
                    callback.advertisingId(id);
                }
            }
        });
    }

    /**
     * 获取用户AdvertisingId，同步的方式
     */
    public static String getAdvertisingId(Context context) {
        LogUtil.i(TAG, "getAdvertisingId: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getAdvertisingId: " + SDK_INVALID_MSG);
            return "";
        }
        return GooApi.getAdvertisingId(context);
    }

    /**
     * 获取安装来源信息
     */
    public static void getInstallReferrer(Context context, final GoogleContract.ReferrerCallback callback) {
        LogUtil.i(TAG, "getInstallReferrer: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getInstallReferrer: " + SDK_INVALID_MSG);
            if (callback != null) {
                // -1 with a null referrer signals unavailability; real results pass GooApi's
                // result code through unchanged.
                callback.onReferrer(-1, null);
            }
            return;
        }

        GooApi.getInstallReferrer(context, new GooCallback.ReferrerCallback() {
            @Override
            public void onReferrer(int result, GooReferrer referrer) {
                if (callback != null && referrer == null) {
                    // A disconnected service gives no referrer.
                    callback.onReferrer(result, null);
                } else if (callback != null) {
                    // Copies the referrer string, the Play Instant parameter and both timestamps
                    // in seconds into a new InstallReferrer, then hands it on with the same result
                    // code.
                    final InstallReferrer installReferrer = new InstallReferrer();
                    installReferrer.setInstallReferrer(referrer.getInstallReferrer());
                    installReferrer.setGooglePlayInstantParam(referrer.getGooglePlayInstantParam());
                    installReferrer.setInstallBeginTimestampSeconds(referrer.getInstallBeginTimestampSeconds());
                    installReferrer.setReferrerClickTimestampSeconds(referrer.getReferrerClickTimestampSeconds());
                    callback.onReferrer(result, installReferrer);
                }
            }
        });
    }

    /**
     * 调用Google评论功能
     */
    public static void review(final Activity activity, final GoogleContract.ReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "review: Google Play Services is not available");
            if (callback != null) {
                // Unavailability also ends in onComplete, so the caller gets the same signal
                // whether the review flow ran or was skipped.
                callback.onComplete();
            }
            return;
        }
        GooApi.review(activity, new GooCallback.ReviewCallback() {
            @Override
            public void onComplete() {
                LogUtil.i(TAG, "review onComplete: Called!");
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 调用谷歌安全校验功能
     */
    public static void safetyNetAttest(Context context, String nonce, final GoogleContract.SafetyNetCallback callback) {
        LogUtil.i(TAG, "safetyNetAttest: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "safetyNetAttest: " + SDK_INVALID_MSG);
            if (callback != null) {
                // An empty JWS result and an empty nonce mark unavailability.
                callback.onResult("", "");
            }
            return;
        }
        GooApi.safetyNetAttest(context, nonce, new GooCallback.SafetyNetCallback() {
            @Override
            public void onResult(String jwsResult, String nonce) {
                LogUtil.i(TAG, "safetyNetAttest onResult: Called!");
                if (callback != null) {
                    // The nonce handed on is the one GooApi's callback reports, not the nonce
                    // argument passed in.
                    callback.onResult(jwsResult, nonce);
                }
            }
        });
    }

}
