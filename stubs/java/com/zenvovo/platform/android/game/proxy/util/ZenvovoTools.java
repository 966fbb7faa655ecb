package com.zenvovo.platform.android.game.proxy.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Device and app values for the aggregator's reports.
 */
public class ZenvovoTools {

    public static String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
