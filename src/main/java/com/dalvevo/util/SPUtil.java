/*
 * Reads and writes single values in named SharedPreferences files. Each call reopens the file
 * through sp in MODE_PRIVATE, so the file name goes with every call and nothing is cached here.
 * Writes use apply, which updates the in-memory map at once and saves to disk in the background,
 * so a read right after a put sees the new value. Missing keys read as the empty string, 0, 0L or
 * false.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file and key.
 */
public class SPUtil {

    private static SharedPreferences sp(Context ctx, String file) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(Context ctx, String file, String key, String value) {
        sp(ctx, file).edit().putString(key, value).apply();
    }

    public static String getString(Context ctx, String file, String key) {
        // An absent key gives the empty string here, not null.
        return getString(ctx, file, key, "");
    }

    public static String getString(Context ctx, String file, String key, String defaultValue) {
        return sp(ctx, file).getString(key, defaultValue);
    }

    public static void putLong(Context ctx, String file, String key, long value) {
        sp(ctx, file).edit().putLong(key, value).apply();
    }

    public static long getLong(Context ctx, String file, String key) {
        return sp(ctx, file).getLong(key, 0L);
    }

    public static void putInt(Context ctx, String file, String key, int value) {
        sp(ctx, file).edit().putInt(key, value).apply();
    }

    public static int getInt(Context ctx, String file, String key) {
        return sp(ctx, file).getInt(key, 0);
    }

    public static void putBoolean(Context ctx, String file, String key, boolean value) {
        sp(ctx, file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String file, String key) {
        return sp(ctx, file).getBoolean(key, false);
    }
}
