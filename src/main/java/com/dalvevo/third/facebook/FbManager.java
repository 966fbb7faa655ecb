/*
 * Reports fixed version strings and decides whether the Facebook integration may be used, reading
 * a boolean switch, an app id and a client token from named app resources.
 */
package com.dalvevo.third.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class FbManager {

    private static final String TAG = FbManager.class.getSimpleName();

    private static final String VERSION = "3.4.0";
    private static final String SDK_VERSION = "17.0.2";

    public static String getVersion() {
        return VERSION;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Facebook 是否可用，通过资源文件配置
     */
    public static boolean isAvailable(Context context) {
        //判断 fb 是否关闭
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        if (!ResourceUtil.getBoolByName(context, "e_config_facebook_available")) {
            //fb 关闭
            return false;
        }
        String id = ResourceUtil.getStringByName(context, "e_config_facebook_id");
        String clientToken = ResourceUtil.getStringByName(context, "e_config_facebook_client_token");
        // An id or token that is empty or the text null in any letter case counts as unset, so
        // "NULL" returns false; true needs the switch on and both values set.
        if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id)) {
            //fb 没有配置ID
            return false;
        }
        if (TextUtils.isEmpty(clientToken) || "null".equalsIgnoreCase(clientToken)) {
            //fb 没有配置clientToken
            return false;
        }
        return true;
    }
}
