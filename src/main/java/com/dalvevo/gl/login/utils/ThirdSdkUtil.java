package com.dalvevo.gl.login.utils;

import android.content.Context;

import com.dalvevo.util.ResourceUtil;

public class ThirdSdkUtil {
    /**
     * oppo-sdk是否集成了
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isOppoChannel(Context context) {
        // Read from the bundled "e_config_oppo_available" boolean resource.
        return ResourceUtil.getBoolByName(context, "e_config_oppo_available");
    }
}
