package com.dalvevo.third.weibo;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the weibo channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class WeiboApi {
    public static void login(Context context, WeiboCallback.LoginCallback callback) { }
    public static void shareLink(Context context, String url, String title, String desc, Bitmap bmp, String imageUrl, WeiboCallback.ShareCallback callback) { }
    public static void shareImage(Context context, Bitmap bitmap, WeiboCallback.ShareCallback callback) { }
    public static void shareText(Context context, String text, WeiboCallback.ShareCallback callback) { }
}
