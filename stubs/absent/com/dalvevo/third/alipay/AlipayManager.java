package com.dalvevo.third.alipay;

import android.content.Context;

/**
 * Declaration of the absent alipay module (compile-only; not built or shipped).
 */
public class AlipayManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
