package com.dalvevo.third.aptoide;

import android.content.Context;

/**
 * Declaration of the absent aptoide module (compile-only; not built or shipped).
 */
public class AptoideManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
