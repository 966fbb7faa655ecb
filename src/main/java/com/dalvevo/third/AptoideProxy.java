/*
 * Wraps the AptoideApi billing calls in static methods that first check whether the SDK is usable,
 * then turn its Pur and Sku objects into the shared Purchase and SkuDetail beans. One static
 * field, mBillingStatus, starts as NULL. The first isAvailable call with a non-null context runs
 * init, which sets the field to OPEN or CLOSE, and later calls reuse that answer. consume,
 * endConnection, launchBilling and both queries call isAvailable first, so they stop before
 * touching AptoideApi once init has found the SDK unusable. Results arrive through SDK listeners
 * and are passed on to the AptoideContract callbacks.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.aptoide.AptoideApi;
import com.dalvevo.third.aptoide.AptoideCallback;
import com.dalvevo.third.aptoide.AptoideManager;
import com.dalvevo.third.aptoide.Pur;
import com.dalvevo.third.aptoide.Sku;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AptoideProxy {
    private static final String SDK_INVALID_MSG = "Billing is not available";
    private static final String TAG = "AptoideProxy";

    /**
     * Cached SDK state, shared by every method through isAvailable: NULL until init runs with a
     * non-null context, then OPEN or CLOSE.
     */
    private static Status mBillingStatus = Status.NULL;

    /**
     * Rebuilds a Pur from the purchase's original JSON and signature, and the response code comes
     * back unchanged. When billing is unavailable or purchase is null it only logs, so callback is
     * not called in those cases; callback itself may be null.
     */
    public static void consume(final Context context, Purchase purchase, final AptoideContract.ConsumeCallback callback) {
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
            // A JSONException thrown while building the Pur or starting the call is printed below,
            // and callback then receives nothing.
            AptoideApi.consume(context, new Pur(purchase.getOriginalJson(), purchase.getSignature()), new AptoideCallback.ConsumeListener() {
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
     * Forwards to AptoideApi.endConnection only when the SDK was found usable; otherwise it is a
     * logged no-op.
     */
    public static void endConnection(Context context) {
        LogUtil.i(TAG, "endConnection: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: " + SDK_INVALID_MSG);
            return;
        }
        AptoideApi.endConnection();
    }

    /**
     * A null context returns early and leaves the status at whatever it was, so a later
     * isAvailable call with a real context still gets to run the check.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        try {
            // The version lookup sits inside the try, so a missing SDK class shows up here as
            // NoClassDefFoundError and is caught instead of propagating.
            LogUtil.d(TAG, "version: " + AptoideManager.getVersion());
            if (AptoideManager.isAvailable(context)) {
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
     * Runs init only while the status is NULL. Once it is OPEN or CLOSE it is not rechecked here,
     * so a CLOSE result sticks until init is called directly. A null context returns false without
     * touching the status.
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
                                     String payload, final AptoideContract.PurchaseCallback purListener) {
        LogUtil.i(TAG, "launchBilling: Called!");
        // Unlike consume, an unavailable SDK is reported to the listener, with the code e3 and the
        // shared message.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        // A null listener is refused before the SDK call, so no purchase flow starts without a
        // receiver for its result.
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }
        AptoideApi.launchBilling(activity, skuId, skuType, payload, new AptoideCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Each Pur becomes a Purchase, with its sku detail copied when present. An item
                // whose JSON fails to parse is printed and skipped: three Pur items with one
                // malformed give the listener two Purchases. A null or empty input yields an empty
                // list, never null.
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
     * Uses the same availability and null-listener guards as launchBilling, then asks AptoideApi
     * for the purchases it already holds.
     */
    public static void queryPurchases(Context context, final AptoideContract.PurchaseCallback historyListener) {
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

        AptoideApi.queryPurchases(context, new AptoideCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Unlike launchBilling, only the JSON and signature are copied here; no SkuDetail
                // is attached. Malformed entries are dropped.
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
     * The failure callback takes only a message, so the unavailable case carries no e3 code here.
     * skuIdList is passed on as given.
     */
    public static void querySkuDetails(Context context, List<String> skuIdList, final AptoideContract.SkuCallback skuListener) {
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
        AptoideApi.querySkuDetails(context, skuIdList, new AptoideCallback.SkuListener() {
            @Override
            public void result(List<Sku> skuList) {
                // Each Sku's original JSON becomes a SkuDetail. Parse failures are printed and
                // skipped, so the result can be shorter than skuList.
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
