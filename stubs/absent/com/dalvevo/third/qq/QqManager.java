package com.dalvevo.third.qq;

import android.content.Context;

/**
 * Declaration of the absent qq module (compile-only; not built or shipped).
 */
public class QqManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
