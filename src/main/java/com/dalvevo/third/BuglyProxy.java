/*
 * Wraps the crash-reporting library behind static methods that forward calls only after
 * initialization has succeeded. A shared static status starts as NULL, and the first init or
 * isAvailable call moves it to OPEN or CLOSE. Each forwarding method goes through isAvailable, so
 * callers need not call init first, and isAvailable never retries once the status is CLOSE.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bugly.BuglyApi;
import com.dalvevo.util.LogUtil;

public class BuglyProxy {
    private static final String TAG = BuglyProxy.class.getSimpleName();
    private static Status mBuglyStatus = Status.NULL;

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            BuglyApi.init(context);
            // The status becomes OPEN only if BuglyApi.init returns without throwing.
            mBuglyStatus = Status.OPEN;
        } catch (NoClassDefFoundError e) {
            // This catch is separate because NoClassDefFoundError is an Error, which the Exception
            // catch below would not handle.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
            // 不包含bugly的包
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
            // 未知异常，bugly不可用
        } finally {
            // Any failed first attempt ends as CLOSE, but a failed re-init after an earlier
            // success leaves OPEN in place.
            if (Status.NULL.equals(mBuglyStatus)) {
                // 既没有成功也没有失败的
                mBuglyStatus = Status.CLOSE;
            }
        }
    }

    /**
     * 判断是否可用
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Lazy initialization: the first check triggers init, and later checks only read the
        // stored status.
        if (Status.NULL.equals(mBuglyStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mBuglyStatus);
    }

    /**
     * 设置用户ID
     */
    public static void setUserId(Context context, String uuid) {
        if (isAvailable(context)) {
            BuglyApi.setUserId(uuid);
        }
    }

    /**
     * 上报自定义错误信息
     */
    public static void postCatchedException(Context context, Throwable t) {
        if (isAvailable(context)) {
            BuglyApi.postCatchedException(t);
        }
    }

    /**
     * 测试Java形式的Crash
     */
    public static void testJavaCrash(Context context) {
        if (isAvailable(context)) {
            BuglyApi.testJavaCrash();
        }
    }
}
