package com.dalvevo.third.tstore;

import android.app.Activity;

/**
 * Stand-in for the tstore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class TstoreManager {
    public static boolean isAvailable(Activity activity) { return false; }
    public static String getVersion() { return null; }
}
