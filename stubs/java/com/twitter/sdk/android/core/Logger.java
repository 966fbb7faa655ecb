package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the logger type.
 */
public interface Logger {
    void log(int priority, String tag, String msg);
}
