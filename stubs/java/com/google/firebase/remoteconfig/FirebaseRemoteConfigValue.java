package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase (firebase-config): one config value.
 */
public interface FirebaseRemoteConfigValue {
    boolean asBoolean() throws IllegalArgumentException;

    String asString();
}
