/*
 * Starts BaseWebActivity with url and closeBtn extras and finds its EsdkWebView in the view tree.
 * It checks the loaded URL and the bridge object registered as EGJSBridge. It then checks that
 * viewClose finishes the activity and calls the WebCallback once.
 */
package com.dalvevo.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevo.common.bridge.JSBridgeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's full-screen web page: it loads the page it is given, with the JS bridge attached,
 * and closing it tells the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWebActivityTest {

    /**
     * Depth-first search of the view tree that returns the first EsdkWebView found. It returns
     * null when there is none.
     */
    private static EsdkWebView find(View view) {
        if (view instanceof EsdkWebView) return (EsdkWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EsdkWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loadsThePageWithTheBridgeAndReportsClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("url", "http://127.0.0.1:9/event.html")
                .putExtra("closeBtn", true);
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        final int[] closed = new int[1];
        // The callback is set through a static setter after the activity is built, and viewClose
        // must still reach it.
        BaseWebActivity.setCallback(new WebCallback() {
            @Override public void onClose() { closed[0]++; }
        });

        EsdkWebView webView = find(activity.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:9/event.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("EGJSBridge") instanceof JSBridgeHelper);

        activity.viewClose();
        assertTrue(activity.isFinishing());
        // Exactly one close report; a second onClose call would make this 2.
        assertEquals(1, closed[0]);
    }
}
