package com.dalvevo.third.weibo;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Declaration of the absent weibo module (compile-only; not built or shipped).
 */
public class WeiboApi {
    public static void login(Context context, WeiboCallback.LoginCallback callback) { }
    public static void shareLink(Context context, String url, String title, String desc, Bitmap bmp, String imageUrl, WeiboCallback.ShareCallback callback) { }
    public static void shareImage(Context context, Bitmap bitmap, WeiboCallback.ShareCallback callback) { }
    public static void shareText(Context context, String text, WeiboCallback.ShareCallback callback) { }
}
