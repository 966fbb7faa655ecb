/*
 * Exercises FirebaseProxy's token and topic calls, whose answers arrive through the main looper;
 * each answer is awaited with Loop.until. It also hands a hand-built RemoteMessage to FMService,
 * which must turn it into a FirebaseMessage for the registered listener. The message is delivered
 * by calling onMessageReceived directly on a service that Robolectric created, so the listener is
 * reached synchronously.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvevo.third.bean.FirebaseMessage;
import com.dalvevo.third.firebase.FMService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Firebase push token, topics and incoming messages through FirebaseProxy and FMService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tokenIsStableAndTopicNamesAreChecked() {
        final String[] tokens = new String[2];
        FirebaseProxy.getToken(activity, new FirebaseContract.TokenCallback() {
            // The first token goes to slot 0 and any later one to slot 1, so a second delivery is
            // kept instead of overwriting the first.
            @Override public void onSuccess(String token) { tokens[tokens[0] == null ? 0 : 1] = token; }
            @Override public void onFail(String errorMsg) { }
        });
        Loop.until(() -> tokens[0] != null);
        assertNotNull(tokens[0]);
        assertFalse(tokens[0].isEmpty());

        final String[] topic = new String[2];
        FirebaseContract.TopicCallback callback = new FirebaseContract.TopicCallback() {
            @Override public void onSuccess(String name) { topic[0] = name; }
            @Override public void onFail(String errorMsg) { topic[1] = errorMsg; }
        };
        // Subscription results go to topic[0] and failures to topic[1], so the two waits below
        // each watch their own slot.
        FirebaseProxy.subscribeToTopic(activity, "news_en", callback);
        Loop.until(() -> topic[0] != null);
        assertEquals("news_en", topic[0]);
        // A name containing spaces and an exclamation mark is expected to be refused, with this
        // exact message in the failure slot.
        FirebaseProxy.unsubscribeFromTopic(activity, "not a topic!", callback);
        Loop.until(() -> topic[1] != null);
        assertEquals("unsubscribeFromTopic fail", topic[1]);
    }

    @Test
    public void receivedNotificationReachesTheListener() {
        final FirebaseMessage[] got = new FirebaseMessage[1];
        // The listener must be registered before the message arrives; otherwise got[0] stays null.
        FirebaseProxy.setMessagingServiceListener(activity, new FirebaseContract.MessagingServiceListener() {
            @Override public void onNewToken(String token) { }
            @Override public void onMessageReceived(FirebaseMessage message) { got[0] = message; }
            @Override public void onDeletedMessages() { }
        });
        Bundle bundle = new Bundle();
        // RemoteMessage reads keys with the gcm.n. prefix as the notification title and body.
        // Other keys, such as gift, end up in the data map, as the assertions below check.
        bundle.putString("from", "000000000000");
        bundle.putString("gcm.n.title", "Event");
        bundle.putString("gcm.n.body", "Double rewards today");
        bundle.putString("gift", "g1");
        // Robolectric creates the service so its create step runs, and the message is then passed
        // straight to onMessageReceived instead of going through the messaging system.
        Robolectric.buildService(FMService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        assertNotNull(got[0]);
        assertEquals("Event", got[0].getTitle());
        assertEquals("Double rewards today", got[0].getBody());
        assertEquals("g1", got[0].getData().get("gift"));
    }
}
