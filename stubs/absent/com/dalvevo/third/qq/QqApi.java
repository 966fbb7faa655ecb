package com.dalvevo.third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Declaration of the absent qq module (compile-only; not built or shipped).
 */
public class QqApi {
    public static void init(Context context) { }
    public static void login(Context context, QqCallback.LoginCallback callback) { }
    public static void logout(Context context) { }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public static void share(Activity activity, String title, String content, String targetUrl, String imageUrl, Bitmap bitmap, QqCallback.ShareCallback callback) { }
}
