package com.dalvevo.third.honor;

import android.content.Context;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public class HonorManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
