/*
 * Puts static, availability-checked entry points in front of BillingApi and converts its Pur and
 * Sku results into the Purchase and SkuDetail beans the rest of the app uses. Availability is
 * decided once and cached in mBillingStatus. isAvailable triggers init while the value is NULL,
 * and init stores OPEN or CLOSE from BillingManager. The consume, connection, purchase and query
 * methods all gate on isAvailable, then register an SDK listener that converts results and passes
 * them to the BillingContract callbacks.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.third.billing.BillingApi;
import com.dalvevo.third.billing.BillingCallback;
import com.dalvevo.third.billing.BillingManager;
import com.dalvevo.third.billing.Pur;
import com.dalvevo.third.billing.Sku;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingProxy {
    private static final String SDK_INVALID_MSG = "Billing is not available";
    private static final String TAG = "BillingProxy";

    /**
     * Starts as NULL; becomes OPEN or CLOSE the first time init completes with a non-null context,
     * and every operation reads it through isAvailable.
     */
    private static Status mBillingStatus = Status.NULL;

    /**
     * Turns the purchase back into a Pur from its stored JSON and signature; the SDK's response
     * code is relayed as-is. An unavailable SDK or a null purchase ends in a log line with no
     * callback, and callback may be null.
     */
    public static void consume(final Context context, Purchase purchase, final BillingContract.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            return;
        }
        if (purchase == null) {
            LogUtil.w(TAG, "consume: purchase is null");
            return;
        }
        try {
            // If building the Pur or starting the call throws JSONException, it is printed and the
            // consume request is not reported to callback.
            BillingApi.consume(context, new Pur(purchase.getOriginalJson(), purchase.getSignature()), new BillingCallback.ConsumeListener() {
                @Override
                public void result(String respCode) {
                    if (callback != null) {
                        callback.result(respCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond a warning when the SDK was not found usable.
     */
    public static void endConnection(Context context) {
        LogUtil.i(TAG, "endConnection: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: " + SDK_INVALID_MSG);
            return;
        }
        BillingApi.endConnection();
    }

    /**
     * Returns before touching the status when context is null, so the status stays NULL and the
     * check is retried on the next isAvailable call.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        try {
            // Because the version read is inside the try, a missing SDK class is caught as
            // NoClassDefFoundError here, and the finally block then records CLOSE.
            LogUtil.d(TAG, "version: " + BillingManager.getVersion());
            if (BillingManager.isAvailable(context)) {
                mBillingStatus = Status.OPEN;
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Status falls back to CLOSE when the SDK could not be checked
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBillingStatus: " + mBillingStatus);
    }

    /**
     * The first call with a non-null context fills in the status through init. After that the
     * cached OPEN or CLOSE decides every answer, with no fresh check.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mBillingStatus)) {
            init(context);
        }

        if (Status.OPEN.equals(mBillingStatus)) {
            return true;
        }
        return false;
    }


    public static void launchBilling(Activity activity, String skuId, String skuType,
                                     String payload, final BillingContract.PurchaseCallback purListener) {
        LogUtil.i(TAG, "launchBilling: Called!");
        // An unavailable SDK is reported as failure code e3 with the shared message, if a listener
        // was given.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        // Stops before contacting BillingApi when there is no listener for the result.
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }
        BillingApi.launchBilling(activity, skuId, skuType, payload, new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Converts each Pur into a Purchase and attaches a SkuDetail when the Pur carries
                // one. Entries that fail JSON parsing are printed and left out: two Pur items with
                // one bad one give a single Purchase. Null or empty input gives an empty list.
                List<Purchase> pl = new ArrayList<Purchase>();
                if (purList != null && !purList.isEmpty()) {
                    for (Pur purItem : purList) {
                        try {
                            Purchase p = new Purchase(purItem.getOriginalJson(), purItem.getSignature());
                            if (purItem.getSkuDetail() != null) {
                                p.setSkuDetail(new SkuDetail(purItem.getSkuDetail().getOriginalJson()));
                            }
                            pl.add(p);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                purListener.result(pl);
            }

            @Override
            public void fail(String respCode, String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                purListener.fail(respCode, msg);
            }
        });
    }

    /**
     * Guards exactly like launchBilling, including the e3 failure, before asking BillingApi for
     * owned purchases.
     */
    public static void queryPurchases(Context context, final BillingContract.PurchaseCallback historyListener) {
        LogUtil.i(TAG, "queryPurchases: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            if (historyListener != null) {
                historyListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (historyListener == null) {
            LogUtil.w(TAG, "queryPurchases: historyListener is null");
            return;
        }

        BillingApi.queryPurchases(context, new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Copies only JSON and signature, so these Purchases carry no SkuDetail.
                // Unparseable entries are skipped, and an empty list replaces a null one.
                List<Purchase> pl = new ArrayList<Purchase>();
                if (purList != null && !purList.isEmpty()) {
                    for (Pur purItem : purList) {
                        try {
                            Purchase p = new Purchase(purItem.getOriginalJson(), purItem.getSignature());
                            pl.add(p);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                historyListener.result(pl);
            }

            @Override
            public void fail(String respCode, String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                historyListener.fail(respCode, msg);
            }
        });
    }

    /**
     * This failure callback has no code parameter, so an unavailable SDK is reported with the
     * message alone.
     */
    public static void querySkuDetails(Context context, List<String> skuIdList, final BillingContract.SkuCallback skuListener) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (skuListener != null) {
                skuListener.fail(SDK_INVALID_MSG);
            }
            return;
        }
        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        BillingApi.querySkuDetails(context, skuIdList, new BillingCallback.SkuListener() {
            @Override
            public void result(List<Sku> skuList) {
                // Builds one SkuDetail per Sku from its original JSON, skipping any that fail to
                // parse, so the list handed on can be shorter than what the SDK returned.
                List<SkuDetail> skuDetailList = new ArrayList<SkuDetail>();
                if (skuList != null && !skuList.isEmpty()) {
                    for (Sku s : skuList) {
                        try {
                            skuDetailList.add(new SkuDetail(s.getOriginalJson()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                skuListener.result(skuDetailList);
            }

            @Override
            public void fail(String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                skuListener.fail(msg);
            }
        });
    }

}
