/*
 * Reads and writes strings in one private SharedPreferences file of the application context. A
 * null context makes writes and clears do nothing and makes reads return an empty string.
 */
package com.xiaomi.billingclient.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtils {

    public static void saveString(
            Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext()
            .getSharedPreferences("sdk_shareP_Name", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // apply writes to disk asynchronously, but getString sees the new value at once through
        // the in-memory copy.
        edit.apply();
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences("sdk_shareP_Name", Context.MODE_PRIVATE);
        // An empty string comes back both for a missing key and for a null context, so callers
        // cannot tell these apart.
        return preferences.getString(key, "");
    }

    public static void clearOncePerGame(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences("sdk_shareP_Name", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Only the "once_per_game" key is removed; other stored values stay.
        edit.remove("once_per_game");
        edit.apply();
    }

}
