package com.dalvevo.third.honor;

import android.app.Activity;
import android.content.Intent;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public class HonorApi {
    public static void login(Activity activity, HonorCallback.LoginCallback callback) { }
    public static void silentLogin(Activity activity, HonorCallback.LoginCallback callback) { }
    public static void logout(Activity activity) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
