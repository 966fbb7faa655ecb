/*
 * Returns a fixed SDK version and a manager version, and decides availability from two resources:
 * the boolean flag e_config_vk_available and an integer resource e_config_vkid_client_id.
 */
package com.dalvevo.third.vk;

import android.content.Context;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 *Vk Manager.
 */
public class VkManager {
    private static final String TAG = VkManager.class.getSimpleName();
    private static final String SDK_VERSION = "2.3.2";
    private static final String VERSION = "3.0.1";

    /**
     * 获取VK当前最新的sdk版本号
     * @return sdk版本号
     */
    public static String getSdkVersion(){
        return SDK_VERSION;
    }

    /**
     * 获取 VkManager 当前的版本号
     *
     * @return 当前的版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 是否可用 :1、配置开关 e_config_vk_available ，2、integer 资源 e_config_vkid_client_id 必须存在
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        // A false flag skips the client id check and ends in false.
        boolean configAvailable = ResourceUtil.getBoolByName(context, "e_config_vk_available");
        if (configAvailable) {
            //检查VK配置参数是否正确
            int aPPID = ResourceUtil.getIdByName(context, "e_config_vkid_client_id", "integer");
            if (aPPID > 0) {
                return true;
            }
        }
        return false;
    }
}
