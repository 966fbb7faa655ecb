/*
 * Result and event interfaces for FireApi: token and topic requests report asynchronously, and
 * MessagingServiceListener receives the events that FMService forwards.
 */
package com.dalvevo.third.firebase;

import java.util.Map;

public interface FireCallback {
    interface TokenCallback {
        void onSuccess(String token);

        void onFail(String reason);
    }

    interface TopicCallback {
        void onSuccess(String topic);

        void onFail(String reason);
    }

    interface MessagingServiceListener {

        void onDeletedMessages();

        void onMessageReceived(String from, long sentTime, String imageUrl, String title, String body, String channelId, Map<String, String> data);

        void onNewToken(String token);
    }
}
