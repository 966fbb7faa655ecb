package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the core kit.
 */
public class TwitterCore {
    private static TwitterCore instance;
    /**
     * Memory only here; Twitter Kit persists sessions across app restarts.
     */
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        Twitter.config();
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterAuthConfig getAuthConfig() {
        return Twitter.config().authConfig;
    }
}
