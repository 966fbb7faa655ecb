/*
 * Stand-in for the maker's test app (com.efn.testapp) logger. Plain log lines go to android.util.Log;
 * reports reach the test app only in test mode, which is on only while ConnectionUtil is bound.
 */
package com.efn.testapp.util;

import android.util.Log;

import com.efn.testapp.bean.DetailModel;

public class LogUtil {
    private static final String TAG = "efn-test";

    public static boolean isTestMode() {
        return ConnectionUtil.isBound();
    }

    public static void report(DetailModel model) {
        if (isTestMode()) {
            Log.i(TAG, "report: " + model);
        }
    }

    public static void logVersion(String tag, String version) {
        Log.i(TAG, tag + " version: " + version);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
