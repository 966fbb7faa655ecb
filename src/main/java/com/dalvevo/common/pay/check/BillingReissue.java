/*
 * Recovers Google Play payments that were paid but not yet delivered. It queries owned one-time
 * purchases and subscriptions and matches each purchased item against a locally saved
 * ReissueOrder. billingReissue starts both queries; each runs asynchronously, and its callback
 * walks the returned list. Items that are in the purchased state and still have a saved record are
 * either sent to the server through ReissueHelper.sendStone or, when already settled, cleaned up
 * so they are not retried.
 */
package com.dalvevo.common.pay.check;

import android.content.Context;

import com.dalvevo.common.pay.bean.ReissueOrder;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.BillingSubsProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.LogUtil;

import java.util.List;

public class BillingReissue {

    private static final String TAG = "BillingReissue";

    /**
     * The two queries are independent, so their callbacks can arrive in either order, and one
     * failing does not stop the other.
     */
    public static void billingReissue(Context context) {
        LogUtil.i(TAG, "billingReissue: called!");
        purchaseReissue(context);
        subscriptionReissue(context);
    }

    /**
     * Only items that still have a saved order are handled. An acknowledged item is consumed, and
     * its record is removed once consume reports back, whatever the message. An unacknowledged one
     * is sent to the server as a non-subscription, and ReissueHelper consumes it after a
     * successful reply.
     */
    private static void handleHistoryPurchase(final Context context, List<Purchase> purchases) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        for (final Purchase mPurchase : purchases) {

            // 1 = purchased
            if (mPurchase.getPurchaseState() != 1) {
                continue;
            }

            final String key = mPurchase.getOrderId();
            final String backUp = mPurchase.getPurchaseToken();
            ReissueOrder order = ReissueHelper.getReissueOrder(context, key, backUp);
            if (order == null) continue;

            if (mPurchase.isAcknowledged()) {

                BillingProxy.consume(context, mPurchase, new BillingContract.ConsumeCallback() {
                    @Override
                    public void result(String msg) {
                        ReissueHelper.clearReissueOrder(context, key, backUp);
                    }
                });


            } else {
                ReissueHelper.sendStone(context, mPurchase, order, false);
            }

        }
    }

    /**
     * Unlike one-time purchases, acknowledgement is checked first here. An acknowledged
     * subscription only has its saved record cleared, with no lookup and no server call.
     */
    private static void handleHistorySubs(Context context, List<Purchase> purchases) {
        LogUtil.i(TAG, "handleHistorySubs: Called!");
        for (final Purchase purchase : purchases) {
            LogUtil.e(TAG, "purchase: " + purchase.toString());

            // 1 = purchased
            if (purchase.getPurchaseState() != 1) {
                continue;
            }

            final String key = purchase.getOrderId();
            final String backUp = purchase.getPurchaseToken();

            if (purchase.isAcknowledged()) {
                ReissueHelper.clearReissueOrder(context, key, backUp);
                continue;
            }

            ReissueOrder order = ReissueHelper.getReissueOrder(context, key, backUp);
            if (order == null) continue;
            ReissueHelper.sendStone(context, purchase, order, true);
        }
    }


    private static void purchaseReissue(final Context context) {
        LogUtil.i(TAG, "purchaseReissue: called!");

        // A null context returns before any query starts, so neither callback fires.
        if (context == null) return;

        BillingProxy.queryPurchases(context, new BillingContract.PurchaseCallback() {
            @Override
            public void fail(String errCode, String errMsg) {
                LogUtil.w(TAG, "queryPurchases fail: " + errCode);
                LogUtil.w(TAG, "queryPurchases fail: " + errMsg);
            }

            @Override
            public void result(List<Purchase> histories) {
                // A missing or empty list means there is nothing to reissue. The fail branch only
                // logs, so a query error leaves saved records for a later run.
                if (histories == null || histories.isEmpty()) return;

                handleHistoryPurchase(context, histories);

            }
        });
    }

    private static void subscriptionReissue(final Context context) {
        LogUtil.i(TAG, "subscriptionReissue: called!");

        if (context == null) return;

        BillingSubsProxy.queryPurchases(context, new BillingContract.PurchaseCallback() {
            @Override
            public void fail(String errCode, String errMsg) {
                LogUtil.w(TAG, "queryPurchases fail: " + errCode);
                LogUtil.w(TAG, "queryPurchases fail: " + errMsg);
            }

            @Override
            public void result(List<Purchase> histories) {
                if (histories == null || histories.size() <= 0) return;

                handleHistorySubs(context, histories);

            }
        });

    }

}
