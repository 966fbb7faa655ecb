/*
 * Decides whether an integration may be used, from two resources read by name: the boolean
 * e_config_tiktok_business_available must be true and the string e_config_tt_app_id must be
 * present. It also returns a fixed version string.
 */
package com.dalvevo.third.tiktok.business;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * tiktok business adapter.
 */
public class TiktokBusinessManager {
    private static final String TAG = TiktokBusinessManager.class.getSimpleName();
    private static final String VERSION = "1.0.1";
    private static final String VERSION_TIKTOK_BUSINESS = "1.3.3";

    /**
     * The version of tiktok business Manager.
     * @return VERSION.
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * If manager is available.
     * @param context context.
     * @return Available.
     */
    public static boolean isAvailable(Context context) {
        // Without a context no resource can be read, so the check logs a warning and reports
        // unavailable.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }

        // 根据e_config_tiktok_business_available 判断是否可用
        boolean configAvailable = ResourceUtil.getBoolByName(context, "e_config_tiktok_business_available");
        if (configAvailable) {
            // 根据 e_config_tt_app_id 是否存在 判断是否可用
            String ttAppId = ResourceUtil.getStringByName(context, "e_config_tt_app_id");
            // An empty id, or the literal text null in any letter case such as NULL, counts as
            // missing and gives false.
            if (TextUtils.isEmpty(ttAppId) || "null".equalsIgnoreCase(ttAppId)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

}
