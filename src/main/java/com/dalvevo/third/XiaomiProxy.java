/*
 * Guards every Xiaomi billing call with a cached availability check, then forwards consume,
 * purchase, purchase-history and product-detail requests to XiaomiApi, copying data field by field
 * between bean and SDK types. The static status mXiaomiStatus starts as NULL and is filled in by
 * init, which isAvailable runs lazily on its first call with a non-null context. Purchases go out
 * through consume as Pur objects and come back from launchBilling and queryPurchases as
 * XiaomiPurchase lists; querySkuDetails turns Sku results into XiaomiSkuDetails. SDK error codes
 * and messages are passed to callers unchanged, while a missing SDK is reported by the proxy
 * itself.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.XiaomiPurchase;
import com.dalvevo.third.bean.XiaomiSkuDetails;
import com.dalvevo.third.xiaomi.Pur;
import com.dalvevo.third.xiaomi.Sku;
import com.dalvevo.third.xiaomi.XiaomiApi;
import com.dalvevo.third.xiaomi.XiaomiCallback;
import com.dalvevo.third.xiaomi.XiaomiManager;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over the optional Xiaomi billing SDK. It converts between the com.dalvevo.third.bean
 * types and the SDK's Pur and Sku types, so callers see only the bean types.
 */
public class XiaomiProxy {
    private static final String TAG = XiaomiProxy.class.getSimpleName();
    /**
     * NULL until init completes with a non-null context; afterwards OPEN or CLOSE, and only a
     * later explicit init call changes it.
     */
    private static Status mXiaomiStatus = Status.NULL;
    private static final String SDK_INVALID_MSG = "Xiaomi SDK is not available";

    /**
     * Unlike the other calls here, an unavailable SDK or a null purchase returns without notifying
     * callback, so in those cases the caller gets no result at all.
     */
    public static void consume(Context context, final XiaomiPurchase xiaomiPurchase, final XiaomiContract.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            return;
        }
        if (xiaomiPurchase == null) {
            LogUtil.w(TAG, "consume: purchase is null");
            return;
        }
        // Copies all eleven bean fields into a new Pur. A field added to either type must be
        // copied here and in the two result converters below, or it will be dropped.
        Pur purchase = new Pur();
        purchase.setAcknowledged(xiaomiPurchase.isAcknowledged());
        purchase.setObfuscatedProfileId(xiaomiPurchase.getObfuscatedProfileId());
        purchase.setPurchaseState(xiaomiPurchase.getPurchaseState());
        purchase.setPurchaseTime(xiaomiPurchase.getPurchaseTime());
        purchase.setPurchaseToken(xiaomiPurchase.getPurchaseToken());
        purchase.setOrderId(xiaomiPurchase.getOrderId());
        purchase.setQuantity(xiaomiPurchase.getQuantity());
        purchase.setSignature(xiaomiPurchase.getSignature());
        purchase.setPackageName(xiaomiPurchase.getPackageName());
        purchase.setSkus(xiaomiPurchase.getSkus());
        purchase.setObfuscatedAccountId(xiaomiPurchase.getObfuscatedAccountId());
        XiaomiApi.consume(context, purchase, new XiaomiCallback.ConsumeListener() {
            @Override
            public void result(String code) {
                if (callback != null) {
                    // The SDK's result code string is forwarded as is; when callback is null, the
                    // result is discarded.
                    callback.result(code);
                }
            }
        });
    }

    public static void endConnection(Context context) {
        LogUtil.i(TAG, "endConnection: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: " + SDK_INVALID_MSG);
            return;
        }
        // Reached only when the SDK is available. On a proxy that has not yet been initialized,
        // the isAvailable check above runs init first.
        XiaomiApi.endConnection();
    }

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. It
        // appears when XiaomiManager cannot be loaded, and the finally block then sets the status
        // to CLOSE.
        try {
            LogUtil.d(TAG, "version: " + XiaomiManager.getVersion());
            if (XiaomiManager.isAvailable(context)) {
                mXiaomiStatus = Status.OPEN;
            } else {
                mXiaomiStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Leaves no NULL behind after a failure, so isAvailable does not retry init on each
            // call. An OPEN or CLOSE set by an earlier init survives a later init that throws.
            if (Status.NULL.equals(mXiaomiStatus)) {
                mXiaomiStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mXiaomiStatus: " + mXiaomiStatus);
    }

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mXiaomiStatus)) {
            init(context);
        }
        // Equivalent to returning whether the status is OPEN: CLOSE gives false, and a null
        // context never reaches this point.
        if (Status.OPEN.equals(mXiaomiStatus)) {
            return true;
        }
        return false;
    }

    public static void launchBilling(Activity activity, String skuId, String obfuscatedProfileId, String orderInfo, final XiaomiContract.PurchaseCallback purListener) {
        LogUtil.i(TAG, "launchBilling: Called!");
        // An Activity is a Context, so the same availability check applies. A missing SDK is
        // reported as code "e3" before the listener null check. If the listener is null, the SDK
        // is never asked to bill.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }

        // The id and order strings are passed to the SDK without any checks here.
        XiaomiApi.launchBilling(activity, skuId, obfuscatedProfileId, orderInfo, new XiaomiCallback.PurListener() {
            @Override
            public void result(List<Pur> purchaseList) {
                // The caller always gets a non-null list. A null or empty SDK list becomes an
                // empty ArrayList; otherwise each Pur is copied into a new XiaomiPurchase in the
                // same order. Example: two Pur items give a list of two beans.
                List<XiaomiPurchase> list = new ArrayList<>();
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    for (Pur purchase : purchaseList) {
                        XiaomiPurchase newPurchase = new XiaomiPurchase();
                        newPurchase.setAcknowledged(purchase.isAcknowledged());
                        newPurchase.setObfuscatedProfileId(purchase.getObfuscatedProfileId());
                        newPurchase.setPurchaseState(purchase.getPurchaseState());
                        newPurchase.setPurchaseTime(purchase.getPurchaseTime());
                        newPurchase.setPurchaseToken(purchase.getPurchaseToken());
                        newPurchase.setOrderId(purchase.getOrderId());
                        newPurchase.setQuantity(purchase.getQuantity());
                        newPurchase.setSignature(purchase.getSignature());
                        newPurchase.setPackageName(purchase.getPackageName());
                        newPurchase.setSkus(purchase.getSkus());
                        newPurchase.setObfuscatedAccountId(purchase.getObfuscatedAccountId());
                        list.add(newPurchase);
                    }
                }
                purListener.result(list);
            }

            @Override
            public void fail(String code, String error) {
                LogUtil.i(TAG, "fail: " + error);
                // The SDK's failure code and message reach the listener unchanged, unlike the
                // proxy's own "e3".
                purListener.fail(code, error);
            }
        });
    }

    /**
     * Same checks as launchBilling: a missing SDK gives fail("e3", ...) when a listener exists,
     * and a null listener stops the call before the SDK is queried.
     */
    public static void queryPurchases(Context context, final XiaomiContract.PurchaseCallback historyListener) {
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

        XiaomiApi.queryPurchases(context, new XiaomiCallback.PurListener() {
            @Override
            public void result(List<Pur> purchaseList) {
                // Same conversion as in launchBilling's result. Keep the two loops in step with
                // each other and with the copy in consume.
                List<XiaomiPurchase> list = new ArrayList<>();
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    for (Pur purchase : purchaseList) {
                        XiaomiPurchase newPurchase = new XiaomiPurchase();
                        newPurchase.setAcknowledged(purchase.isAcknowledged());
                        newPurchase.setObfuscatedProfileId(purchase.getObfuscatedProfileId());
                        newPurchase.setPurchaseState(purchase.getPurchaseState());
                        newPurchase.setPurchaseTime(purchase.getPurchaseTime());
                        newPurchase.setPurchaseToken(purchase.getPurchaseToken());
                        newPurchase.setOrderId(purchase.getOrderId());
                        newPurchase.setQuantity(purchase.getQuantity());
                        newPurchase.setSignature(purchase.getSignature());
                        newPurchase.setPackageName(purchase.getPackageName());
                        newPurchase.setSkus(purchase.getSkus());
                        newPurchase.setObfuscatedAccountId(purchase.getObfuscatedAccountId());
                        list.add(newPurchase);
                    }
                }
                historyListener.result(list);
            }

            @Override
            public void fail(String code, String error) {
                LogUtil.i(TAG, "fail: " + error);
                historyListener.fail(code, error);
            }
        });
    }

    /**
     * skuIds is handed to the SDK without a null or empty check. A missing SDK is reported through
     * fail with only the message, because SkuCallback.fail takes no code.
     */
    public static void querySkuDetails(Context context, List<String> skuIds, final XiaomiContract.SkuCallback skuListener) {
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

        XiaomiApi.querySkuDetails(context, skuIds, new XiaomiCallback.SkuListener() {
            @Override
            public void result(List<Sku> skuList) {
                // Copies eleven Sku fields into each new XiaomiSkuDetails, including both price
                // and original price with their micro amounts. A null or empty SDK list gives an
                // empty list rather than null.
                List<XiaomiSkuDetails> list = new ArrayList<>();
                if (skuList != null && !skuList.isEmpty()) {
                    for (Sku sku : skuList) {
                        XiaomiSkuDetails skuDetails = new XiaomiSkuDetails();
                        skuDetails.setSku(sku.getSku());
                        skuDetails.setDescription(sku.getDescription());
                        skuDetails.setIconUrl(sku.getIconUrl());
                        skuDetails.setPrice(sku.getPrice());
                        skuDetails.setOriginalPrice(sku.getOriginalPrice());
                        skuDetails.setOriginalPriceAmountMicros(sku.getOriginalPriceAmountMicros());
                        skuDetails.setType(sku.getType());
                        skuDetails.setTitle(sku.getTitle());
                        skuDetails.setPriceCurrencyCode(sku.getPriceCurrencyCode());
                        skuDetails.setPriceAmountMicros(sku.getPriceAmountMicros());
                        skuDetails.setPriceRegion(sku.getPriceRegion());
                        list.add(skuDetails);
                    }
                }
                skuListener.result(list);
            }

            @Override
            public void fail(String error) {
                LogUtil.i(TAG, "fail: " + error);
                // The SDK's error message reaches the listener unchanged.
                skuListener.fail(error);
            }
        });
    }
}
