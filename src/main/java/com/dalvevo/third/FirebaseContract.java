/*
 * Callbacks for Firebase token retrieval and topic operations, plus a listener for messaging
 * service events: a new token, an incoming message, and deleted messages.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.FirebaseMessage;

public interface FirebaseContract {

    interface TokenCallback {
        void onSuccess(String token);

        void onFail(String errorMsg);
    }

    interface TopicCallback {
        void onSuccess(String topic);

        void onFail(String errorMsg);
    }

    interface MessagingServiceListener {
        void onNewToken(String token);

        void onMessageReceived(FirebaseMessage message);

        void onDeletedMessages();
    }
}
