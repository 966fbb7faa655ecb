/*
 * Drives XiaomiApi under Robolectric against a store service returned by Start.setUpDevice, whose
 * skuJson and configJson fields each test fills with the JSON the store should answer. Results
 * come back through skuListener or purListener into the shared out array, and idle advances the
 * paused main looper so binding, callbacks and delayed float-view work happen inside the test.
 * Besides sku, purchase, consume and connection calls, the tests cover the floating ball and its
 * web panel, start-of-game popups and toasts that the config triggers, the coupon window, and the
 * thread on which the web bridge navigates. setUp resets shared state and tearDown closes the
 * connection before destroying the activity.
 */
package com.xiaomi.billingclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.dalvevo.third.xiaomi.Pur;
import com.dalvevo.third.xiaomi.Sku;
import com.dalvevo.third.xiaomi.XiaomiApi;
import com.dalvevo.third.xiaomi.XiaomiCallback;
import com.dravalix.xiyou.Start;
import com.xiaomi.billingclient.floating.CouponWindowManager;
import com.xiaomi.billingclient.floating.FloatBallManager;
import com.xiaomi.billingclient.floating.ImageFloatController;
import com.xiaomi.billingclient.floating.WebFloatController;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.model.ClientConfig;
import com.xiaomi.billingclient.ui.ProxyBillingActivity;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.web.BaseWebView;
import com.xiaomi.billingclient.web.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The billing jobs through XiaomiApi with the store app present: its billing service is the
 * stand-in, which holds no paid purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaomiStoreTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    private StandInStoreService store;
    /**
     * Slot 0 receives the list given to result, slot 1 the failure text; for purchases that text
     * is the code and message joined by a colon.
     */
    private final Object[] out = new Object[2];

    @Before
    public void setUp() {
        // The returned service's events list holds the names the client reports to it, which
        // several tests search or count.
        store = Start.setUpDevice(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Both fields live on shared instances that persist from test to test, so they are reset
        // before each one.
        BillingModel.getInstance().lastActionTime = 0;
        FloatViewManager.Holder.INSTANCE.dismissed = false;
    }

    @After
    public void tearDown() {
        XiaomiApi.endConnection();
        controller.pause().stop().destroy();
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private final XiaomiCallback.SkuListener skuListener = new XiaomiCallback.SkuListener() {
        @Override public void result(List<Sku> skus) { out[0] = skus; }
        @Override public void fail(String msg) { out[1] = msg; }
    };

    private final XiaomiCallback.PurListener purListener = new XiaomiCallback.PurListener() {
        @Override public void result(List<Pur> purs) { out[0] = purs; }
        @Override public void fail(String code, String msg) { out[1] = code + ":" + msg; }
    };

    @Test
    public void querySkuDetailsListsTheStoreProducts() {
        // One inapp product with its price fields given as strings; the asserts below expect
        // priceAmountMicros and priceCurrencyCode to arrive unchanged on the Sku.
        store.skuJson = "{\"skus\":[{\"sku\":\"gem_60\",\"title\":\"60 gems\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"priceAmountMicros\":\"990000\",\"priceCurrencyCode\":\"USD\"}]}";
        XiaomiApi.querySkuDetails(activity, Collections.singletonList("gem_60"), skuListener);
        idle(100);
        // A bindable store service leads to the native bind mode, unlike the h5 mode chosen when
        // binding fails.
        assertEquals("native", ClientConfig.ConfigHolder.INSTANCE.bindMode);
        List<?> skus = (List<?>) out[0];
        assertEquals(1, skus.size());
        Sku sku = (Sku) skus.get(0);
        assertEquals("gem_60", sku.getSku());
        assertEquals("990000", sku.getPriceAmountMicros());
        assertEquals("USD", sku.getPriceCurrencyCode());
        // The query also reports a cashier_process event to the store.
        assertTrue(store.events.contains("cashier_process"));
    }

    @Test
    public void launchBillingEndsCancelledWhenTheStorePageIsLeft() {
        store.skuJson = "{\"skus\":[{\"sku\":\"gem_60\",\"type\":\"inapp\"}]}";
        XiaomiApi.launchBilling(activity, "gem_60", "account", "profile", purListener);
        idle(100);
        Intent proxy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        assertEquals("gem_60", proxy.getStringExtra("sku"));
        assertEquals("account", proxy.getStringExtra("obfuscatedAccountId"));

        // The proxy page is built by hand from the captured intent, since Robolectric records
        // started activities without launching them; on setup it starts the payment activity for
        // result with flag "developer".
        ProxyBillingActivity page = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        ShadowActivity.IntentForResult payment = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(payment);
        assertEquals("developer", payment.intent.getStringExtra("flag"));
        // Answering with result code 200 and backFlag "cancel" makes purListener.fail run with
        // code "1" and message "USER_CANCELED", which it joins into "1:USER_CANCELED"; result is
        // never called.
        shadowOf(page).receiveResult(payment.intent, 200, new Intent().putExtra("backFlag", "cancel"));
        idle(100);
        assertNull(out[0]);
        assertEquals("1:USER_CANCELED", out[1]);
    }

    @Test
    public void queryPurchasesFindsNothingPaid() {
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        assertEquals(0, ((List<?>) out[0]).size());
    }

    @Test
    public void consumeOfAnUnownedPurchaseGivesNoToken() {
        // A purchase with state 1 and token "token-1" that the store does not hold; consume hands
        // the callback an empty string instead of a token.
        Pur pur = new Pur();
        pur.setPurchaseState(1);
        pur.setPurchaseToken("token-1");
        final String[] token = new String[1];
        XiaomiApi.consume(activity, pur, outToken -> token[0] = outToken);
        idle(100);
        assertEquals("", token[0]);
    }

    @Test
    public void endConnectionUnbindsTheStoreAndTheNextCallBindsAgain() {
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        XiaomiApi.endConnection();
        // endConnection takes effect without idling: the model is disconnected and Robolectric has
        // recorded exactly one unbound service connection.
        assertFalse(BillingModel.getInstance().isConnected());
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        // Cleared so the next assert passes only if the second query delivers a fresh result after
        // binding again.
        out[0] = null;
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        assertTrue(BillingModel.getInstance().isConnected());
        assertNotNull(out[0]);
    }

    @Test
    public void floatBallShowsWhenTheStoreEnablesItAndOpensThePanel() {
        // panelUrl is the page the panel loads when the ball is clicked, as the url assert below
        // confirms.
        store.configJson = "{\"floatingBall\":{\"panelUrl\":\"http://127.0.0.1/panel\",\"x\":1.0,\"y\":0.5,"
                + "\"itemType\":\"Floating\",\"point\":1}}";
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        FloatBallManager ball = FloatBallManager.InstanceHolder.instance;
        assertNotNull(ball.floatView);
        assertTrue(ball.floatView.isAttachedToWindow());
        // Three seconds pass before the click so any delayed work the ball posted after showing
        // has run first.
        idle(3000);

        ball.floatView.floatBall.performClick();
        idle(100);
        WebFloatController panel = WebFloatController.InstanceHolder.instance;
        assertTrue(panel.panel.isAttachedToWindow());
        assertEquals("http://127.0.0.1/panel", panel.url);
        // Showing the panel also sets panelShowing on the shared FloatViewManager, and the close
        // button detaches the panel view again.
        assertTrue(FloatViewManager.Holder.INSTANCE.panelShowing);

        panel.panel.closeButton.performClick();
        idle(100);
        assertFalse(panel.panel.isAttachedToWindow());
    }

    @Test
    @Config(qualifiers = "land")
    public void floatBallKeepsItsHeightInLandscapeOnANotchFlaggedDeviceWithoutCutout() {
        // The property flags a notch while Robolectric's landscape display has no cutout;
        // miuiNotch is cleared so the client reads this override instead of a value kept from
        // another test.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        DeviceUtils.miuiNotch = null;
        store.configJson = "{\"floatingBall\":{\"panelUrl\":\"http://127.0.0.1/panel\",\"x\":1.0,\"y\":0.5}}";
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        FloatBallManager ball = FloatBallManager.InstanceHolder.instance;
        // y is taken right after the ball shows and compared with its value 3 s later, so any
        // later shift of the ball's height fails the test.
        int y = ((WindowManager.LayoutParams) ball.floatView.getLayoutParams()).y;
        idle(3000);
        assertEquals(y, ((WindowManager.LayoutParams) ball.floatView.getLayoutParams()).y);
        // Cleared again so later tests read the system property afresh instead of this override's
        // result.
        DeviceUtils.miuiNotch = null;
    }

    @Test
    public void popupLimitedToOnceShowsOnTheFirstConnectionOnly() {
        // popFrequency 1 limits this popup to a single showing across connections.
        store.configJson = "{\"startGamePopup\":[{\"id\":\"p1\",\"popupType\":2,\"popFrequency\":1,"
                + "\"portraitImage\":\"http://127.0.0.1/p.png\",\"landscapeImage\":\"http://127.0.0.1/l.png\"}]}";
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        ImageFloatController image = ImageFloatController.InstanceHolder.instance;
        assertTrue(image.floatView.isAttachedToWindow());
        // Clicking close drops the controller's floatView reference at once, without idling.
        image.floatView.closeView.performClick();
        assertNull(image.floatView);

        Object firstConfig = FloatViewManager.Holder.INSTANCE.floatConfig;
        XiaomiApi.endConnection();
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        // The second connection fetches a new config object, yet the once-only popup stays closed.
        assertNotSame(firstConfig, FloatViewManager.Holder.INSTANCE.floatConfig);
        assertNull(image.floatView);
    }

    @Test
    public void floatBallShowsAgainForTheNextActivity() {
        store.configJson = "{\"floatingBall\":{\"panelUrl\":\"http://127.0.0.1/panel\",\"x\":1.0,\"y\":0.5}}";
        XiaomiApi.queryPurchases(activity, purListener);
        idle(100);
        // The first activity is destroyed and the connection closed before a new activity makes
        // the next query; controller is reassigned so tearDown destroys the new one.
        controller.pause().stop().destroy();
        XiaomiApi.endConnection();
        controller = Robolectric.buildActivity(Activity.class).setup();
        XiaomiApi.queryPurchases(controller.get(), purListener);
        idle(100);
        FloatBallManager ball = FloatBallManager.InstanceHolder.instance;
        assertNotNull(ball.floatView);
        assertTrue(ball.floatView.isAttachedToWindow());
    }

    @Test
    public void anExpiredToastReportsItsEndOnce() {
        store.configJson = "{\"startGamePopup\":[{\"id\":\"t1\",\"popupType\":3,\"popFrequency\":1,"
                + "\"toastImage\":\"http://127.0.0.1/t.png\",\"dismissTime\":1000}]}";
        // dismissTime 1000 lets the toast expire within the 2000 ms idled below, and its end must
        // be reported exactly once.
        XiaomiApi.queryPurchases(activity, purListener);
        idle(2000);
        assertEquals(1, Collections.frequency(store.events, "cashier_page_end"));
        // Destroying the activity and starting a new one must not report the end a second time.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, Collections.frequency(store.events, "cashier_page_end"));
    }

    @Test
    public void aClosedCouponsTimerLeavesTheNextCouponShown() {
        CouponWindowManager coupon = CouponWindowManager.InstanceHolder.instance;
        FloatConfig.PopupItem first = new FloatConfig.PopupItem();
        first.popupUrl = "http://127.0.0.1/c1";
        // expireTime 1000 gives the first coupon a timer that would fire within the 2000 ms idled
        // later; dismissing it, then showing one with a 10000 ms expiry, checks that the old timer
        // leaves the new coupon attached.
        first.expireTime = 1000;
        coupon.showDelayed(new WeakReference<>(activity), first, () -> { });
        idle(100);
        coupon.dismiss();
        FloatConfig.PopupItem next = new FloatConfig.PopupItem();
        next.popupUrl = "http://127.0.0.1/c2";
        next.expireTime = 10000;
        coupon.showDelayed(new WeakReference<>(activity), next, () -> { });
        idle(2000);
        assertTrue(coupon.couponView.isAttachedToWindow());
        // Dismissed here so the coupon window does not outlast the test.
        coupon.dismiss();
    }

    @Test
    public void pageGoBackFromTheBridgeThreadNavigatesOnTheMainThread() throws InterruptedException {
        final Thread[] navigatedOn = new Thread[1];
        BaseWebView web = new BaseWebView(activity) {
            @Override
            public void goBack() {
                navigatedOn[0] = Thread.currentThread();
                super.goBack();
            }
        };
        // Two history entries give the web view a page to go back to.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/a");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/b");
        // The bridge is the object the view registered as its IapJsKit JavaScript interface.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("IapJsKit");
        // goBack is called from a separate thread, as a page's script call would be; join waits
        // for it to return and idle then runs what it posted to the main looper.
        Thread page = new Thread(bridge::goBack);
        page.start();
        page.join();
        idle(100);
        assertEquals(Looper.getMainLooper().getThread(), navigatedOn[0]);
    }
}
