/*
 * Entry point for starting a live stream and registering its global callback. Each call resolves a
 * live implementation from the configured region, CnLive for CN or DefaultLive otherwise, and
 * delegates to it.
 */
package com.dalvevo.template.feature.live;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.impl.CnLive;
import com.dalvevo.template.feature.live.impl.DefaultLive;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 * 功能描述：直播入口类
 */

public class LiveTemplate {
    private static final String TAG = "LiveTemplate";

    /**
     * Failure to load the CN module, or any exception, also yields DefaultLive.
     */
    private static ILive create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("CN".equals(region)) {
                LogUtil.d(TAG, "CN version: " + CnEntrance.version());
                return new CnLive();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultLive();
    }

    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        // A new implementation is built here and again in startLive, so per-instance state does
        // not carry between the two calls.
        create(activity).setGlobalCallback(activity, entity);
    }

    public static void startLive(Activity activity, EsdkLiveEntity esdkLiveEntity) {
        LogUtil.i(TAG, "startLive: Called!");
        create(activity).startLive(activity, esdkLiveEntity);
    }

}
