/*
 * Contract that PlatformTemplate drives for each region: create, pause, resume and destroy take
 * the current activity, and module opens one EsdkPlatformModule and reports through its callback.
 */
package com.dalvevo.template.pf;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;

/**
 * 平台接口
 */
public interface IPlatform {

    void create(Activity activity);

    void destroy(Activity activity);

    void pause(Activity activity);

    void resume(Activity activity);

    void module(Activity activity, EsdkPlatformModule module, PlatformCallback.ModuleCallback callback);
}
