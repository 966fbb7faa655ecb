package com.dalvevo.third.firebase;

import android.content.Context;

/**
 * Declaration of the absent admob module (compile-only; not built or shipped).
 */
public class AdmobManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
}
