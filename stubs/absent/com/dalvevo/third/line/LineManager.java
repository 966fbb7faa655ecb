package com.dalvevo.third.line;

import android.content.Context;

/**
 * Declaration of the absent line module (compile-only; not built or shipped).
 */
public class LineManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
