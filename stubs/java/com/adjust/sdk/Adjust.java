package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): the SDK entry point. It checks and keeps what it is given and writes each tracked event to logcat under the tag "Adjust"; nothing is sent, so no attribution and no adid (null) ever arrive.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    private static final Map<String, String> globalPartnerParameters = new LinkedHashMap<>();
    private static String pushToken;

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e(TAG, "AdjustConfig not initialized correctly");
            return;
        }
        if (config != null) {
            Log.e(TAG, "Adjust already initialized");
            return;
        }
        config = adjustConfig;
        Log.i(TAG, "Adjust initialized, environment: " + adjustConfig.environment);
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        globalCallbackParameters.put(key, value);
    }

    public static synchronized void addGlobalPartnerParameter(String key, String value) {
        globalPartnerParameters.put(key, value);
    }

    /**
     * Only logs the event, global callback parameters merged under its own; the SDK sends it to
     * Adjust's servers and then calls the success or failure listener.
     */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized, event dropped");
            return;
        }
        if (event == null || !event.isValid()) {
            Log.e(TAG, "Malformed Event Token '" + (event == null ? null : event.eventToken) + "'");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>(globalCallbackParameters);
        params.putAll(event.callbackParameters);
        Log.i(TAG, "Event tracked: " + event.eventToken + (event.revenue == null ? "" : " revenue: " + event.revenue + " " + event.currency)
                + " callback parameters: " + params);
    }

    public static void processDeeplink(AdjustDeeplink deeplink, Context context) {
        Log.i(TAG, "Deeplink: " + (deeplink == null ? null : deeplink.deeplink));
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /**
     * Always passes null; the SDK passes the device's adid once it is known.
     */
    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(null);
    }
}
