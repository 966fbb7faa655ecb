/*
 * Drives VkProxy through VkActivity for login, logout and picture sharing. Each call starts
 * VkActivity with an intent. The test builds that screen, waits until the outcome is known, checks
 * that the screen finishes itself, and destroys it. Logout is confirmed by the VK ID instance no
 * longer holding an access token. The share test first runs with no VK app, then registers a
 * package named com.vkontakte.android with the shadow package manager and follows the screen's
 * outgoing intents to the one aimed at that package.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevo.third.bean.VkUser;
import com.dalvevo.third.vk.VkActivity;
import com.vk.id.VKID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** VK ID login and logout through VkProxy and VkActivity, under the VK ID stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VkTest {

    @Test
    public void loginGivesAUserAndLogoutSignsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] out = new Object[1];
        VkProxy.login(activity, new VkContract.LoginCallback() {
            @Override public void onSuccess(VkUser user) { out[0] = user; }
            @Override public void onFail(String msg) { out[0] = msg; }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VkActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the screen's lifecycle, and login proceeds from there. The screen is
        // expected to finish itself once the callback has an answer.
        ActivityController<VkActivity> loginScreen = Robolectric.buildActivity(VkActivity.class, started).setup();
        Loop.until(() -> out[0] != null);
        assertTrue(loginScreen.get().isFinishing());
        // Destroying the controller completes this screen's lifecycle before the next VkActivity
        // is built.
        loginScreen.destroy();
        assertTrue(String.valueOf(out[0]), out[0] instanceof VkUser);
        assertFalse(((VkUser) out[0]).getUserId().isEmpty());

        VkProxy.logout(activity);
        // Logout also goes through VkActivity instead of clearing the session in place.
        Intent logout = shadowOf(activity).getNextStartedActivity();
        assertEquals(VkActivity.class.getName(), logout.getComponent().getClassName());
        ActivityController<VkActivity> logoutScreen = Robolectric.buildActivity(VkActivity.class, logout).setup();
        // Logout takes no callback, so the wait polls the VK ID instance until its access token is
        // gone.
        Loop.until(() -> VKID.Companion_2.getInstance().getAccessToken() == null);
        assertEquals(null, VKID.Companion_2.getInstance().getAccessToken());
        assertTrue(logoutScreen.get().isFinishing());
        logoutScreen.destroy();
    }

    @Test
    public void pictureShareNeedsTheVkAppAndGoesThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 20×20 ARGB bitmap gives the share a small picture to write.
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        final String[] out = new String[1];
        VkContract.ShareCallback callback = new VkContract.ShareCallback() {
            @Override public void onSuccess(String postId) { out[0] = "ok"; }
            @Override public void onFail(String msg) { out[0] = msg; }
            @Override public void onCanceled() { out[0] = "cancel"; }
        };
        VkProxy.shareLocalPicture(activity, picture, "text", "title", "https://example.com", callback);
        // With no VK app installed, the screen reports the message below during setup, with no
        // looper run, and then finishes.
        ActivityController<VkActivity> first = Robolectric.buildActivity(VkActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("vk is not installed", out[0]);
        assertTrue(first.get().isFinishing());
        first.destroy();

        PackageInfo vk = new PackageInfo();
        vk.packageName = "com.vkontakte.android";
        // Registering a PackageInfo under the VK package name makes the app appear installed for
        // the second attempt.
        shadowOf(activity.getPackageManager()).installPackage(vk);
        out[0] = null;
        VkProxy.shareLocalPicture(activity, picture, "text", "title", "https://example.com", callback);
        ActivityController<VkActivity> second = Robolectric.buildActivity(VkActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        VkActivity screen = second.get();
        Intent toVk;
        // The screen may start other activities for a result first; the loop skips them until it
        // reaches the intent addressed to the VK package.
        do {
            toVk = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!"com.vkontakte.android".equals(toVk.getPackage()));
        // The picture is handed over as a content Uri under the app's own authority, the package
        // name followed by .vk.fileprovider.
        Uri stream = toVk.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".vk.fileprovider", stream.getAuthority());
        // Answering the VK intent with RESULT_OK and no data must reach the callback as success.
        shadowOf(screen).receiveResult(toVk, Activity.RESULT_OK, null);
        Loop.until(() -> out[0] != null);
        assertEquals("ok", out[0]);
        second.destroy();
    }
}
