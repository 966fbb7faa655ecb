/*
 * Exposes a QQ SDK's login, logout, share and activity-result handling through static methods
 * guarded by a cached mQqStatus. isAvailable lazily runs init while the status is NULL, caching
 * OPEN or CLOSE from QqManager, and QqApi.init runs only when the SDK is available. SDK results
 * are relayed to QqContract callbacks with fixed numeric codes. The codes are 102 for an
 * unavailable SDK, 201 for an SDK login failure, 202 for a null user, and 301 for a share failure.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.third.qq.QqApi;
import com.dalvevo.third.qq.QqCallback;
import com.dalvevo.third.qq.QqManager;
import com.dalvevo.third.qq.QqUser;
import com.dalvevo.util.LogUtil;

public class QqProxy {

    private static final String TAG = "VkProxy";

    private static final String SDK_INVALID_MSG = "QQ SDK is not available";
    private static Status mQqStatus = Status.NULL;

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Left false if probing throws, which skips QqApi.init; the finally block below turns a
        // still-NULL status into CLOSE.
        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + QqManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + QqManager.getSdkVersion());
            isAvailable = QqManager.isAvailable(context);
            if (isAvailable) {
                mQqStatus = Status.OPEN;
            } else {
                mQqStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mQqStatus)) {
                mQqStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mQQStatus: " + mQqStatus);

        if (isAvailable) {
            QqApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }

    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mQqStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mQqStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void login(Context context, QqContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                // Code 102 marks the SDK as unavailable. The callback is null-checked because the
                // guard for a null callback comes after this branch.
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        QqApi.login(context, new QqCallback.LoginCallback() {
            @Override
            public void onSuccess(QqUser user) {
                // A success with a null user is reported as failure code 202, so onSuccess only
                // ever receives a populated bean.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202, "user is null");
                    return;
                }
                // Fully qualified because the SDK type com.dalvevo.third.qq.QqUser is imported under
                // the same simple name.
                com.dalvevo.third.bean.QqUser qqUser = new com.dalvevo.third.bean.QqUser();
                // Four fields are copied from the SDK user to the app bean; any other SDK fields
                // are dropped.
                qqUser.setOpenid(user.getOpenid());
                qqUser.setAccessToken(user.getAccessToken());
                qqUser.setPayToken(user.getPayToken());
                qqUser.setExpiresIn(user.getExpiresIn());
                callback.onSuccess(qqUser);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "onFail: " + msg);
                // Every SDK login failure maps to code 201, with the SDK message passed through.
                callback.onFail(201, msg);
            }
        });
    }

    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        QqApi.logout(context);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the status directly instead of calling isAvailable, so this method never triggers
        // init; results arriving before any init are ignored.
        if (!Status.OPEN.equals(mQqStatus)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            return;
        }
        QqApi.onActivityResult(requestCode, resultCode, data);
    }

    public static void share(Activity context, String title, String content, String targetUrl, String imageUrl, Bitmap bitmap, QqContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        // An unavailable SDK returns without calling the callback, unlike login, which reports
        // code 102.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            return;
        }
        QqApi.share(context, title, content, targetUrl, imageUrl, bitmap, new QqCallback.ShareCallback() {
            @Override
            public void onSuccess(String msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    // Share failures are reported with code 301. Each relay is null-checked
                    // because the callback may be null.
                    callback.onFail(301, msg);
                }
            }

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });

    }

}
