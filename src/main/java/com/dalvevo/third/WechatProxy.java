/*
 * Wraps WechatApi behind static methods that first check a cached availability status, then
 * forward to WechatApi and translate its callbacks and error codes into WechatContract callbacks
 * and this SDK's codes. The status in mWechatStatus starts as NULL and is set to OPEN or CLOSE by
 * init. isAvailable runs init lazily on its first call, so callers need not call init first.
 * shareFriend, shareTimeline, login, pay and shouldInterceptUrl each call isAvailable first and
 * stop before WechatApi when it is false. Share and login report that case with code 102, and pay
 * with 401.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dalvevo.third.bean.WechatPayResult;
import com.dalvevo.third.wechat.WechatApi;
import com.dalvevo.third.wechat.WechatCallback;
import com.dalvevo.third.wechat.WechatManager;
import com.dalvevo.third.wechat.WechatUser;
import com.dalvevo.util.LogUtil;

/**
 * wechat代理类
 *
 */
public class WechatProxy {

    private static final String TAG = WechatProxy.class.getSimpleName();

    /**
     * Shared message for every failure reported before WechatApi is reached, used both in the log
     * and in callbacks.
     */
    private static final String SDK_INVALID_MSG = "Wechat SDK is not available";

    /**
     * 微信sdk可用状态，默认null
     */
    private static Status mWechatStatus = Status.NULL;

    /**
     * 初始化微信sdk
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // Kept apart from mWechatStatus so that WechatApi.init runs only when this call itself
        // found the SDK available.
        boolean open = false;

        try {
            LogUtil.d(TAG, "version: " + WechatManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + WechatManager.getSdkVersion());

            open = WechatManager.isAvailable(context);
            if (open) {
                mWechatStatus = Status.OPEN;
            } else {
                mWechatStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError error) {
            // NoClassDefFoundError is an Error, not an Exception, so the catch below would not
            // stop it; it arises when WechatManager or a class it needs cannot be loaded at run
            // time.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // An exception before either assignment leaves the status NULL; forcing CLOSE means
            // isAvailable will not call init again, so a failed first init keeps Wechat off until
            // init is called directly.
            if (Status.NULL.equals(mWechatStatus)) {
                mWechatStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mWechatStatus: " + mWechatStatus);

        // WechatApi is only initialised when this call found the SDK available; a CLOSE result
        // leaves it untouched.
        if (open) {
            WechatApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");

        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // Only NULL triggers init, so once OPEN or CLOSE is set, later calls return the cached
        // value without re-checking the SDK.
        if (Status.NULL.equals(mWechatStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mWechatStatus);
    }

    /**
     * 微信分享朋友
     */
    public static void shareFriend(Context context, Bitmap bitmap, String title, String description, String url, String imageUrl,
                                   final WechatContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");

        // An unavailable SDK is reported at once with code 102 and WechatApi is not called; a null
        // callback is allowed in every branch.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        // Wraps the caller's callback so that WechatApi error codes pass through
        // convertResultCode, while success and cancel are forwarded unchanged.
        WechatApi.shareFriend(context, bitmap, description, title, url, description, new WechatCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.i(TAG, "share onFail: " + errorMsg);
                if (callback != null) {
                    // For example, E_WECHAT_IMG_TOO_LARGE and E_WECHAT_THUMB_TO_LARGE both arrive
                    // here as 302, and any code not listed becomes 101.
                    callback.onFail(convertResultCode(errorCode), errorMsg);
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

    /**
     * 微信分享朋友圈
     */
    public static void shareTimeline(Context context, Bitmap bitmap, String title, String description, String url, String imageUrl,
                                     final WechatContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        // Same forwarding as shareFriend; E_WECHAT_UNSUPPORT_TIMELINE, for instance, reaches the
        // caller as 303.
        WechatApi.shareTimeline(context, bitmap, description, title, url, description, new WechatCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.i(TAG, "share onFail: " + errorMsg);
                if (callback != null) {
                    callback.onFail(convertResultCode(errorCode), errorMsg);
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

    /**
     * 微信登录
     */
    public static void login(Context context, final WechatContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");

        // The availability check comes before the null-callback check, so a null callback just
        // causes a return whether or not the SDK is available.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        // Login without a callback is skipped entirely, which lets the anonymous callback below
        // use callback without null checks.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        WechatApi.login(context, new WechatCallback.LoginCallback() {
            @Override
            public void onSuccess(WechatUser user) {
                // A success with no user is turned into failure code 202 rather than passing null
                // on.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202, "user is null");
                    return;
                }
                // Copies only code, country and language from the WechatApi user into the bean
                // class; both classes are named WechatUser, hence the fully qualified name.
                com.dalvevo.third.bean.WechatUser u = new com.dalvevo.third.bean.WechatUser();
                u.setCode(user.getCode());
                u.setCountry(user.getCountry());
                u.setLanguage(user.getLanguage());
                callback.onSuccess(u);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.w(TAG, "onFail: " + errorMsg);
                callback.onFail(convertResultCode(errorCode), errorMsg);
            }
        });
    }

    /**
     * 微信支付
     */
    public static void pay(Context context, String payParams, final WechatContract.PayCallback payCallback) {
        LogUtil.i(TAG, "pay");

        // Pay reports an unavailable SDK as 401, the same code convertResultCode gives
        // E_WECHAT_PAY_CANCEL and E_WECHAT_PAY_FAIL.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (payCallback != null) {
                payCallback.onFail(401, SDK_INVALID_MSG);
            }
            return;
        }

        WechatApi.pay(context, payParams, new WechatCallback.PayCallback() {
            @Override
            public void onSuccess() {
                if (payCallback != null) {
                    // Success carries a newly built WechatPayResult with nothing set on it here.
                    payCallback.onSuccess(new WechatPayResult());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (payCallback != null) {
                    payCallback.onFail(convertResultCode(errorCode), errorMsg);
                }
            }
        });
    }

    /**
     * 判断url是否交由微信处理
     */
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) {
        // An Activity is a Context, so this drives the same lazy init; when the SDK is
        // unavailable, false is returned without asking WechatApi.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "shouldInterceptUrl: " + SDK_INVALID_MSG);
            return false;
        }
        return WechatApi.shouldInterceptUrl(activity, webView, url);
    }

    /**
     * 微信sdk错误码转换为本sdk错误码
     */
    private static int convertResultCode(int errorCode) {
        // Maps WechatApi's E_WECHAT_ codes to this SDK's codes. Any unlisted value, negative
        // numbers included, gives 101.
        switch (errorCode) {
            case WechatApi.E_WECHAT_PARAM_MISS:
                return 304;
            case WechatApi.E_WECHAT_NO_INSTALL:
                return 103;
            case WechatApi.E_WECHAT_IMG_TOO_LARGE:
            case WechatApi.E_WECHAT_THUMB_TO_LARGE:
                return 302;
            case WechatApi.E_WECHAT_UNSUPPORT_TIMELINE:
                return 303;
            case WechatApi.E_WECHAT_SHARE_FAIL:
                return 301;
            case WechatApi.E_WECHAT_LOGIN_FAIL:
                return 201;
            case WechatApi.E_WECHAT_PAY_CANCEL:
            case WechatApi.E_WECHAT_PAY_FAIL:
                return 401;
            default:
                return 101;
        }
    }
}
