package com.dalvevo.third.huya;

import android.content.Context;

/**
 * Declaration of the absent berry (huya) module (compile-only; not built or shipped).
 */
public class BerryManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
