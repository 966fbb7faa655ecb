/*
 * Reads the connectivity state through the active NetworkInfo, which every public query except
 * getSimOperator gets from active. A missing ConnectivityManager, or no active network, reads as
 * not connected, or as NONE for the name queries.
 */
package com.dalvevo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private static NetworkInfo active(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = active(ctx);
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable(Context ctx) {
        NetworkInfo info = active(ctx);
        // Needs both a connected active network and the Wi-Fi type, so a connection over mobile
        // data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "MOBILE", … or "NONE". */
    public static String getNetworkName(Context ctx) {
        NetworkInfo info = active(ctx);
        return info == null ? "NONE" : info.getTypeName();
    }

    /** The mobile sub-type name (LTE, …), or the network's name when it is no mobile network. */
    public static String getNetworkTypeName(Context ctx) {
        NetworkInfo info = active(ctx);
        if (info == null) {
            return "NONE";
        }
        String sub = info.getSubtypeName();
        // A null or empty subtype falls back to the type name. For example, Wi-Fi with no subtype
        // gives WIFI, while an LTE mobile network gives LTE.
        return sub == null || sub.isEmpty() ? info.getTypeName() : sub;
    }

    public static String getSimOperator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // Empty when there is no telephony service or no SIM operator code.
        return operator == null ? "" : operator;
    }
}
