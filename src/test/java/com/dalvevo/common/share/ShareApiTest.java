package com.dalvevo.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.common.web.EsdkWebViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing to an app by share intent: refused without the app, handed to it when installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    @Test
    public void hybridShareFromThePageReachesWhatsAppAndAnswersThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EsdkWebViewGroup group = new EsdkWebViewGroup(activity);
        activity.setContentView(group);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);

        group.getWebView().getBridge().postMessage("{\"type\":\"SEND_MESSAGE\",\"handler\":\"BusinessModule\","
                + "\"action\":\"shareAction\",\"params\":{\"shareType\":\"whatsapp_link\",\"url\":\"https://game.example/e\","
                + "\"description\":\"Event\"},\"callbackFunction\":\"AcpSDK.cb\",\"callbackID\":\"s1\"}");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("https://game.example/e\nEvent", sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        ShareByHybridApi.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(group.getWebView()).getLastLoadedUrl();
        assertTrue(script, script.contains("whatsapp_link") && script.contains("s1") && script.contains("success"));
    }
}
