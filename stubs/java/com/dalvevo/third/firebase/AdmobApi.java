package com.dalvevo.third.firebase;

import android.app.Activity;

/**
 * Stand-in for the admob channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class AdmobApi {
    public static void loadAdVideo(Activity activity, String adUnitId, String extra, AdmobCallback.AdVideoLoadCallback callback) { }
    public static void showAdVideo(Activity activity, AdmobCallback.AdVideoShowCallback callback) { }
    public static void onCreate(Activity activity) { }
    public static void onDestroy(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onResume(Activity activity) { }
}
