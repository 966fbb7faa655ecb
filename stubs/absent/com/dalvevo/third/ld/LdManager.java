package com.dalvevo.third.ld;

import android.app.Activity;

/**
 * Declaration of the absent ld module (compile-only; not built or shipped).
 */
public class LdManager {
    public static boolean isAvailable(Activity activity) { return false; }
    public static String getVersion() { return null; }
}
