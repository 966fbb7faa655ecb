package com.dalvevo.third.sams;

import android.app.Activity;

/**
 * Stand-in for the sams channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class SamsManager {
    public static boolean isAvailable(Activity activity) { return false; }
    public static String getVersion() { return null; }
}
