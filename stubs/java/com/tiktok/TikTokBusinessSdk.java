package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;

/**
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk): the SDK entry point. Events are written to logcat under the tag "TikTokBusinessSdk" instead of being sent, and only once the SDK is initialised and tracking has started.
 */
public class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk";
    private static TTConfig config;
    private static boolean tracking;

    public static class TTConfig {
        /**
         * The context is kept but never read in this stub, unlike the SDK, which needs it to
         * gather app and device data for its events.
         */
        final Context context;
        String appId;
        String ttAppId;

        public TTConfig(Context context) {
            this.context = context;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }

    public static synchronized void initializeSdk(TTConfig ttConfig) {
        if (ttConfig == null || ttConfig.appId == null || ttConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("app id not correctly set");
        }
        if (ttConfig.ttAppId == null || ttConfig.ttAppId.isEmpty()) {
            throw new IllegalArgumentException("TikTok App Id not correctly set");
        }
        config = ttConfig;
    }

    public static synchronized void startTrack() {
        if (config == null) {
            throw new IllegalStateException("TikTokBusinessSdk is not initialized");
        }
        tracking = true;
    }

    public static void trackTTEvent(EventName eventName) {
        trackTTEvent(TTBaseEvent.newBuilder(eventName.toString()).build());
    }

    public static synchronized void trackTTEvent(TTBaseEvent event) {
        if (config == null || !tracking) {
            Log.w(TAG, "SDK not started, event dropped: " + event.getEventName());
            return;
        }
        Log.i(TAG, "track event: " + event.getEventName() + " " + event.getProperties());
    }
}
