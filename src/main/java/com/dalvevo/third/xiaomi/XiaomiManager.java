/*
 * Reports whether this integration is enabled by reading the boolean resource named
 * "e_config_xiaomi_available", and returns false with a warning when context is null. It also
 * exposes two fixed version strings.
 */
package com.dalvevo.third.xiaomi;

import android.content.Context;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class XiaomiManager {
    public static final String TAG = "XiaomiManager";
    private static final String SDK_VERSION = "1.1.5";
    private static final String VERSION = "1.0.1";



    public static boolean isAvailable(Context context){
        if (context==null){
            LogUtil.w(TAG,"isAvailable : context == null");
            return false;
        }
        return ResourceUtil.getBoolByName(context,"e_config_xiaomi_available");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }



}
