package com.dalvevo.third.sams;

import android.app.Activity;

/**
 * Declaration of the absent sams module (compile-only; not built or shipped).
 */
public class SamsManager {
    public static boolean isAvailable(Activity activity) { return false; }
    public static String getVersion() { return null; }
}
