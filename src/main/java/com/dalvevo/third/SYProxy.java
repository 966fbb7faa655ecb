/*
 * Exposes the ShanYan one-tap login SDK through static methods that do nothing, or report failure,
 * unless the SDK is usable. Availability is cached in one static status field: isAvailable runs
 * init the first time it sees a non-null context, and init probes SYManager before calling
 * SYApi.init. Methods that take a callback wrap it in an SYCallback adapter that null-checks it
 * and forwards each SDK event unchanged. Setter-style methods simply pass their flag through when
 * the SDK is available.
 */
package com.dalvevo.third;

import android.content.Context;
import android.view.View;

import com.dalvevo.third.shanyan.SYApi;
import com.dalvevo.third.shanyan.SYCallback;
import com.dalvevo.third.shanyan.SYManager;
import com.dalvevo.util.LogUtil;

public class SYProxy {
    private static final String TAG = SYProxy.class.getSimpleName(); //日志标记
    /**
     * Sent through onFail or getPhoneInfoStatus when the SDK cannot be used.
     */
    private static final String SDK_INVALID_MSG = "ShanYan SDK is not available"; //SDK无效标识
    /**
     * NULL until init runs with a non-null context, then OPEN or CLOSE for the rest of the
     * process.
     */
    private static Status mSYStatus = Status.NULL; //闪验sdk是否可用

    /**
     * 销毁预取号缓存
     *
     * @param context 上下文
     */
    public static void clearScripCache(Context context) {
        LogUtil.i(TAG, "clearScripCache");
        // Methods without a callback just log and return when unavailable, so callers cannot tell
        // that nothing happened.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "clearScripCache: " + SDK_INVALID_MSG);
            return;
        }
        SYApi.clearScripCache(context);
    }

    /**
     * 销毁授权界面 Activity
     *
     * @param context 上下文
     */
    public static void finishAuthActivity(Context context) {
        LogUtil.i(TAG, "finishAuthActivity");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "finishAuthActivity: " + SDK_INVALID_MSG);
            return;
        }
        SYApi.finishAuthActivity();
    }

    /**
     * 获取运营商类型
     *
     * @param context 上下文
     * @return 运营商类型
     */
    public static String getOperatorType(Context context) {
        LogUtil.i(TAG, "getOperatorType");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getOperatorType: " + SDK_INVALID_MSG);
            // Returns an empty string instead of calling the SDK when it is unusable.
            return "";
        }
        return SYApi.getOperatorType(context);
    }

    /**
     * 获取手机基本信息
     *
     * @param context  上下文
     * @param callback 手机基本信息的回调
     */
    public static void getPhoneInfo(Context context, SYContract.PhoneInfoCallback callback) {
        LogUtil.i(TAG, "getPhoneInfo");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getPhoneInfo: " + SDK_INVALID_MSG);
            if (callback != null) {
                // The unavailable case goes through the same getPhoneInfoStatus channel as SDK
                // results, with the fixed code 102 and the message above.
                callback.getPhoneInfoStatus(102, SDK_INVALID_MSG);
            }
            return;
        }
        // The SDK is called even when the callback is null. The null check happens only when a
        // result arrives.
        SYApi.getPhoneInfo(new SYCallback.PhoneInfoCallback() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (callback != null) {
                    callback.getPhoneInfoStatus(code, result);
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // This local flag mirrors the status, so SYApi.init can run after the try block has
        // settled the status.
        boolean mAvailable = false;
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            LogUtil.d(TAG, "version: " + SYManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + SYManager.getSdkVersion());
            if (SYManager.isAvailable(context)) {
                mSYStatus = Status.OPEN;
                mAvailable = true;
            } else {
                mSYStatus = Status.CLOSE;
                mAvailable = false;
            }
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If an error was thrown before either branch ran, the status is still NULL. It
            // becomes CLOSE here, so isAvailable will not retry init on every call.
            if (Status.NULL.equals(mSYStatus)) {
                mSYStatus = Status.CLOSE;
                mAvailable = false;
            }
        }
        LogUtil.d(TAG, "mSYStatus: " + mSYStatus);

        // Runs only when SYManager reported the SDK available. Because it is outside the try,
        // anything it throws reaches the caller, and the status stays OPEN.
        if (mAvailable) {
            SYApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }


    /**
     * 闪验SDK是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // Lazy initialisation: the first call with a valid context runs init, and later calls read
        // the cached status.
        if (Status.NULL.equals(mSYStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mSYStatus);
    }

    /**
     * 闪验授权登录界面
     *
     * @param context  上下文
     * @param isFinish 点击登录按钮后是否销毁授权界面
     * @param callback 闪验一键登录回调
     */
    public static void openLoginAuth(Context context, boolean isFinish, SYContract.OpenLoginCallback callback) {
        LogUtil.i(TAG, "openLoginAuth");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "openLoginAuth: " + SDK_INVALID_MSG);
            if (callback != null) {
                // When unavailable, only onFail is called. Neither status method of the callback
                // fires.
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // isFinish goes straight to the SDK, and both SDK status events are forwarded to the
        // matching callback methods.
        SYApi.openLoginAuth(isFinish, new SYCallback.OpenLoginCallback() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (callback != null) {
                    callback.getOpenLoginAuthStatus(code, result);
                }
            }

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (callback != null) {
                    callback.getOneKeyLoginStatus(code, result);
                }
            }
        });
    }

    /**
     * 取消监听授权界面状态
     *
     * @param context 上下文
     */
    public static void removeAllListener(Context context) {
        LogUtil.i(TAG, "removeAllListener");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "removeAllListener: " + SDK_INVALID_MSG);
            return;
        }
        SYApi.removeAllListener();
    }

    /**
     * 设置授权界面回调
     *
     * @param context  上下文
     * @param callback 闪验授权界面的回调
     */
    public static void setActionListener(Context context, SYContract.ActionListenerCallback callback) {
        LogUtil.i(TAG, "setActionListener");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setActionListener: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        SYApi.setActionListener(new SYCallback.ActionListenerCallback() {
            @Override
            public void ActionListener(int code, int type, String result) {
                if (callback != null) {
                    callback.ActionListner(code, type, result);
                }
            }
        });
    }

    /**
     * 设置授权界面布局
     *
     * @param context  上下文
     * @param params1  SDK返回的参数
     * @param params2  SDK返回的参数
     * @param callback 闪验授权界面的回调
     */
    public static void setAuthThemeConfig(Context context, String params1, String params2, SYContract.OnClickListenerCallback callback) {
        LogUtil.i(TAG, "setAuthThemeConfig");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setAuthThemeConfig: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // Both string parameters pass through unchanged. Inside the listener, the context
        // parameter shadows the outer one, so the SDK-supplied context is what reaches the
        // callback.
        SYApi.setAuthThemeConfig(context, params1, params2, new SYCallback.OnClickListenerCallback() {
            @Override
            public void OnClickListener(Context context, View v) {
                if (callback != null) {
                    callback.OnClickListener(context, v);
                }
            }
        });
    }

    /**
     * 设置协议勾选框是否默认勾选，true:默认勾选，false:默认不勾选
     *
     * @param context  上下文
     * @param isChecked SDK默认参数
     */
    public static void setCheckBoxValue(Context context, boolean isChecked) {
        LogUtil.i(TAG, "setCheckBoxValue");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setCheckBoxValue: " + SDK_INVALID_MSG);
            return;
        }
        // Like the other setters, it forwards the flag only when the SDK is available and silently
        // drops it otherwise.
        SYApi.setCheckBoxValue(isChecked);
    }

    /**
     * 控制台日志输出
     *
     * @param context  上下文
     * @param isDebug  SDK默认参数
     */
    public static void setDebug(Context context, boolean isDebug) {
        LogUtil.i(TAG, "setDebug");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setDebug: " + SDK_INVALID_MSG);
            return;
        }
        SYApi.setDebug(isDebug);
    }

    /**
     * 控制sdk内部是否显示loading框
     *
     * @param context 上下文
     * @param isShow  SDK默认参数
     */
    public static void setLoadingVisibility(Context context, boolean isShow) {
        LogUtil.i(TAG, "setLoadingVisibility");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setLoadingVisibility: " + SDK_INVALID_MSG);
            return;
        }
        SYApi.setLoadingVisibility(isShow);
    }
}
