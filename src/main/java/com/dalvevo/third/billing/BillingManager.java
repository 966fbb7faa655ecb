/*
 * Reports whether the Play store app is installed, a precondition for billing checked before using
 * the client, and exposes two fixed version strings.
 */
package com.dalvevo.third.billing;

import android.content.Context;
import android.util.Log;

import com.dalvevo.util.DeviceUtil;

public class BillingManager {

    private final static String VERSION = "2.3.1";
    private final static String SDK_VERSION = "8.0.0";

    /**
     * Returns false for a null context; otherwise the install check result, logging a warning when
     * the app is absent.
     */
    public static boolean isAvailable(Context context) {

        if (context == null) {
            return false;
        }
        String packageName = "com.android.vending";
        boolean isInstall = DeviceUtil.isAppInstall(context, packageName);
        if (!isInstall) {
            Log.w("billing", "google play app (com.android.vending) is not install!");
        }
        return isInstall;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
