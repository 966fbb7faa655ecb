package com.dalvevo.third.rustore;

import android.content.Context;

/**
 * Declaration of the absent rustore module (compile-only; not built or shipped).
 */
public class RuStoreManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
