package com.dalvevo.third.hms;

import android.content.Context;

/**
 * Declaration of the absent hms module (compile-only; not built or shipped).
 */
public class HmsManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
