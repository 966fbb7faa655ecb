/*
 * Decides whether Firebase may be used: a boolean resource flag must be true, and each of seven
 * named string resources must be non-empty and not the text "null". It also exposes two fixed
 * version strings.
 */
package com.dalvevo.third.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class FireManager {
    private static final String TAG = "FireManager";
    private static final String SDK_VERSION = "21.0.0";
    private static final String VERSION = "3.1.3";

    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        // A false flag returns false without checking the string resources.
        if (ResourceUtil.getBoolByName(context, "e_config_firebase_available")) {
            return isConfigAvailable(context);
        }
        return false;
    }

    private static boolean isConfigAvailable(Context context) {
        String configs[] = {"firebase_database_url", "gcm_defaultSenderId", "google_api_key", "google_app_id",
                "google_crash_reporting_api_key", "google_storage_bucket", "project_id"};
        // Stops at the first failing key. For example, if google_app_id resolves to "NULL", the
        // case-insensitive check fails, that key is logged, and false is returned.
        for (String key : configs) {
            String value = ResourceUtil.getStringByName(context, key);
            if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
                LogUtil.w(TAG, "firebase config is not available : " + key);
                return false;
            }
        }
        return true;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }
}
