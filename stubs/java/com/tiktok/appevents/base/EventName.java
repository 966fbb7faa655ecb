package com.tiktok.appevents.base;

/**
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk): standard event names.
 */
public enum EventName {
    ACHIEVE_LEVEL("AchieveLevel"),
    COMPLETE_TUTORIAL("CompleteTutorial"),
    CREATE_ROLE("CreateRole"),
    JOIN_GROUP("JoinGroup"),
    LOGIN("Login"),
    REGISTRATION("Registration");

    private final String name;

    EventName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
