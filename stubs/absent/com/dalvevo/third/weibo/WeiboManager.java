package com.dalvevo.third.weibo;

import android.content.Context;

/**
 * Declaration of the absent weibo module (compile-only; not built or shipped).
 */
public class WeiboManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
