/*
 * Wraps a LINE login SDK behind static methods guarded by a cached mLineStatus. isAvailable lazily
 * runs init while the status is NULL, and init caches OPEN or CLOSE from LineManager. Only when
 * LineManager reports the SDK available does init call LineApi.init. Login and token verification
 * report an unavailable SDK through the caller's callback, then relay LineApi results by
 * converting LineUserBean into the LineUser bean.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bean.LineUser;
import com.dalvevo.third.line.LineApi;
import com.dalvevo.third.line.LineManager;
import com.dalvevo.third.line.bean.LineUserBean;
import com.dalvevo.third.line.callback.LineLoginCallback;
import com.dalvevo.third.line.callback.LineVerifyTokenCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class LineProxy {

    private static final String TAG = LineProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "Line SDK is not available";
    private static Status mLineStatus = Status.NULL;

    public static String getCurrentSessionToken(Context context) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            // An unavailable SDK yields an empty string, not null, so callers can tell the two
            // apart only by the string's emptiness.
            return "";
        }
        return LineApi.getCurrentAccessToken();
    }

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // This local stays false if probing throws, which skips LineApi.init below even though the
        // finally block only sets the status.
        boolean isAvailable = false;

        try {
            LogUtil.d(TAG, "version: " + LineManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + LineManager.getSdkVersion());
            isAvailable = LineManager.isAvailable(context);
            if (isAvailable) {
                mLineStatus = Status.OPEN;
            } else {
                mLineStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If probing threw before either assignment, CLOSE is cached so that isAvailable does
            // not retry init.
            if (Status.NULL.equals(mLineStatus)) {
                mLineStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mLineStatus: " + mLineStatus);

        if (isAvailable) {
            // LineApi.init runs outside the try block, so any exception it throws propagates to
            // the caller of init or isAvailable.
            LineApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    public static boolean isAvailable(Context context) {
        // Returns false before touching the status, so a null context never triggers init.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mLineStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mLineStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void login(Context context, LineContract.LineLoginCallback callback) {
        // The single-argument form requests auto-login, passing true.
        login(context, true, callback);
    }

    public static void login(Context context, boolean autoLogin, LineContract.LineLoginCallback callback) {
        LogUtil.i(TAG, "login");
        // When the SDK is unavailable the callback is checked for null before use, because the
        // null-callback guard comes after this branch.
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
        // The channel id is read at call time from the app's string resource named
        // e_config_line_channel_id.
        LineApi.lineLogin(context, ResourceUtil.getStringByName(context, "e_config_line_channel_id"), autoLogin, new LineLoginCallback() {
            @Override
            public void loginFailed(String msg) {
                callback.loginFailed(msg);
            }

            @Override
            public void loginSuccess(LineUserBean user) {
                // Six fields are copied positionally into the LineUser constructor, so their order
                // must match that constructor's parameters.
                LineUser lineUser = new LineUser(user.getUserId(), user.getDisplayName(),
                        user.getPictureUrl(), user.getStatusMessage(), user.getAccessToken(), user.getNonce());
                callback.loginSuccess(lineUser);
                LogUtil.d("line login success: " + user.toString());
            }

            @Override
            public void loginCancel() {
                callback.loginCancel();
            }
        });
    }

    public static void verifyCurrentTokenIsValid(Context context, LineContract.LineVerifyTokenCallback callback) {
        if (!isAvailable(context)) {
            LogUtil.d("lineClient not init yet, have you ever called init() method?");
            if (callback != null) {
                // An unavailable SDK is reported as a failed verification (false) rather than an
                // error.
                callback.onVerifyFinish(false);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        LineApi.verifyCurrentTokenIsValid(new LineVerifyTokenCallback() {
            @Override
            public void onVerifyFinish(boolean result) {
                callback.onVerifyFinish(result);
            }
        });
    }
}
