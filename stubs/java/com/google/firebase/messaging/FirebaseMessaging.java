package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Firebase (firebase-messaging): hands out a registration token made on this device and keeps topic subscriptions locally; nothing reaches a server.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Task.forResult(token);
    }

    /** The topic without "/topics/", or null when its name is not allowed. */
    private static String normalize(String topic) {
        if (topic != null && topic.startsWith("/topics/")) {
            topic = topic.substring(8);
        }
        return topic != null && topic.matches("[a-zA-Z0-9-_.~%]{1,900}") ? topic : null;
    }

    private static Task<Void> invalid(String topic) {
        return Task.forException(new IllegalArgumentException("Invalid topic name: " + topic
                + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}."));
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        String name = normalize(topic);
        if (name == null) {
            return invalid(topic);
        }
        topics.add(name);
        return Task.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        String name = normalize(topic);
        if (name == null) {
            return invalid(topic);
        }
        topics.remove(name);
        return Task.forResult(null);
    }
}
