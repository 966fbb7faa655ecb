/*
 * Logs in through TwitterProxy, which starts TwitterActivity; the test builds that screen from the
 * started intent and runs the looper until the callback answers. It then starts a text-only share.
 * Instead of waiting for a composer, it hands the upload-success broadcast straight to
 * TwitterResultReceiver, which must pass the tweet id on to the share callback as a string.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalvevo.third.bean.TwitterUser;
import com.dalvevo.third.twitter.TwitterActivity;
import com.dalvevo.third.twitter.TwitterResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Twitter login and a posted tweet through TwitterProxy, under the Twitter Kit stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwitterTest {

    @Test
    public void loginGivesAUserAndAPostedTweetReportsItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwitterProxy.init(activity);
        // Holds the TwitterUser on success or the message on failure, so the instanceof check can
        // print the message if login failed.
        final Object[] out = new Object[1];
        TwitterProxy.login(activity, new TwitterContract.LoginCallback() {
            @Override public void onSuccess(TwitterUser user) { out[0] = user; }
            @Override public void onFail(String msg) { out[0] = msg; }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), started.getComponent().getClassName());
        // Building the login screen is what lets login finish. Without it, out[0] stays null until
        // Loop.until gives up after 5000 ms.
        Robolectric.buildActivity(TwitterActivity.class, started).setup();
        Loop.until(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof TwitterUser);
        assertFalse(((TwitterUser) out[0]).getUserId().isEmpty());

        final String[] shared = new String[1];
        // Only the text argument is given; the other two content arguments are null.
        TwitterProxy.share(activity, null, "hello", null, new TwitterContract.ShareCallback() {
            @Override public void onSuccess(String id) { shared[0] = id; }
            @Override public void onFail(String msg) { shared[0] = "fail"; }
            @Override public void onCanceled() { shared[0] = "cancel"; }
        });
        // A new receiver is given the success broadcast directly, with no looper run afterwards.
        // The long id 1234 must already have reached the share callback as the string "1234".
        new TwitterResultReceiver().onReceive(activity,
                new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 1234L));
        assertEquals("1234", shared[0]);
    }
}
