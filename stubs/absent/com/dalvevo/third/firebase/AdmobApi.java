package com.dalvevo.third.firebase;

import android.app.Activity;

/**
 * Declaration of the absent admob module (compile-only; not built or shipped).
 */
public class AdmobApi {
    public static void loadAdVideo(Activity activity, String adUnitId, String extra, AdmobCallback.AdVideoLoadCallback callback) { }
    public static void showAdVideo(Activity activity, AdmobCallback.AdVideoShowCallback callback) { }
    public static void onCreate(Activity activity) { }
    public static void onDestroy(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onResume(Activity activity) { }
}
