/*
 * Static entry points that each log their own name, check their inputs and then delegate to JCC.
 * Null contexts and empty strings are answered with "", false or an early return before JCC is
 * reached. Methods that take a context pass JCC the app's files directory, cached in mDir; rogers
 * also passes the region from ConfigUtil, and rogers and thor log JCC's result at debug level.
 */
package com.dalvevo.ndk;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.io.File;

public class ABC {
    private static final String TAG = "ABC";
    /**
     * Filled from the first context passed in and reused by all later calls, whatever context they
     * pass.
     */
    private static String mDir = null;

    public static String banner(String data) {
        LogUtil.i(TAG, "banner");
        // Empty or null input returns "" without calling JCC.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return JCC.encrypt(data);
    }

    private static String getDir(Context context) {
        if (TextUtils.isEmpty(mDir)) {
            mDir = context.getFilesDir().getAbsolutePath();
            // Appends File.separator when the path lacks one, so JCC always gets a directory path
            // ending in a separator.
            if (!mDir.endsWith(File.separator)) {
                mDir += File.separator;
            }
        }
        return mDir;
    }

    /**
     * Unlike the others, this method has no guard; JCC's result is returned unchanged.
     */
    public static String jarvis() {
        LogUtil.i(TAG, "jarvis");
        return JCC.rv();
    }

    public static String rogers(Context context, String channel) {
        LogUtil.i(TAG, "rogers");
        if (context == null) {
            return "";
        }
        String region = ConfigUtil.getRegion(context);
        String data = JCC.gdv(getDir(context), channel, region);
        LogUtil.d(TAG, "rogers:" + data);
        return data;
    }

    public static String romanoff(String data, String key) {
        LogUtil.i(TAG, "romanoff");
        // Both data and key must be non-empty, otherwise "" is returned.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        return JCC.decrypt(data, key);
    }

    public static void spider(Context context, String data) {
        LogUtil.i(TAG, "spider");
        if (context == null) {
            return;
        }
        // Returns without calling JCC for empty data, as for a null context.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JCC.ddf(getDir(context), data);
    }

    public static boolean stark(Context context, String data) {
        LogUtil.i(TAG, "stark");
        if (context == null) {
            return false;
        }
        // A null context or empty data yields false instead of calling JCC.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        return JCC.ddvf(getDir(context), data);
    }

    public static String thor(Context context, String channel) {
        LogUtil.i(TAG, "thor");
        if (context == null) {
            return "";
        }
        String data = JCC.gvv(getDir(context), channel);
        LogUtil.d(TAG, "thor:" + data);
        return data;
    }
}
