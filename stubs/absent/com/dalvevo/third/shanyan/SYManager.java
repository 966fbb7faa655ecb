package com.dalvevo.third.shanyan;

import android.content.Context;

/**
 * Declaration of the absent shanyan module (compile-only; not built or shipped).
 */
public class SYManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
