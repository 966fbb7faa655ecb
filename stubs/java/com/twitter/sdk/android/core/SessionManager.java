package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): keeps the signed-in session.
 */
public class SessionManager<T> {
    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
