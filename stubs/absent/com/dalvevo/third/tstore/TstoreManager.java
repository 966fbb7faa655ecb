package com.dalvevo.third.tstore;

import android.app.Activity;

/**
 * Declaration of the absent tstore module (compile-only; not built or shipped).
 */
public class TstoreManager {
    public static boolean isAvailable(Activity activity) { return false; }
    public static String getVersion() { return null; }
}
