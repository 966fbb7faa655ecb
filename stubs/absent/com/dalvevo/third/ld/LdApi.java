package com.dalvevo.third.ld;

import android.app.Activity;

/**
 * Declaration of the absent ld module (compile-only; not built or shipped).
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
