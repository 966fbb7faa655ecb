/*
 * Shows, opens modules of, and destroys the in-game platform UI through PlatformTemplate, always
 * posting the work to the activity's UI thread. None of the three methods null-checks the
 * activity, so a null activity throws a NullPointerException at runOnUiThread. openModule adapts
 * PlatformTemplate's two-method ModuleCallback to the single onClosed of EsdkVideoCallback.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;
import com.dalvevo.template.pf.contract.EsdkVideoCallback;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Platform {
    private static final String TAG = "Platform";

    /**
     * 展示内部页面
     */
    public void showPlatform(Activity activity) {
        LogUtil.i(TAG, "showPlatform: Called!");
        ETest.showPlatform(activity);
        // A null activity fails here, after ETest has already been called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTemplate.showPlatform(activity);
            }
        });
    }

    /**
     * 展示对应弹窗
     */
    public void openModule(Activity activity, EsdkPlatformModule type, EsdkVideoCallback callback) {
        LogUtil.i(TAG, "openModule: Called!");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The module type is forwarded unchecked.
                PlatformTemplate.showModule(activity, type, new PlatformCallback.ModuleCallback() {
                    @Override
                    public void onError(String s) {
                        // A null callback is allowed; module events are then silently ignored.
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }

                    @Override
                    public void onPageClose(String s) {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 销毁内部页面
     */
    public void destroyPlatform(Activity activity) {
        LogUtil.i(TAG, "destroyPlatform: Called!");
        ETest.destroyPlatform(activity);
        // Runnables posted from one thread run in posting order on the UI thread, so a destroy
        // posted after a show runs after it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTemplate.destroyPlatform(activity);
            }
        });
    }
}
