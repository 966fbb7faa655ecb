/*
 * Wraps a subscription billing layer in static methods that check whether billing can be used,
 * then forward the call and turn the layer's Pur and Sku results into Purchase and SkuDetail beans
 * for the caller's callbacks. One static status is shared by every method. It starts as NULL, and
 * init settles it to OPEN or CLOSE. Because isAvailable runs init on first use, callers need not
 * call init themselves. Results come back through anonymous listeners that adapt one callback
 * shape to the other, and list entries whose JSON fails to parse are dropped instead of failing
 * the whole call.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.third.billing.BillingManager;
import com.dalvevo.third.billing.BillingSubsApi;
import com.dalvevo.third.billing.BillingSubsCallback;
import com.dalvevo.third.billing.Pur;
import com.dalvevo.third.billing.Sku;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingSubsProxy {
    private static final String TAG = "BillingSubsProxy";
    private static final String SDK_INVALID_MSG = "Billing is not available";
    /**
     * Three-state availability shared by all methods. Only init assigns it, always to OPEN or
     * CLOSE, so once it leaves NULL it stays settled unless init is called again.
     */
    private static Status mBillingStatus = Status.NULL;

    /**
     * Probes the billing library and records the outcome. A null context returns before probing
     * and leaves the status as it was. A missing library class or a thrown exception is logged and
     * leaves the status unassigned inside the try.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            LogUtil.d(TAG, "version: "+ BillingManager.getVersion());
            if (BillingManager.isAvailable(context)) {
                mBillingStatus = Status.OPEN;
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // This runs even when an Error other than NoClassDefFoundError escapes the catches. A
            // failed first probe therefore ends as CLOSE instead of NULL, and isAvailable does not
            // probe again on every call.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBillingStatus: "+ mBillingStatus);
    }

    /**
     * Returns true only for OPEN. The first call with a non-null context runs init, and later
     * calls reuse the stored result. For example, with the library absent, init sets CLOSE and
     * every later call returns false without probing.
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

    /**
     * The sku, type and oldSku values are passed through unchanged. When billing is unavailable, a
     * non-null listener gets fail with code "e3" and the unavailable message. When billing is
     * available but the listener is null, the method returns without launching anything.
     */
    public static void launchBilling(Activity activity, String sku, String type,
                                     String oldSku, final BillingContract.PurchaseCallback purListener){
        LogUtil.i(TAG, "launchBilling: Called!");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: "+ SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }

        BillingSubsApi.launchBilling(activity, sku, type, oldSku, new BillingSubsCallback.PurListener() {
            @Override
            public void fail(String code, String message) {
                LogUtil.i(TAG, "fail: "+ message);
                purListener.fail(code, message);
            }

            @Override
            public void result(List<Pur> purs) {
                // Each Pur becomes a Purchase built from its JSON and signature, with its SKU
                // detail attached when present. A parse failure in either the purchase or its SKU
                // detail drops that whole entry, so two Purs with one bad one give a one-element
                // list. A null or empty input gives an empty list, not null.
                ArrayList<Purchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            Purchase purchase = new Purchase(pur.getOriginalJson(), pur.getSignature());
                            if (pur.getSkuDetail() != null) {
                                SkuDetail skuDetail = new SkuDetail(pur.getSkuDetail().getOriginalJson());
                                purchase.setSkuDetail(skuDetail);
                            }
                            purchases.add(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                purListener.result(purchases);
            }
        });
    }

    /**
     * Uses the same availability and null-listener checks as launchBilling, but its conversion
     * below attaches no SKU details.
     */
    public static void queryPurchases(Context context, final BillingContract.PurchaseCallback historyListener){
        LogUtil.i(TAG, "queryPurchases: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryPurchases: "+ SDK_INVALID_MSG);
            if (historyListener != null) {
                historyListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (historyListener == null) {
            LogUtil.w(TAG, "queryPurchases: historyListener is null");
            return;
        }
        
        BillingSubsApi.queryPurchases(context, new BillingSubsCallback.PurListener() {
            @Override
            public void fail(String code, String message) {
                LogUtil.i(TAG, "fail: "+ message);
                historyListener.fail(code, message);
            }

            @Override
            public void result(List<Pur> purs) {
                ArrayList<Purchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            Purchase purchase = new Purchase(pur.getOriginalJson(), pur.getSignature());
                            purchases.add(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                historyListener.result(purchases);
            }
        });
    }

    /**
     * 在线查询物品信息
     *
     * @param skuIds       物品列表
     * @param skuListener  物品查询回调接口
     */
    public static void querySkuDetails(Context context, List<String> skuIds, final BillingContract.SkuCallback skuListener) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        // The failure callback here takes only a message and no code, following the SkuCallback
        // shape.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "querySkuDetails: "+ SDK_INVALID_MSG);
            if (skuListener != null) {
                skuListener.fail(SDK_INVALID_MSG);
            }
            return;
        }
        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }

        BillingSubsApi.querySkuDetails(context, skuIds, new BillingSubsCallback.SkuListener() {
            @Override
            public void fail(String message) {
                LogUtil.i(TAG, "fail: "+ message);
                skuListener.fail(message);
            }

            @Override
            public void result(List<Sku> skus) {
                // SKUs whose JSON fails to parse are left out. A null or empty input yields an
                // empty list.
                ArrayList<SkuDetail> skuDetails = new ArrayList<>();
                if (skus != null && !skus.isEmpty()) {
                    for (Sku sku : skus) {
                        try {
                            SkuDetail skuDetail = new SkuDetail(sku.getOriginalJson());
                            skuDetails.add(skuDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                skuListener.result(skuDetails);
            }
        });
    }

    /**
     * 确认购买
     * @param purchase
     */
    public static void acknowledge(Context context, Purchase purchase, final BillingSubsContract.AcknowledgeCallback callback) {
        // When billing is unavailable or purchase is null, the method returns without calling
        // callback, so callers get no result in those cases.
        LogUtil.i(TAG, "acknowledge: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "acknowledge: "+ SDK_INVALID_MSG);
            return;
        }
        if (purchase == null) {
            LogUtil.w(TAG, "acknowledge: purchase is null");
            return;
        }

        try {
            // Rebuilds the layer's Pur from the bean's original JSON and signature. If that JSON
            // fails to parse, the stack trace is printed and callback is not invoked.
            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
            BillingSubsApi.acknowledgePurchase(context, pur, new BillingSubsCallback.AcknowledgeListener() {
                @Override
                public void result(String resCode, String debugMessage) {
                    // A null callback is allowed: the acknowledgement still goes ahead and its
                    // result is discarded.
                    if (callback != null) {
                        callback.result(resCode, debugMessage);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消费清单
     *
     * @param purchase
     */
    public static void consume(Context context, Purchase purchase, final BillingContract.ConsumeCallback callback) {
        // Mirrors acknowledge: it returns silently when billing is unavailable or purchase is
        // null, and rebuilds the Pur the same way. The result it reports carries only a code.
        LogUtil.i(TAG, "consume: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: "+ SDK_INVALID_MSG);
            return;
        }
        if (purchase == null) {
            LogUtil.w(TAG, "consume: purchase is null");
            return;
        }

        try {
            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
            BillingSubsApi.consume(context, pur, new BillingSubsCallback.ConsumeListener() {
                @Override
                public void result(String resultCode) {
                    if (callback != null) {
                        callback.result(resultCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the close when billing is unavailable. The first call may therefore run init only to
     * find there is nothing to close.
     */
    public static void endConnection(Context context) {
        LogUtil.i(TAG, "endConnection: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: "+ SDK_INVALID_MSG);
            return;
        }
        BillingSubsApi.endConnection();
    }

    /**
     * 展示应用内消息
     */
    public static void showInAppMessages(Activity activity, final BillingSubsContract.InAppMessagesCallback callback){
        // Forwards straight to the billing layer without consulting the status, so it neither
        // triggers init nor reports the unavailable message.
        LogUtil.i(TAG, "showInAppMessages: Called!");
        BillingSubsApi.showInAppMessages(activity, new BillingSubsCallback.InAppMessagesListener() {
            @Override
            public void result(String resultCode) {
                if (callback != null) {
                    callback.result(resultCode);
                }
            }
        });
    }
}
