package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.StandInPlayStore;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay list and pay: the list the game gets carries the store's prices; a pay goes through the
 * channel picker to the store, and a purchase the store approved reaches the game once the
 * backend confirmed its order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameHarness {

    @After
    public void emptyStore() {
        StandInPlayStore.reset();
    }

    @Test
    public void payListHasStorePricesAndAnApprovedPayAnswersTheGame() throws Exception {
        StandInPlayStore.addProduct("{\"productId\":\"xiyou.diamond.60\",\"type\":\"inapp\",\"title\":\"60 Diamonds\",\"description\":\"d\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1090000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"1,09 €\"}}");
        login();
        enterGame();
        PlatformInterface.GetPayList();
        JSONObject first = new JSONArray(await("getPayListCallback")).getJSONObject(0);
        assertEquals("EUR", first.getString("currency"));
        assertEquals("1.09", first.getString("price"));

        StandInPlayStore.approveNextPurchase();
        PlatformInterface.doSdkPay("xiyou.diamond.60", "60 Diamonds", "desc", 1, 0.99f, "order-7", "USD");
        PurchaseUnionActivity picker = opened(PurchaseUnionActivity.class);
        RecyclerView[] channels = new RecyclerView[1];
        waitFor(() -> (channels[0] = find(picker.getWindow().getDecorView(), RecyclerView.class)) != null && channels[0].getChildCount() > 0);
        tap(channels[0].getChildAt(0)); // the store (Google Play) comes first
        assertEquals("order-7", new JSONObject(await("payCallback")).getString("extrasParams"));
        assertTrue(requested("/paysystem/google/callback.shtml"));
    }

    @Test
    public void aStoreAnsweringAfterThreeSecondsGivesThePayListOnce() throws Exception {
        login();
        enterGame();
        PlatformInterface.GetPayList();
        Thread.sleep(3500); // the store's answer stays queued on the main looper past the 3 s timer
        Start.settle();
        assertEquals(1, UnityPlayer.SENT.stream().filter(m -> m[1].equals("getPayListCallback")).count());
    }
}
