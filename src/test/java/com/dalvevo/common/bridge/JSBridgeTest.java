/*
 * Posts JSON messages to the JSBridgeHelper of an EsdkWebViewGroup the way a page would, and reads
 * the reply as the last URL loaded into the shadow web view, where replies appear as "javascript:"
 * URLs. One test checks replies routed to the named callback function with the callback ID; the
 * other checks that a system event reaches the page only after it registered a listener.
 */
package com.dalvevo.common.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dalvevo.common.web.EsdkWebViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page's messages through the JS bridge of the SDK's web view, and the answers injected back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSBridgeTest {

    private String lastScript(EsdkWebViewGroup group) {
        // Running the main looper first lets replies posted there be loaded before the URL is
        // read; returning "" instead of null keeps the startsWith and contains checks from
        // throwing.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(group.getWebView()).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    @Test
    public void asyncCallIsAnsweredThroughTheCallbackFunction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EsdkWebViewGroup group = new EsdkWebViewGroup(activity);
        activity.setContentView(group);
        JSBridgeHelper bridge = group.getWebView().getBridge();

        // callbackFunction names the JS function the reply must call and callbackID is echoed
        // back, so the reply is expected to begin with "javascript:AcpSDK.cb(" and carry
        // JS_BRIDGE_VERSION and "c1".
        bridge.postMessage("{\"type\":\"SEND_MESSAGE\",\"handler\":\"BusinessModule\",\"action\":\"hybridVersionAction\","
                + "\"params\":{},\"callbackFunction\":\"AcpSDK.cb\",\"callbackID\":\"c1\"}");
        String script = lastScript(group);
        assertTrue(script, script.startsWith("javascript:AcpSDK.cb("));
        assertTrue(script, script.contains(JSBridgeHelper.JS_BRIDGE_VERSION) && script.contains("c1"));

        // Asks whether UIModule supports an action name it does not have; the reply must contain
        // "404" together with this message's ID "c2".
        bridge.postMessage("{\"type\":\"SEND_MESSAGE\",\"handler\":\"BusinessModule\",\"action\":\"checkActionIsSupportAction\","
                + "\"params\":{\"moduleName\":\"UIModule\",\"actionName\":\"noSuchAction\"},\"callbackFunction\":\"AcpSDK.cb\",\"callbackID\":\"c2\"}");
        script = lastScript(group);
        assertTrue(script, script.contains("404") && script.contains("c2"));
    }

    @Test
    public void pageHearsTheSystemEventsItAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EsdkWebViewGroup group = new EsdkWebViewGroup(activity);
        activity.setContentView(group);
        JSBridgeHelper bridge = group.getWebView().getBridge();

        // Before any listener is registered, raising the background event must leave no script
        // naming it.
        JSBridgeModuleEventMonitor.onApplicationEnterBackgroundEvent();
        assertTrue(!lastScript(group).contains("applicationEnterBackgroundEvent"));

        // This message has no callback fields; it only registers the page's listener, so the next
        // background event is expected to produce a script naming both the module and the event.
        bridge.postMessage("{\"type\":\"SEND_MESSAGE\",\"handler\":\"SystemEventModule\",\"action\":\"addEventListenerAction\","
                + "\"params\":{\"eventName\":\"applicationEnterBackgroundEvent\"}}");
        JSBridgeModuleEventMonitor.onApplicationEnterBackgroundEvent();
        String script = lastScript(group);
        assertTrue(script, script.contains("SystemEventModule") && script.contains("applicationEnterBackgroundEvent"));
        bridge.unbind();
    }
}
