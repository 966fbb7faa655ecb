package com.dalvevo.third.kakao;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Declaration of the absent kakao module (compile-only; not built or shipped).
 */
public class KakaoApi {
    public static void init(Context context) { }
    public static void login(Context context, KakaoCallback.KakaoLoginCallback callback) { }
    public static void logout(Context context) { }
    public static void share(Context context, String title, String msg, String url, KakaoCallback.KakaoShareCallback callback) { }
    public static void shareImageWithTemplate(Context context, Bitmap bitmap, String title, String msg, String url, KakaoCallback.KakaoShareCallback callback) { }
}
