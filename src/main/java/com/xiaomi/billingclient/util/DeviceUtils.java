package com.xiaomi.billingclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen, system and network facts used to place the float views and to describe the device to
 * the pages.
 */
public final class DeviceUtils {

    /**
     * Cached value of "ro.miui.notch" == "1"; null until first read.
     */
    public static Boolean miuiNotch;

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int statusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    /**
     * Reads the window insets of the activity; without insets (not attached yet) the bar counts as
     * hidden.
     */
    public static boolean isNavigationBarVisible(Activity activity) {
        WindowInsets insets = rootInsets(activity);
        if (insets == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.isVisible(WindowInsets.Type.navigationBars());
        }
        return insets.getStableInsetBottom() > 0 || insets.getStableInsetRight() > 0 || insets.getStableInsetLeft() > 0;
    }

    /**
     * A notch is a display cutout in the window insets, or the MIUI notch property.
     */
    public static boolean isNotchDevice(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = rootInsets(activity);
            if (insets != null && insets.getDisplayCutout() != null) {
                return true;
            }
        }
        return TextUtils.equals(getSystemProperty("ro.miui.notch"), "1");
    }

    private static WindowInsets rootInsets(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        return decorView.getRootWindowInsets();
    }

    /**
     * Value of a system property, or "" when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random id made on first use and kept in the client's preferences, so reports of one
     * install share it.
     */
    public static String getUuid(Context context) {
        String uuid = SharedPrefsUtils.getString(context, "uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsUtils.saveString(context, "uuid", uuid);
        }
        return uuid;
    }

    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * "pad" for large screens, else "phone".
     */
    public static String getDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    /**
     * "wifi", "mobile", "none", or the type name of another active network.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "none";
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
