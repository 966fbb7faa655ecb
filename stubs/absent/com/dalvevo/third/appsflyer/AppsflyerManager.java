package com.dalvevo.third.appsflyer;

import android.content.Context;

/**
 * Declaration of the absent appsflyer module (compile-only; not built or shipped).
 */
public class AppsflyerManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
