/*
 * Reports fixed version strings and whether WeChat support is switched on by the app's resources.
 */
package com.dalvevo.third.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class WechatManager {
    private static final String SDK_VERSION = "6.8.24";
    private static final String VERSION = "2.0.8";
    private static final String TAG = "WechatManager";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * True only when the context is non-null, the resource flag e_config_wechat_available is true
     * and e_config_wechat_key is non-empty, the same key WechatApi.init requires.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        boolean available = ResourceUtil.getBoolByName(context, "e_config_wechat_available");
        if (available) {
            String key = ResourceUtil.getStringByName(context, "e_config_wechat_key");
            return !TextUtils.isEmpty(key);
        }
        return false;
    }
}
