/*
 * Static facade that picks one IPlatform for the configured region and routes every platform call
 * to it. Each public entry first checks the e_config_platform_available boolean resource and
 * returns with a debug log when that check fails. Otherwise it builds the shared mPlatform on
 * first use through create and forwards the call. The choice is made once and then cached, so a
 * region change after the first successful call has no effect. A NoClassDefFoundError or any
 * Exception raised while choosing falls back to DefaultPlatform.
 */
package com.dalvevo.template.pf;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;
import com.dalvevo.template.pf.impl.AePlatform;
import com.dalvevo.template.pf.impl.DefaultPlatform;
import com.dalvevo.template.pf.impl.GlPlatform;
import com.dalvevo.template.pf.impl.TwPlatform;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * 平台模版
 */
public class PlatformTemplate {

    private static final String TAG = "PlatformTemplate";

    /**
     * Null until the first call that passes the availability check; after that, every later call
     * reuses the same instance.
     */
    private static IPlatform mPlatform;


    /**
     * 创建平台对象
     */
    private static IPlatform create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        // This local variable shadows the static field, so create only returns its choice and the
        // callers store it.
        IPlatform mPlatform = null;
        try {
            // Branches are tested in the order AE, then TW/QTW, then GL, so a region found in more
            // than one set goes to the first match; for example, "TW" reaches TwPlatform only if
            // EsdkRegion.AE does not contain it.
            String region = ConfigUtil.getRegion(context);
            if (EsdkRegion.AE.contains(region)) {
                // Calling version() touches the region library class, so when that library is
                // absent the NoClassDefFoundError is raised here, before any platform is
                // constructed.
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                mPlatform = new AePlatform();
            } else if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                mPlatform = new TwPlatform();
            } else if (EsdkRegion.IS_GL.contains(region)) {
                LogUtil.d(TAG, "gl version: " + GlEntrance.version());
                mPlatform = new GlPlatform();
            } else {
                // Any region that matches no branch gets the default platform, which only logs.
                mPlatform = new DefaultPlatform();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
            mPlatform = new DefaultPlatform();
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
            mPlatform = new DefaultPlatform();
        }
        return mPlatform;
    }

    /**
     * 销毁平台
     */
    public static void destroyPlatform(Activity activity) {
        // With the switch off, the method returns before create runs, so nothing is built or
        // cached.
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("destroyPlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.destroy(activity);
    }

    private static boolean isPlatformAvailable(Activity activity) {

        // An id of 0 means the resource is not defined, so a project without the flag counts as
        // enabled; only a flag that is defined and set to false disables the platform.
        if (ResourceUtil.getBoolIdByName(activity, "e_config_platform_available") == 0){
            return true;
        } else {
            return ResourceUtil.getBoolByName(activity, "e_config_platform_available");
        }

    }

    /**
     * 暂停平台
     */
    public static void pausePlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("pausePlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.pause(activity);

    }

    /**
     * 恢复平台
     */
    public static void resumePlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("resumePlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.resume(activity);
    }


    /**
     * Module requests go through the same gate and the same lazy creation; when the switch is off,
     * the callback is never invoked.
     */
    public static void showModule(Activity activity, EsdkPlatformModule module, PlatformCallback.ModuleCallback callback) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("showModule : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.module(activity, module, callback);
    }

    /**
     * Showing the platform calls IPlatform.create, and the AE, GL and TW implementations return
     * early with a warning unless login and role info already exist.
     */
    public static void showPlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("showPlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.create(activity);
    }
}
