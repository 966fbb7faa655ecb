package com.dalvevo.third.dmm;

import android.content.Context;

/**
 * Declaration of the absent dmm module (compile-only; not built or shipped).
 */
public class DmmManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
