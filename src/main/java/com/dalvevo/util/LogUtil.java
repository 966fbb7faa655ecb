/*
 * Thin front over android.util.Log. The forms without a tag use Esdk, and every message passes
 * through String.valueOf, so a null message is logged as the text null. debugJson and debugObject
 * format their data first and log it at the debug level.
 */
package com.dalvevo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Esdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs a JSON string indented, or as it is when it is no JSON. */
    public static void debugJson(String tag, String json) {
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            // Only text that starts with { or [ after trimming is parsed. Anything else, or text
            // that fails to parse, is logged unchanged. For example, {"a":1} is logged indented
            // over three lines.
            if (trimmed.startsWith("{")) {
                text = new org.json.JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new org.json.JSONArray(trimmed).toString(2);
            }
        } catch (org.json.JSONException ignored) {
        }
        d(tag, text);
    }

    public static void debugObject(String tag, Object o) {
        // Serializes with the shared Gson instance; a null object is logged as the word null.
        d(tag, o == null ? "null" : GsonUtil.getGson().toJson(o));
    }
}
