/*
 * Runs one-time and subscription purchases through BillingProxy and BillingSubsProxy against
 * StandInPlayStore. Before each test the store is reset and loaded with an in-app product and a
 * subscription, and each proxy's cached probe is cleared so it probes this test's device. In these
 * tests a purchase fails unless approveNextPurchase was called just before it. Callbacks write
 * into the shared result array, which purchases() clears and the await helpers poll through
 * Loop.until. A consumed one-time product disappears from queried purchases, while an acknowledged
 * subscription stays owned and is flagged as acknowledged.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.StandInPlayStore;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dravalix.xiyou.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Google Play one-time and subscription purchases through the proxies, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePlayBillingTest {
    private Activity activity;
    /**
     * Slot 0 holds the purchase list and slot 1 the failure code. Each purchases() call clears
     * both, so an answer left over from an earlier call cannot satisfy the next wait.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        StandInPlayStore.reset();
        // The device is set up before forgetProbe resets each proxy's static Status fields to
        // Status.NULL. The next proxy call then probes again on this device instead of reusing an
        // answer cached by another test class.
        Start.setUpDevice(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Loop.forgetProbe(BillingProxy.class);
        Loop.forgetProbe(BillingSubsProxy.class);
        // 990000 micros is 0.99 in USD, which matches formattedPrice and the price assertions
        // below.
        StandInPlayStore.addProduct("{\"productId\":\"gem_100\",\"type\":\"inapp\",\"title\":\"100 Gems\",\"description\":\"d\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}");
        // The subscription has two pricing phases: a free one at 0 micros, then 4990000 micros.
        // The purchase assertion later expects 4990000, so the paid phase's price is the one
        // reported.
        StandInPlayStore.addProduct("{\"productId\":\"vip_month\",\"type\":\"subs\",\"title\":\"VIP\",\"description\":\"d\","
                + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"t1\",\"pricingPhases\":[{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"Free\"},"
                + "{\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$4.99\"}]}]}");
    }

    private BillingContract.PurchaseCallback purchases() {
        result[0] = result[1] = null;
        return new BillingContract.PurchaseCallback() {
            @Override public void result(List<Purchase> list) { result[0] = list; }
            @Override public void fail(String code, String msg) { result[1] = code; }
        };
    }

    @SuppressWarnings("unchecked")
    private List<Purchase> awaitPurchases() {
        Loop.until(() -> result[0] != null || result[1] != null);
        // A failure code instead of a list fails here with the label "purchase answer".
        assertNotNull("purchase answer", result[0]);
        return (List<Purchase>) result[0];
    }

    /**
     * Returns the failure code. It returns null if the callback answered with a list, or did not
     * answer within Loop's 5000 ms.
     */
    private String awaitFailure() {
        Loop.until(() -> result[0] != null || result[1] != null);
        return (String) result[1];
    }

    @Test
    public void oneTimeProductIsListedStaysUnpaidAndIsConsumedOncePaid() {
        final List<SkuDetail>[] skus = new List[1];
        // "gone" was never added to the store, so only gem_100 comes back, as the size check
        // expects.
        BillingProxy.querySkuDetails(activity, Arrays.asList("gem_100", "gone"), new BillingContract.SkuCallback() {
            @Override public void result(List<SkuDetail> list) { skus[0] = list; }
            @Override public void fail(String message) { }
        });
        Loop.until(() -> skus[0] != null);
        assertEquals(1, skus[0].size());
        assertEquals("$0.99", skus[0].get(0).getPrice());
        assertEquals(990000L, skus[0].get(0).getPriceAmountMicros());
        assertEquals("USD", skus[0].get(0).getPriceCurrencyCode());

        BillingProxy.launchBilling(activity, "gem_100", "account", "profile", purchases());
        // Without approval, the purchase of a listed product ends in failure code "1". The unknown
        // product in the next call gives "e4".
        assertEquals("1", awaitFailure());
        BillingProxy.launchBilling(activity, "gone", "account", "profile", purchases());
        assertEquals("e4", awaitFailure());

        // Called just before the purchase it is meant to let through.
        StandInPlayStore.approveNextPurchase();
        BillingProxy.launchBilling(activity, "gem_100", "account", "profile", purchases());
        Purchase paid = awaitPurchases().get(0);
        assertEquals("gem_100", paid.getSku());
        assertEquals(Purchase.PURCHASED, paid.getPurchaseState());
        // The price comes back as a string of micros, "990000" for the $0.99 product.
        assertEquals("990000", paid.getPriceAmountMicros());

        final String[] consumed = new String[1];
        // The consume listener receives the purchase token, which must be the token of the
        // purchase that was consumed.
        BillingProxy.consume(activity, paid, token -> consumed[0] = token);
        Loop.until(() -> consumed[0] != null);
        assertEquals(paid.getPurchaseToken(), consumed[0]);
        BillingProxy.queryPurchases(activity, purchases());
        // Once consumed, the one-time product no longer appears among owned purchases.
        assertTrue(awaitPurchases().isEmpty());
    }

    @Test
    public void subscriptionStaysUnpaidAndAPaidOneIsAcknowledged() {
        BillingSubsProxy.launchBilling(activity, "vip_month", "", "", purchases());
        // As with the one-time product, an unapproved subscription purchase fails with code "1".
        assertEquals("1", awaitFailure());

        StandInPlayStore.approveNextPurchase();
        BillingSubsProxy.launchBilling(activity, "vip_month", "", "", purchases());
        Purchase paid = awaitPurchases().get(0);
        assertEquals("4990000", paid.getPriceAmountMicros());

        final String[] ack = new String[1];
        // The acknowledge listener receives a code string and a reason; only the code is kept, and
        // "0" is expected.
        BillingSubsProxy.acknowledge(activity, paid, (code, reason) -> ack[0] = code);
        Loop.until(() -> ack[0] != null);
        assertEquals("0", ack[0]);
        BillingSubsProxy.queryPurchases(activity, purchases());
        List<Purchase> owned = awaitPurchases();
        // Unlike the consumed product, the subscription is still owned after acknowledging, with
        // the same token.
        assertEquals(1, owned.size());
        assertEquals(paid.getPurchaseToken(), owned.get(0).getPurchaseToken());
        assertTrue(owned.get(0).isAcknowledged());
    }
}
