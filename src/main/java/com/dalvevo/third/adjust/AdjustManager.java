/*
 * Reports this wrapper's version string and decides whether Adjust should be used, based on a
 * boolean flag resource and the app-token resource.
 */
package com.dalvevo.third.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class AdjustManager {
    private static final String TAG = AdjustManager.class.getSimpleName();
    private static final String VERSION_ADJUST = "5.4.3";
    private static final String VERSION = "3.0.1";

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Returns true only when the context is non-null, e_config_adjust_available is true, and the
     * token is neither empty nor "null" in any letter case. For example, a token of "NULL" gives
     * false.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        boolean isAvailable = false;
        if (ResourceUtil.getBoolByName(context, "e_config_adjust_available")) {
            String appToken = ResourceUtil.getStringByName(context, "e_config_adjust_app_token");
            isAvailable = !(TextUtils.isEmpty(appToken) || "null".equalsIgnoreCase(appToken));
        }

        return isAvailable;
    }
}
