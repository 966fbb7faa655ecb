package com.dalvevo.third.kakao;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the kakao channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class KakaoApi {
    public static void init(Context context) { }
    public static void login(Context context, KakaoCallback.KakaoLoginCallback callback) { }
    public static void logout(Context context) { }
    public static void share(Context context, String title, String msg, String url, KakaoCallback.KakaoShareCallback callback) { }
    public static void shareImageWithTemplate(Context context, Bitmap bitmap, String title, String msg, String url, KakaoCallback.KakaoShareCallback callback) { }
}
