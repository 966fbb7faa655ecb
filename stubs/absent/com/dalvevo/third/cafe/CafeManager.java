package com.dalvevo.third.cafe;

import android.content.Context;

/**
 * Declaration of the absent cafe module (compile-only; not built or shipped).
 */
public class CafeManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
