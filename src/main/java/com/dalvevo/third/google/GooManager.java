/*
 * Reports whether Google Play services is usable on this device and exposes two fixed version
 * strings.
 */
package com.dalvevo.third.google;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooManager {

    private static final String VERSION = "3.1.3";
    private static final String SDK_VERSION = "18.1.0";

    /**
     * True only for ConnectionResult.SUCCESS; every other status, including ones the user could
     * repair, counts as unavailable.
     */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }
}
