/*
 * Fallback IPlatform that PlatformTemplate uses when no region matches or a region class cannot
 * load. Every method logs the call and a warning. Only module also passes ERROR to the callback,
 * so the lifecycle methods give callers no signal beyond the log.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;
import com.dalvevo.util.LogUtil;

/***
 * 默认的平台
 */
public class DefaultPlatform implements IPlatform {

    private static final String TAG = "DefaultPlatform";
    /**
     * Shared by every warning below and passed as the onError message in module.
     */
    private static final String ERROR = "Target class implements 'IPlatform' was not support!";

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");
        LogUtil.w(TAG, "create: " + ERROR);
    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        LogUtil.w(TAG, "destroy: " + ERROR);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        LogUtil.w(TAG, "pause: " + ERROR);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        LogUtil.w(TAG, "resume: " + ERROR);
    }


    @Override
    public void module(Activity activity, EsdkPlatformModule module, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
        LogUtil.w(TAG, "module: " + ERROR);
        // A null callback is accepted, and then only the log records the failure.
        if (callback != null){
            callback.onError(ERROR);
        }
    }
}
