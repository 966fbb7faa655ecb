/*
 * Runs the billing client under Robolectric with the store's bind action made unbindable, and
 * checks three jobs. It checks that startConnection still reports success and picks the h5 bind
 * mode, that launchBilling finishes setup without returning purchases or starting any activity,
 * and that queryPurchases returns an empty list. Every test collects results in the shared out
 * array and advances the paused main looper with idle.
 */
package com.xiaomi.billingclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dalvevo.third.xiaomi.Pur;
import com.dalvevo.third.xiaomi.XiaomiApi;
import com.dalvevo.third.xiaomi.XiaomiCallback;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.model.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * A device without the store app: the billing service can't be bound, so the client takes its web
 * fallback, whose pages are not fetched here; nothing gets paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaomiNoStoreTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Slot 0 holds the purchase list passed to result and slot 1 the "code:msg" text passed to
     * fail; null means that callback never ran.
     */
    private final Object[] out = new Object[2];

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Robolectric makes bindService fail for this action, which sends the client down its
        // non-native path.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.xiaomi.global.payment.BIND_SERVICE");
        // BillingModel.getInstance() returns one shared object, so lastActionTime is reset here
        // rather than carried over from an earlier test.
        BillingModel.getInstance().lastActionTime = 0;
    }

    @After
    public void tearDown() {
        // The connection is ended before the activity is destroyed, and idle then runs whatever
        // main-looper tasks these steps posted.
        XiaomiApi.endConnection();
        controller.pause().stop().destroy();
        idle(100);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due within that span,
     * so posted and delayed callbacks fire inside the test.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private final XiaomiCallback.PurListener purListener = new XiaomiCallback.PurListener() {
        @Override public void result(List<Pur> purs) { out[0] = purs; }
        @Override public void fail(String code, String msg) { out[1] = code + ":" + msg; }
    };

    @Test
    public void connectFallsBackToTheWebPages() {
        final BillingResult[] setup = new BillingResult[1];
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult billingResult) { setup[0] = billingResult; }
            @Override public void onBillingServiceDisconnected() { }
        });
        idle(400);
        assertEquals(0, setup[0].getResponseCode());
        assertEquals("h5", ClientConfig.ConfigHolder.INSTANCE.bindMode);
        assertTrue(client.isReady());
    }

    @Test
    public void launchBillingCompletesNoPurchase() {
        XiaomiApi.launchBilling(activity, "gem_60", "account", "profile", purListener);
        idle(2000);
        assertTrue(BillingModel.getInstance().setupFinished);
        assertNull(out[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void queryPurchasesWithNoOpenOrderIsEmpty() {
        XiaomiApi.queryPurchases(activity, purListener);
        idle(400);
        // If the listener never called result, out[0] stays null and this line throws instead of
        // failing the size check.
        assertEquals(0, ((List<?>) out[0]).size());
    }
}
