package com.dalvevo.third.appsflyer;

import android.content.Context;
import android.os.Bundle;

/**
 * Declaration of the absent appsflyer module (compile-only; not built or shipped).
 */
public class AppsflyerApi {
    public static void init(Context context) { }
    public static String getAppsflyerId(Context context) { return null; }
    public static void setPushToken(Context context, String token) { }
    public static void trackEvent(Context context, String eventToken, Bundle bundle) { }
    public static void trackRevenueEvent(Context context, String eventToken, double amount, String currency) { }
}
