package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase (firebase-analytics): logs each event to logcat under the tag "FA" instead of sending it; names are checked as Analytics does.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.initializeApp(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > 40 || !name.matches("[A-Za-z][A-Za-z0-9_]*")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.e("FA", "Invalid event name. Event will not be logged (FE): " + name);
            return;
        }
        Log.i("FA", "Logging event (FE): " + name + ", " + params);
    }
}
