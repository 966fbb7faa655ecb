/*
 * Covers GoogleProxy sign-in through GooActivity, and the asynchronous install-referrer,
 * advertising-id and review calls. setUp prepares the device, clears the proxy's cached probe and
 * logs out, so every login opens GooActivity again. The login helper plays the user's part: it
 * builds GooActivity from the intent the proxy started and takes the chooser intent that screen
 * launched for a result. It then feeds that chooser a cancel or an account, and waits on the main
 * looper for the callback.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.InstallReferrer;
import com.dalvevo.third.google.GooActivity;
import com.dravalix.xiyou.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Google sign-in, install referrer, advertising id and in-app review through GoogleProxy, under the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleServicesTest {
    private Activity activity;

    @Before
    public void setUp() {
        Start.setUpDevice(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Loop.forgetProbe(GoogleProxy.class);
        // Logging out ensures the next login starts GooActivity, which the helper asserts.
        GoogleProxy.logout(activity);
    }

    /** Starts a login and answers the account chooser with the given result. */
    private Object login(Intent chooserAnswer) {
        // Holds a GoogleUser on success or the message on failure, so callers can tell the two
        // outcomes apart.
        final Object[] out = new Object[1];
        GoogleProxy.login(activity, new GoogleContract.LoginCallback() {
            @Override public void onSuccess(GoogleUser user) { out[0] = user; }
            @Override public void onFail(String msg) { out[0] = msg; }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GooActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GooActivity> screen = Robolectric.buildActivity(GooActivity.class, started).setup();
        // The chooser is whatever GooActivity started for a result; the helper answers that intent
        // directly, without any UI.
        Intent chooser = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // A null answer becomes RESULT_CANCELED with no data. Otherwise the result is RESULT_OK
        // with an intent carrying email and displayName extras.
        shadowOf(screen.get()).receiveResult(chooser, chooserAnswer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, chooserAnswer);
        Loop.until(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void cancelledSignInFailsAndAChosenAccountSignsIn() {
        // Cancelling the chooser must yield exactly this failure message instead of a user.
        assertEquals("Sign in action cancelled", login(null));

        Object user = login(new Intent().putExtra("email", "player@example.com").putExtra("displayName", "Player"));
        assertTrue(String.valueOf(user), user instanceof GoogleUser);
        assertEquals("player@example.com", ((GoogleUser) user).getEmail());
        assertEquals("Player", ((GoogleUser) user).getName());
    }

    @Test
    public void referrerAdIdAndReviewAnswer() {
        final Object[] referrer = new Object[2];
        // The listener receives a numeric code and an InstallReferrer. Code 0 and this referrer
        // string are what the setup is expected to report.
        GoogleProxy.getInstallReferrer(activity, (code, ref) -> { referrer[0] = code; referrer[1] = ref; });
        Loop.until(() -> referrer[0] != null);
        assertEquals(0, referrer[0]);
        assertEquals("utm_source=google-play&utm_medium=organic", ((InstallReferrer) referrer[1]).getInstallReferrer());

        final String[] adId = new String[1];
        GoogleProxy.getAdvertisingId(activity, id -> adId[0] = id);
        Loop.until(() -> adId[0] != null);
        // Only the presence of an id is checked, not its value.
        assertNotNull(adId[0]);

        final boolean[] reviewed = new boolean[1];
        // The review listener takes no arguments; the flag flips when it runs.
        GoogleProxy.review(activity, () -> reviewed[0] = true);
        Loop.until(() -> reviewed[0]);
        assertTrue(reviewed[0]);
    }
}
