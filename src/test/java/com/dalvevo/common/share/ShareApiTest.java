package com.dalvevo.common.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalvevo.common.share.contract.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing to an app by share intent: refused without the app, handed to it when installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareApiTest {

    @Test
    public void whatsAppMessageGoesToTheInstalledApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> outcomes = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override public void onSuccess(String msg) { outcomes.add("ok"); }
            @Override public void onFail(String msg) { outcomes.add("fail: " + msg); }
        };

        WhatsAppShareApi.shareMessage(activity, "Join me", "https://game.example/invite", listener);
        assertEquals("fail: The APP is not installed", outcomes.get(0));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
        WhatsAppShareApi.shareMessage(activity, "Join me", "https://game.example/invite", listener);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("Join me\nhttps://game.example/invite", sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        WhatsAppShareApi.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("ok", outcomes.get(1));
    }
}
