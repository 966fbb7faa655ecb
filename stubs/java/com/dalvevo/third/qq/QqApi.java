package com.dalvevo.third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for the qq channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class QqApi {
    public static void init(Context context) { }
    public static void login(Context context, QqCallback.LoginCallback callback) { }
    public static void logout(Context context) { }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public static void share(Activity activity, String title, String content, String targetUrl, String imageUrl, Bitmap bitmap, QqCallback.ShareCallback callback) { }
}
