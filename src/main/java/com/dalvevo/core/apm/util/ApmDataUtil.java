/*
 * Supplies two values for monitoring reports: a session id kept under "sessionId" in the "esdk.db"
 * preferences store, and a label for the current connection. The id is created on first read when
 * none is stored, or replaced on demand, and each new id is written back so that later reads
 * return it.
 */
package com.dalvevo.core.apm.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

public class ApmDataUtil {

    private static final String WIFI = "wifi";
    private static final String MOBILE = "mobile_network";
    private static final String SESSION_ID = "sessionId";

    public static String getSessionId(Context context) {
        String sessionId = SPUtil.getString(context, "esdk.db", SESSION_ID, "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = generateSessionId(context);
        }
        return sessionId;
    }

    public static void updateSessionId(Context context) {
        generateSessionId(context);
    }

    /**
     * Hashes the current time in milliseconds joined with the device UUID, so each call produces a
     * new id, which overwrites the stored one.
     */
    private static String generateSessionId(Context context) {
        String sessionId = StringUtil.getMD5(System.currentTimeMillis() + DeviceUtil.getUUID(context));
        SPUtil.putString(context, "esdk.db", SESSION_ID, sessionId);
        return sessionId;
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }

        boolean wifiAvailable = NetworkUtil.isWifiAvailable(context);
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);

        // Wi-Fi is checked first, so a Wi-Fi connection reports "wifi" even when networkAvailable
        // is also true; with neither available the result is "", the same as for a null context.
        if (wifiAvailable) {
            return WIFI;
        }
        if (networkAvailable) {
            return MOBILE;
        }
        return "";
    }

}
