/*
 * Recovers undelivered Samsung in-app purchases. samsPurchaseInit sets up the Samsung billing
 * proxy and then fetches the owned list. Each consumable item is reported to the server and then
 * consumed, whether the report succeeded or failed. A shared counter is set to the owned list's
 * size and decremented by each consume callback; when it reaches zero, the proxy is released.
 * Callers use the lazily created shared instance, and init must run first so the proxy is ready
 * before the query.
 */
package com.dalvevo.common.pay.check;

import android.app.Activity;

import com.dalvevo.common.pay.CommonPay;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.third.SamsContract;
import com.dalvevo.third.SamsProxy;
import com.dalvevo.third.bean.SamsPurchase;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamsungReissue {

    private static final String TAG = SamsungReissue.class.getSimpleName();

    /**
     * Number of consume callbacks still expected before SamsProxy.onDestroy is called. It lives on
     * the single shared instance, so overlapping runs share one count.
     */
    private int mHistoryCount = 0;
    private static final String SAM_SEND_STONE_METHOD = "paysystem/samsung_callback.shtml";

    private static final String SAM_CREATE_ORDER_METHOD = "paysystem/dynamicPay_checkout.shtml";
    private static SamsungReissue samsungReissue;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SamsungReissue getInstance() {
        if (samsungReissue == null) {
            samsungReissue = new SamsungReissue();
        }
        return samsungReissue;
    }

    /**
     * The fail and result callbacks count down the same way, so each consume attempt accounts for
     * one item.
     */
    private void consumePurchasedItems(final Activity activity, final String purchaseId) {
        LogUtil.i(TAG, "consumePurchasedItems: Called!");

        SamsProxy.consumePurchasedItems(activity, purchaseId,
                new SamsContract.Consume() {
                    @Override
                    public void fail() {
                        LogUtil.i(TAG, "consumePurchasedItems fail: Called!");

                        historyCount(activity);
                    }

                    @Override
                    public void result(List<SamsPurchase> purchases) {
                        LogUtil.i(TAG, "consumePurchasedItems result: Called!");

                        historyCount(activity);
                    }
                });
    }

    private void handleHistoryPurchase(final Activity activity, final PayEntity sendEntity, List<SamsPurchase> purchases) {
        // The counter takes the size of the whole owned list, not just the consumable items sent
        // below.
        mHistoryCount = purchases.size();
        for (SamsPurchase sp : purchases) {
            if (sp.isConsumable()) {
                sendStone(activity, sp, sendEntity);
            }
        }
    }

    private void historyCount(Activity activity) {
        LogUtil.i(TAG, "historyCount: Called!");
        // Pre-decrement, then test: a count of 1 becomes 0 on the first callback and releases the
        // proxy. Clamping to 0 keeps an extra callback from leaving the value negative.
        if (--mHistoryCount <= 0) {
            mHistoryCount = 0;
            SamsProxy.onDestroy(activity);
        }
    }

    public void samsPurchaseInit(final Activity activity, final PayEntity sendEntity) {
        // PRODUCTION mode is passed on every init, and the owned-list query starts immediately
        // afterwards.
        SamsProxy.init(activity, SamsProxy.SamsPayMode.PRODUCTION);
        samsCheckPurchase(activity, sendEntity);
    }

    private void samsCheckPurchase(final Activity activity, final PayEntity sendEntity) {
        LogUtil.i(TAG, "startPurchase: Called!");
        SamsProxy.getOwnedList(activity, new SamsContract.OwnedProduct() {
            @Override
            public void fail() {
                // A failed owned-list query only logs; the proxy stays initialised and the counter
                // is unchanged.
                LogUtil.e("Query Purchases Fail");
            }

            @Override
            public void result(List<SamsPurchase> purchases) {
                LogUtil.i(TAG, "startPurchase result: Called!");
                if (purchases == null || purchases.isEmpty()) {
                    return;
                }

                handleHistoryPurchase(activity, sendEntity, purchases);
            }
        });


    }

    /**
     * Sends the Samsung order id, purchase id and product id, together with the caller's
     * PayEntity, to the Samsung callback endpoint. Both outcomes lead to consuming the item, so it
     * leaves the owned list either way.
     */
    private void sendStone(final Activity activity, final SamsPurchase purchase, PayEntity sendEntity) {
        LogUtil.i(TAG, "sendStone: Called!");
        final String purchaseId = purchase.getPurchaseId();
        Map<String, String> customParam = new HashMap<>();
        customParam.put("efunOrderId", purchase.getEfunOrderId());
        customParam.put("purchaseId", purchaseId);
        customParam.put("productId", purchase.getProductId());


        CommonPay.sendStone(activity, SAM_SEND_STONE_METHOD,
                sendEntity, customParam, new CommonPayCallback() {
                    @Override
                    public void onFail(String msg) {
                        LogUtil.i(TAG, "sendStone onResult: " + msg);
                        consumePurchasedItems(activity, purchaseId);
                    }

                    @Override
                    public void onResult(String s) {
                        LogUtil.i(TAG, "sendStone onResult: " + s);
                        consumePurchasedItems(activity, purchaseId);
                    }

                });

    }

}
