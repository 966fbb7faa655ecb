package com.dalvevo.third.navergame;

import android.content.Context;

/**
 * Declaration of the absent navergame module (compile-only; not built or shipped).
 */
public class NaverGameManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
