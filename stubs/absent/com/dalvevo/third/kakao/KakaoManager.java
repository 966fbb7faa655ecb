package com.dalvevo.third.kakao;

import android.content.Context;

/**
 * Declaration of the absent kakao module (compile-only; not built or shipped).
 */
public class KakaoManager {
    public static boolean isAvailable(Context context) { return false; }
    public static String getVersion() { return null; }
    public static String getSdkVersion() { return null; }
}
