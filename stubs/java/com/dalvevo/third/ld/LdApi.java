package com.dalvevo.third.ld;

import android.app.Activity;

/**
 * Stand-in for the ld channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class LdApi {
    public static void init(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void unInit(Activity activity) { }
    public static void purchase(Activity activity, LdPurchaseInfo info, LdCallback.Purchase callback) { }
    public static void queryProducts(LdCallback.QueryProducts callback) { }
    public static void reportCpLogin(Activity activity, String loginName) { }
}
