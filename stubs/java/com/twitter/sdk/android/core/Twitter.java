package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the kit set-up.
 */
public class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    static synchronized TwitterConfig config() {
        if (config == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return config;
    }
}
