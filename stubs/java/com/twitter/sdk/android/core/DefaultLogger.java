package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): logs to logcat at or above a level.
 */
public class DefaultLogger implements Logger {
    private final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (priority >= level) {
            Log.println(priority, tag, msg);
        }
    }
}
