/*
 * Drives FacebookProxy through login, logout, link sharing and event logging on a Robolectric
 * activity. Login and share open FbActivity or FbShareActivity with startActivity. The tests read
 * that intent from the shadow activity, build the screen themselves, and then run the main looper
 * through Loop.until until the callback answers. setUp logs out first so each test starts with no
 * remembered user, which the first test needs in order to see the login screen open. App events
 * are checked in the captured AppEvents log.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.facebook.FbActivity;
import com.dalvevo.third.facebook.FbShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Facebook login, logout, link share and app events through FacebookProxy, under the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears any user left signed in by an earlier test, so the next login has to go through
        // FbActivity again.
        FacebookProxy.logout(activity);
    }

    /**
     * Returns the signed-in user and fails the test if the callback reported a message instead.
     * The started intent is null when a user is already logged in; the proxy then answers without
     * a screen, and only the looper has to run.
     */
    private FacebookUser login() {
        // Holds either the user or the failure string; the instanceof check below tells the two
        // apart and prints the message if login failed.
        final Object[] out = new Object[1];
        FacebookProxy.login(activity, new FacebookContract.LoginCallback() {
            @Override public void onSuccess(FacebookUser user) { out[0] = user; }
            @Override public void onFail(String msg) { out[0] = msg; }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            assertEquals(FbActivity.class.getName(), started.getComponent().getClassName());
            // Building the screen from the started intent is what lets login reach the callback.
            // Without it, out[0] stays null until Loop.until gives up after 5000 ms.
            Robolectric.buildActivity(FbActivity.class, started).setup();
        }
        Loop.until(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof FacebookUser);
        return (FacebookUser) out[0];
    }

    @Test
    public void loginOpensTheLoginScreenOnceAndLogoutForgetsTheUser() {
        FacebookUser user = login();
        assertFalse(user.getId().isEmpty());
        assertNotNull(user.getToken());

        // The second login must return the same id. The next assertion also requires that it
        // starts no activity, because the session from the first login is still held.
        assertEquals(user.getId(), login().getId());
        assertNull("a logged-in user needs no login screen", shadowOf(activity).getNextStartedActivity());

        FacebookProxy.logout(activity);
        // Both callback methods are empty here, since only the started intent is checked.
        FacebookProxy.login(activity, new FacebookContract.LoginCallback() {
            @Override public void onSuccess(FacebookUser u) { }
            @Override public void onFail(String msg) { }
        });
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertNotNull("after logout the login screen opens again", again);
        assertEquals(FbActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void linkShareIsReportedAndAnEmptyLinkFails() {
        final Object[] out = new Object[1];
        FacebookContract.ShareCallback callback = new FacebookContract.ShareCallback() {
            @Override public void onSuccess(String postId) { out[0] = "ok"; }
            @Override public void onFail(String msg) { out[0] = "fail:" + msg; }
        };
        // An empty link is refused synchronously, before any screen opens, and out[0] already
        // holds the failure when the assertion runs.
        FacebookProxy.shareLink(activity, "", callback);
        assertEquals("fail:share content is null", out[0]);

        out[0] = null;
        FacebookProxy.shareLink(activity, "https://example.com/news", callback);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FbShareActivity.class.getName(), started.getComponent().getClassName());
        // The share kind travels in the intent's type extra, and it must be share_url for a link.
        assertEquals("share_url", started.getStringExtra("type"));
        Robolectric.buildActivity(FbShareActivity.class, started).create().start().resume();
        Loop.until(() -> out[0] != null);
        assertEquals("ok", out[0]);
    }

    @Test
    public void returningFromTheShareScreenReportsTheShareOnce() {
        // A counter is used instead of a flag so that a second success report would show up as 2.
        final int[] successes = new int[1];
        FacebookProxy.shareLink(activity, "https://example.com/news", new FacebookContract.ShareCallback() {
            @Override public void onSuccess(String postId) { successes[0]++; }
            @Override public void onFail(String msg) { }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<FbShareActivity> share = Robolectric.buildActivity(FbShareActivity.class, started).setup();
        Loop.until(() -> successes[0] > 0);
        // Pausing and resuming the share screen again imitates coming back to it. The count must
        // stay at 1, so a later resume must not report the share again.
        share.pause().resume();
        assertEquals(1, successes[0]);
    }

    @Test
    public void appEventIsLogged() {
        Bundle params = new Bundle();
        params.putString("level", "10");
        FacebookProxy.logEvent(activity, "level_up", params);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEvents")) {
            // |= keeps the flag true once any entry contains both the event name and the level=10
            // parameter.
            logged |= item.msg.contains("level_up") && item.msg.contains("level=10");
        }
        assertTrue(logged);
    }
}
