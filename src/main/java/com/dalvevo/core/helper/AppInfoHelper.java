/*
 * Stores A/B switch conditions in the private "EFUN_SWITCH_CONDITIONS" preferences file.
 * saveSwitchConditions writes the strategy only when no non-empty value is stored yet,
 * putTargetFilter adds any other non-empty key/value pair, and getSwitchConditions returns every
 * stored entry.
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class AppInfoHelper {

    private static String EFUN_SWITCH_CONDITIONS = "EFUN_SWITCH_CONDITIONS";
    public static String KEY_STRATEGY = "ab_strategy";
    public static String KEY_TARGET_FILTER_EVENT = "ab_event";

    public static void saveSwitchConditions(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Map<String, ?> switchConditions = getSwitchConditions(context);
        if (switchConditions != null) {
            Object value = switchConditions.get(KEY_STRATEGY);
            // A stored non-empty strategy takes priority, so later responses cannot replace it;
            // the cast assumes the stored entry under this key is a String.
            if (value != null && !TextUtils.isEmpty((String) value)) {
                return;
            }
        }

        // optString returns "" when "strategy" is absent, so a missing or empty value stores
        // nothing.
        String strategy = jsonObject.optString("strategy");
        if (TextUtils.isEmpty(strategy)) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_STRATEGY, strategy);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static void putTargetFilter(Context context, String key, String value){
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null for a null context, which saveSwitchConditions checks for before reading.
     */
    public static Map<String, ?> getSwitchConditions(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS, Context.MODE_PRIVATE);
            return preferences.getAll();
        }
        return null;
    }

}
