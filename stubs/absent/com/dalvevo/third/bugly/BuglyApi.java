package com.dalvevo.third.bugly;

import android.content.Context;

/**
 * Declaration of the absent bugly module (compile-only; not built or shipped).
 */
public class BuglyApi {
    public static void init(Context context) { }
    public static void setUserId(String userId) { }
    public static void postCatchedException(Throwable t) { }
    public static void testJavaCrash() { }
}
