/*
 * Runs one Google Play purchase flow under Robolectric. It resets StandInPlayStore, sets up the
 * device and BillingProxy, then runs GooglePurChase.check, which must answer with an empty
 * purchase list. Next it runs BillingReissue.billingReissue and checks that the backend logged no
 * delivery request. Both steps answer on the main looper, so each wait idles that looper by hand.
 * The check is awaited before the reissue starts, so the reissue runs only once the check has
 * answered.
 */
package com.dalvevo.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.StandInPlayStore;
import com.dalvevo.common.CommonTestBase;
import com.dalvevo.common.pay.check.BillingReissue;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.bean.Purchase;
import com.dravalix.xiyou.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Google Play purchases against the stand-in store, which holds nothing paid: the check finds
 * no store orders, and the reissue delivers nothing to the game server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePurchaseTest extends CommonTestBase {

    @Test
    public void unpaidStoreGivesNoOrdersAndNothingToReissue() throws Exception {
        // Clears store state kept from earlier tests, so the check sees only what this test sets
        // up.
        StandInPlayStore.reset();
        Start.setUpDevice(activity.getApplication()); // a device with the Play Store app
        BillingProxy.init(activity);
        // A one-slot holder written by whichever callback fires. A List means the check succeeded,
        // a String is the failure message, and null means no answer yet.
        final Object[] outcome = new Object[1];
        GooglePurChase.check(activity, "GOOGLE_ORDER", "10000001", "s1", "r1", new PurchaseCallback.CheckCallback() {
            @Override public void onResult(List<Purchase> list) { outcome[0] = list; }
            @Override public void onFail(String msg) { outcome[0] = msg; }
        });
        // Waits at most 10000 ms, idling the main looper every 20 ms so posted callbacks can run.
        // The loop ends as soon as either callback fills outcome[0].
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The holder is put into the assertion text, so a failed check shows its message instead
        // of just a false.
        assertTrue("check failed: " + outcome[0], outcome[0] instanceof List);
        assertEquals(0, ((List<?>) outcome[0]).size());

        BillingReissue.billingReissue(activity);
        // The reissue gives no callback to wait on. The test idles the looper 20 times with 20 ms
        // sleeps, about 400 ms, to give it time to send any request.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // No logged request may contain sendstone or callback, compared case-insensitively.
        for (String request : server.requests()) {
            assertFalse(request, request.toLowerCase().contains("sendstone") || request.toLowerCase().contains("callback"));
        }
    }
}
