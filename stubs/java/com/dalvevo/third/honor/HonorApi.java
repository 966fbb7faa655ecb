package com.dalvevo.third.honor;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HonorApi {
    public static void login(Activity activity, HonorCallback.LoginCallback callback) { }
    public static void silentLogin(Activity activity, HonorCallback.LoginCallback callback) { }
    public static void logout(Activity activity) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
