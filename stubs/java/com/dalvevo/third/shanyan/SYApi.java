package com.dalvevo.third.shanyan;

import android.content.Context;

/**
 * Stand-in for the shanyan channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class SYApi {
    public static void init(Context context) { }
    public static void clearScripCache(Context context) { }
    public static void finishAuthActivity() { }
    public static String getOperatorType(Context context) { return null; }
    public static void getPhoneInfo(SYCallback.PhoneInfoCallback callback) { }
    public static void openLoginAuth(boolean isFinish, SYCallback.OpenLoginCallback callback) { }
    public static void removeAllListener() { }
    public static void setActionListener(SYCallback.ActionListenerCallback callback) { }
    public static void setAuthThemeConfig(Context context, String params1, String params2, SYCallback.OnClickListenerCallback callback) { }
    public static void setCheckBoxValue(boolean checked) { }
    public static void setDebug(boolean debug) { }
    public static void setLoadingVisibility(boolean show) { }
}
