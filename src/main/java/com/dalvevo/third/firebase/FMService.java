/*
 * Receives Firebase Cloud Messaging events (token refresh, incoming message, deleted messages) and
 * forwards each to the listener stored in FireApi. When no listener is set, an event is only
 * logged.
 */
package com.dalvevo.third.firebase;

import com.dalvevo.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FMService extends FirebaseMessagingService {
    private static final String TAG = "FMService";


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.i(TAG, "onNewToken");
        LogUtil.d(TAG, "Refreshed token received");
        // The listener is read again on each event, so one set later still receives later tokens;
        // the token itself is not kept here.
        if (FireApi.getMessagingServiceListener() != null) {
            FireApi.getMessagingServiceListener().onNewToken(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtil.i(TAG, "onMessageReceived");
        LogUtil.d(TAG, "From: " + remoteMessage.getFrom());
        if (FireApi.getMessagingServiceListener() != null) {
            // Notification messages pass their fields, with a missing image URL sent as an empty
            // string. Data-only messages take the else branch and send empty strings for image
            // URL, title, body and channel id. The data map is passed in both cases.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                FireApi.getMessagingServiceListener().onMessageReceived(
                        remoteMessage.getFrom(),
                        remoteMessage.getSentTime(),
                        notification.getImageUrl() != null ? notification.getImageUrl().toString() : "",
                        notification.getTitle(),
                        notification.getBody(),
                        notification.getChannelId(),
                        remoteMessage.getData());
            } else {
                FireApi.getMessagingServiceListener().onMessageReceived(
                        remoteMessage.getFrom(),
                        remoteMessage.getSentTime(),
                        "",
                        "",
                        "",
                        "",
                        remoteMessage.getData());
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtil.i(TAG, "onDeletedMessages");
        if (FireApi.getMessagingServiceListener() != null) {
            FireApi.getMessagingServiceListener().onDeletedMessages();
        }
    }
}
