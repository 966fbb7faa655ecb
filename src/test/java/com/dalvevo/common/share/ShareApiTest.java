/*
 * Tests the share APIs using Robolectric's package manager and its record of started activities.
 * Without the target package installed, the listener gets a failure. With it installed, the share
 * intent is started for result, and passing that result to the API's onActivityResult completes
 * the listener. The hybrid path is driven two ways: from a message posted on the web view bridge,
 * and directly through executeShare. Its answers go back to the page through
 * ShareByHyListener.callBackToJs as a code and message.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sharing to an app by share intent: refused without the app, handed to it when installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareApiTest {

    @Test
    public void whatsAppMessageGoesToTheInstalledApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends in order, so index 0 holds the first share's outcome and index 1
        // the second's.
        final List<String> outcomes = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override public void onSuccess(String msg) { outcomes.add("ok"); }
            @Override public void onFail(String msg) { outcomes.add("fail: " + msg); }
        };

        // com.whatsapp is not installed yet, so the share fails at once. The outcome is read right
        // away with no looper idling, so it must be reported synchronously.
        WhatsAppShareApi.shareMessage(activity, "Join me", "https://game.example/invite", listener);
        assertEquals("fail: The APP is not installed", outcomes.get(0));

        // Registering a PackageInfo with just the package name is enough for the install check in
        // this test.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
        WhatsAppShareApi.shareMessage(activity, "Join me", "https://game.example/invite", listener);
        // The share is launched for result. The recorded request code is what must be handed back
        // to onActivityResult.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        // The message comes first and the link second, joined by a newline.
        assertEquals("Join me\nhttps://game.example/invite", sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        // Reporting the same request code with RESULT_OK completes the listener with success, even
        // with null data.
        WhatsAppShareApi.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("ok", outcomes.get(1));
    }

    @Test
    public void hybridShareFromThePageReachesWhatsAppAndAnswersThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the group as content attaches its web view to the activity window before the
        // page message is posted.
        EsdkWebViewGroup group = new EsdkWebViewGroup(activity);
        activity.setContentView(group);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);

        // A page-style SEND_MESSAGE asking BusinessModule for shareAction. Its callbackID s1 must
        // reappear in the script sent back to the page.
        group.getWebView().getBridge().postMessage("{\"type\":\"SEND_MESSAGE\",\"handler\":\"BusinessModule\","
                + "\"action\":\"shareAction\",\"params\":{\"shareType\":\"whatsapp_link\",\"url\":\"https://game.example/e\","
                + "\"description\":\"Event\"},\"callbackFunction\":\"AcpSDK.cb\",\"callbackID\":\"s1\"}");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        // Here the url comes first and the description second, the reverse of the
        // message-then-link order in the direct WhatsApp share.
        assertEquals("https://game.example/e\nEvent", sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        ShareByHybridApi.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        // The looper is idled so any answer posted to the main thread runs. The web view's last
        // loaded URL then holds the script sent to the page.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(group.getWebView()).getLastLoadedUrl();
        // The script must carry the share type, the callback id s1 and success.
        assertTrue(script, script.contains("whatsapp_link") && script.contains("s1") && script.contains("success"));
    }

    @Test
    public void messengerMessageCarriesTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.orca";
        shadowOf(activity.getPackageManager()).installPackage(info);

        // Arguments are link then message, but the shared text is the message, a space, then the
        // link. No listener is passed.
        MessengerShareApi.shareMessage(activity, "https://game.example/invite", "Join me", null);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Join me https://game.example/invite", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hybridShareWorksInTurkishAndAnswersAnUnknownType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
        final List<String> codes = new ArrayList<>();
        ShareByHybridApi.ShareByHyListener page = new ShareByHybridApi.ShareByHyListener() {
            @Override public void callBackToJs(Map<String, Object> body, String code, String msg) { codes.add(code); }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://game.example/e");
        params.put("description", "Event");

        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            params.put("shareType", "whatsapp_link");
            ShareByHybridApi.executeShare(activity, params, page);
        } finally {
            Locale.setDefault(before);
        }
        // The WhatsApp activity still starts, which shows whatsapp_link was matched under the
        // Turkish locale.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());

        // whatsapp_story is not accepted, and the page is answered through callBackToJs with code
        // 609 and no activity start.
        params.put("shareType", "whatsapp_story");
        ShareByHybridApi.executeShare(activity, params, page);
        assertEquals("609", codes.get(0));
    }

    @Test
    public void hybridImageShareWithoutTheDataPrefixIsAnsweredAsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // An image value without a data: prefix is expected to be treated as an empty image and
        // answered synchronously.
        params.put("shareType", "facebook_image");
        params.put("image", "iVBORw0KGgo=");
        ShareByHybridApi.executeShare(activity, params, new ShareByHybridApi.ShareByHyListener() {
            @Override public void callBackToJs(Map<String, Object> body, String code, String msg) { answers.add(code + " " + msg); }
        });
        assertEquals("609 image isEmpty!", answers.get(0));
    }
}
