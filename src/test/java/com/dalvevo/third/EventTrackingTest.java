/*
 * Initializes the Adjust and TikTok proxies and sends plain, parameterised and revenue events
 * through them, plus one Firebase event. It then searches Robolectric's captured log for the lines
 * each tracker wrote. The assertions go through ShadowLog, so they depend on the exact tag and
 * message text each tracker logs. No callbacks are involved.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Adjust, TikTok and Firebase event tracking through the proxies; the stand-ins log what they would send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackingTest {

    /**
     * Returns true when at least one entry under the tag contains every given fragment, in any
     * order within the message. With no fragments, any entry matches, so the call then only asks
     * whether the tag logged anything at all.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String p : parts) {
                all &= item.msg.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsAndRevenueReachEachTracker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("role", "r1");

        AdjustProxy.init(activity);
        AdjustProxy.trackEvent(activity, "abc123", params);
        AdjustProxy.trackRevenueEvent(activity, "rev456", "4.99", "USD");
        // 'toolong1' has eight characters, and Adjust is expected to reject it as a malformed
        // token. The six-character tokens abc123 and rev456 above are accepted.
        AdjustProxy.trackEvent(activity, "toolong1");
        assertTrue(logged("Adjust", "Event tracked: abc123", "role=r1"));
        assertTrue(logged("Adjust", "Event tracked: rev456", "revenue: 4.99 USD"));
        assertTrue(logged("Adjust", "Malformed Event Token 'toolong1'"));

        TiktokBusinessProxy.init(activity);
        // A null parameter bundle is passed. The assertion below expects the name loginRole to
        // appear as TikTok's Login event, so the proxy maps the event name instead of passing it
        // through unchanged.
        TiktokBusinessProxy.trackEvent(activity, "loginRole", null);
        TiktokBusinessProxy.trackRevenueEvent(activity, "finish_purchase", "order-1", "0.99", "eur");
        assertTrue(logged("TikTokBusinessSdk", "track event: Login"));
        // The lower-case "eur" given above must appear upper-cased as EUR in the logged payload,
        // next to the order id order-1.
        assertTrue(logged("TikTokBusinessSdk", "track event: Purchase", "\"currency\":\"EUR\"", "order-1"));

        FirebaseProxy.logEvent(activity, "level_up", params);
        assertTrue(logged("FA", "Logging event (FE): level_up"));
    }
}
