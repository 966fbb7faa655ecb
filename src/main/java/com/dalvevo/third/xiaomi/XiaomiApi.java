/*
 * Wraps the in-app billing client in static calls that query products, start a purchase, list
 * purchases and consume a purchase. Each call first goes through connection(), which reuses one
 * shared BillingClient while isConnection is true and otherwise builds and connects a new one.
 * Library callbacks are posted to the calling Activity's UI thread, where their data is copied
 * into the local Sku and Pur types and handed to the caller's listener. Purchase outcomes arrive
 * through the listener built by getListener, which reports to whichever PurListener launchBilling
 * last stored in mPurchaseListener.
 */
package com.dalvevo.third.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.third.xiaomi.XiaomiCallback.Connection;
import com.dalvevo.third.xiaomi.XiaomiCallback.ConsumeListener;
import com.dalvevo.third.xiaomi.XiaomiCallback.PurListener;
import com.dalvevo.third.xiaomi.XiaomiCallback.SkuListener;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsParams;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class XiaomiApi {
    private static final String TAG = "XiaomiApi";

    /**
     * Created in connection() and reused by every request while isConnection is true; each rebuild
     * overwrites it, so later requests use the newest instance.
     */
    private static BillingClient mBillingClient;
    /**
     * PurListener of the most recent launchBilling that matched its sku; the shared
     * purchase-update listener reports to it, so a newer purchase flow takes over callbacks from
     * an earlier one.
     */
    private static PurListener mPurchaseListener;
    /**
     * Set true only after setup finishes with code 0, and set false on setup failure, on
     * disconnect and in endConnection; connection() relies on it to skip reconnecting.
     */
    private static boolean isConnection;

    /**
     * Fetches details for the given product ids and delivers them as Sku objects to skuListener on
     * the UI thread. Bad arguments are reported at once through fail, and a null listener only
     * logs and returns. context must be an Activity, because connection() requires one and the
     * response is posted through its runOnUiThread.
     */
    public static void querySkuDetails(final Context context, List<String> skuList, final SkuListener skuListener) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        if (context == null) {
            skuListener.fail("context is null");
            return;
        }
        if (skuList == null || skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }
        connection(context, new Connection() {
            @Override
            public void connected() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // Queries with type "inapp", the same type launchBilling and queryPurchases use.
                params.setSkusList(skuList).setType("inapp");
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        LogUtil.i(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 0 = OK
                                if (billingResult.getResponseCode() == 0) {
                                    // A code of 0 with a null or empty list still calls result,
                                    // with an empty list rather than fail.
                                    ArrayList<Sku> skus = new ArrayList<>();
                                    if (list != null && !list.isEmpty()) {
                                        for (SkuDetails details : list) {
                                            // Each SkuDetails becomes one Sku in the same order,
                                            // with its fields copied one by one.
                                            Sku sku = new Sku();
                                            sku.setSku(details.getSku());
                                            sku.setDescription(details.getDescription());
                                            sku.setIconUrl(details.getIconUrl());
                                            sku.setPrice(details.getPrice());
                                            sku.setOriginalPrice(details.getOriginalPrice());
                                            sku.setOriginalPriceAmountMicros(details.getOriginalPriceAmountMicros());
                                            sku.setType(details.getType());
                                            sku.setTitle(details.getTitle());
                                            sku.setPriceCurrencyCode(details.getPriceCurrencyCode());
                                            sku.setPriceAmountMicros(details.getPriceAmountMicros());
                                            sku.setPriceRegion(details.getPriceRegion());
                                            skus.add(sku);
                                        }
                                    }
                                    skuListener.result(skus);
                                } else {
                                    LogUtil.w(TAG, "onSkuDetailsResponse: Response Code is not OK");
                                    LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                                    // SkuListener.fail takes only a message, so the numeric code
                                    // is embedded in the text, e.g. "onSkuDetailsResponse
                                    // ResponseCode: 4".
                                    skuListener.fail("onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                // A setup failure or service disconnect reaches the caller as fail, with the
                // message built in connection().
                skuListener.fail(msg);
            }
        });
    }

    /**
     * Runs connection.connected() once the shared client is usable. That happens immediately when
     * a client exists and isConnection is true. Otherwise it follows building a new client with
     * the purchase-update listener and starting its connection. Both setup outcomes are posted to
     * the Activity's UI thread, and the flag is set there before the callback, so a request made
     * inside connected() sees the client as connected.
     */
    private static void connection(final Context context, final Connection connection) {
        if (context == null || connection == null) {
            LogUtil.e(TAG, "context is null or connection is null");
            return;
        }
        // The Activity is needed both to build the client and to post callbacks with
        // runOnUiThread.
        if (!(context instanceof Activity)) {
            LogUtil.e(TAG, "context is not activity");
            return;
        }
        // Fast path: no new client and no setup round trip, so connected() runs synchronously on
        // the caller's thread.
        if (mBillingClient != null && isConnection) {
            LogUtil.i(TAG, "connection: Billing Service is Connected");
            connection.connected();
            return;
        }
        // The purchase listener is attached when the client is built, so each rebuilt client
        // carries its own listener, and every listener forwards to the same mPurchaseListener.
        PurchasesUpdatedListener listener = getListener(context);
        Activity activity = (Activity) context;
        mBillingClient = BillingClient.newBuilder(activity).setListener(listener).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes the next request rebuild and reconnect the
                        // client.
                        isConnection = false;
                        LogUtil.w(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                        connection.disConnection("Billing Service Disconnected");
                    }
                });
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.i(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 is treated as success, as in the other response checks in this
                        // class.
                        if (billingResult.getResponseCode() == 0) {
                            isConnection = true;
                            connection.connected();
                        } else {
                            isConnection = false;
                            LogUtil.w(TAG, "onBillingSetupFinished: connection result is not OK");
                            LogUtil.w(TAG, "onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                            connection.disConnection("onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the listener that receives purchase-flow outcomes and forwards them to
     * mPurchaseListener. It reads that field when each update arrives, not when the listener is
     * built. Code 0 maps the purchases to Pur objects for result, and codes 1 and 4 go to fail
     * with the labels logged here. Code 10 is only logged. Any other code goes to fail with the
     * library's debug message.
     */
    public static PurchasesUpdatedListener getListener(final Context context) {
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                LogUtil.i(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
                // If no purchase has been launched yet, updates are only logged.
                if (mPurchaseListener != null) {
                    if (billingResult.getResponseCode() == 0) {
                        ArrayList<Pur> purs = new ArrayList<>();
                        // A success with no purchases still calls result with an empty list.
                        if (list != null && !list.isEmpty()) {
                            for (Purchase purchase : list) {
                                Pur pur = new Pur();
                                pur.setAcknowledged(purchase.isAcknowledged());
                                pur.setObfuscatedProfileId(purchase.getObfuscatedProfileId());
                                pur.setPurchaseState(purchase.getPurchaseState());
                                pur.setPurchaseTime(purchase.getPurchaseTime());
                                pur.setPurchaseToken(purchase.getPurchaseToken());
                                pur.setOrderId(purchase.getOrderId());
                                pur.setQuantity(purchase.getQuantity());
                                pur.setSignature(purchase.getSignature());
                                pur.setPackageName(purchase.getPackageName());
                                pur.setSkus(purchase.getSkus());
                                pur.setObfuscatedAccountId(purchase.getObfuscatedAccountId());
                                purs.add(pur);
                            }
                        }
                        mPurchaseListener.result(purs);
                    } else if (billingResult.getResponseCode() == 1) {
                        LogUtil.w(TAG, "USER_CANCELED");
                        // fail gets the numeric response code as a string, e.g. "1" together with
                        // "USER_CANCELED".
                        mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "USER_CANCELED");
                    } else if (billingResult.getResponseCode() == 4) {
                        LogUtil.w(TAG, "ITEM_UNAVAILABLE");
                        mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "ITEM_UNAVAILABLE");
                    } else if (billingResult.getResponseCode() == 10) {
                        LogUtil.w(TAG, "PAYMENT_SHOW_DIALOG");
                    } else {
                        LogUtil.e(TAG, "onPurchasesUpdated not OK: " + billingResult.getResponseCode());
                        mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                    }
                }
            }
        };
    }

    /**
     * Starts a purchase of one sku. After connecting, it re-queries that sku's details, because
     * the billing flow is built from a SkuDetails object, then launches the flow with the given
     * account and profile ids. The outcome comes later through getListener's listener, once
     * purListener is stored in mPurchaseListener. Failures before the flow use local codes: "e1"
     * null activity, "e2" empty sku, "e4" no details, "e-1" connection failure; otherwise the
     * numeric response code is used.
     */
    public static void launchBilling(final Activity activity, final String sku, final String obfuscatedAccountId, final String obfuscatedProfileId, final PurListener purListener) {
        LogUtil.i(TAG, "launchBilling: Called!");
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purchase listener is null ");
            return;
        }
        if (activity == null) {
            purListener.fail("e1", "activity is null");
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so sku is non-null from here on,
        // which sku.equals below relies on.
        if (TextUtils.isEmpty(sku)) {
            purListener.fail("e2", "sku is empty");
            return;
        }
        connection(activity, new Connection() {
            @Override
            public void connected() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // A one-element list, so only the requested sku is looked up.
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                params.setSkusList(skuList).setType("inapp");
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        LogUtil.i(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (billingResult.getResponseCode() == 0) {
                                    // An OK response that returns no details is reported as "e4",
                                    // the sku not being supported.
                                    if (list == null || list.isEmpty()) {
                                        LogUtil.w(TAG, "onSkuDetailsResponse: sku is not support");
                                        purListener.fail("e4", "onSkuDetailsResponse: sku is not support");
                                    } else {
                                        for (SkuDetails details : list) {
                                            LogUtil.i(TAG, "onSkuDetailsResponse: " + details.toString());
                                            // A flow is launched only for the detail whose id
                                            // equals the requested sku, and break stops after the
                                            // first match.
                                            if (sku.equals(details.getSku())) {
                                                // Stored just before launching, so the
                                                // purchase-update listener reports this flow's
                                                // outcome to this caller.
                                                mPurchaseListener = purListener;
                                                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).setObfuscatedAccountId(obfuscatedAccountId).setObfuscatedProfileId(obfuscatedProfileId).build();
                                                BillingResult result = mBillingClient.launchBillingFlow(activity, params);
                                                // The immediate launch result is only logged; the
                                                // caller hears the outcome through the
                                                // purchase-update listener instead.
                                                LogUtil.d(TAG, "launchBilling : result = " + result.getResponseCode());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    LogUtil.w(TAG, "onSkuDetailsResponse: Response code is not ok");
                                    String code = String.valueOf(billingResult.getResponseCode());
                                    LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + code);
                                    String msg = billingResult.getDebugMessage();
                                    // Falls back to a message naming the code when the library
                                    // gives no debug text, so fail always gets a non-empty msg.
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = "onSkuDetailsResponse: Response code is " + code;
                                    }
                                    purListener.fail(code, msg);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                purListener.fail("e-1", msg);
            }
        });
    }

    /**
     * Asks the billing client for "inapp" purchases and delivers them as Pur objects on the UI
     * thread. Unlike launchBilling, it hands results straight to queryListener and leaves
     * mPurchaseListener untouched. Errors use "e1" for a null context, "e-1" for a connection
     * failure, or the numeric response code with the same debug-message fallback as launchBilling.
     */
    public static void queryPurchases(final Context context, final PurListener queryListener) {
        LogUtil.i(TAG, "queryPurchases: Called!");
        if (queryListener == null) {
            LogUtil.w(TAG, "queryPurchases: history listener is null");
            return;
        }
        if (context == null) {
            queryListener.fail("e1", "context is null");
            return;
        }
        connection(context, new Connection() {
            @Override
            public void connected() {
                mBillingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (billingResult.getResponseCode() == 0) {
                                    ArrayList<Pur> purs = new ArrayList<>();
                                    if (!list.isEmpty()) {
                                        // Each Purchase is copied into a Pur with the same fields
                                        // getListener copies, so both paths give callers the same
                                        // shape.
                                        for (Purchase purchase : list) {
                                            Pur pur = new Pur();
                                            pur.setAcknowledged(purchase.isAcknowledged());
                                            pur.setObfuscatedProfileId(purchase.getObfuscatedProfileId());
                                            pur.setPurchaseState(purchase.getPurchaseState());
                                            pur.setPurchaseTime(purchase.getPurchaseTime());
                                            pur.setPurchaseToken(purchase.getPurchaseToken());
                                            pur.setOrderId(purchase.getOrderId());
                                            pur.setQuantity(purchase.getQuantity());
                                            pur.setSignature(purchase.getSignature());
                                            pur.setPackageName(purchase.getPackageName());
                                            pur.setSkus(purchase.getSkus());
                                            pur.setObfuscatedAccountId(purchase.getObfuscatedAccountId());
                                            purs.add(pur);
                                        }
                                    }
                                    queryListener.result(purs);
                                } else {
                                    LogUtil.w(TAG, "purchasesResult: Response Code is not OK");
                                    String code = String.valueOf(billingResult.getResponseCode());
                                    LogUtil.w(TAG, "purchasesResult ResponseCode: " + code);
                                    String msg = billingResult.getDebugMessage();
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = "purchasesResult: Response Code is " + code;
                                    }
                                    queryListener.fail(code, msg);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                queryListener.fail("e-1", msg);
            }
        });
    }

    /**
     * Consumes a purchase by its token and passes the token from the response to listener on the
     * UI thread. Checks run in order. A null context, a null pur, a purchase state other than 1 or
     * an empty token each log and return before connecting. An unacknowledged purchase is only
     * logged and is still consumed. listener may be null.
     */
    public static void consume(final Context context, final Pur pur, final ConsumeListener listener) {
        LogUtil.i(TAG, "consume: Called!");
        if (context == null) {
            LogUtil.w(TAG, "consume: context is null");
            return;
        }
        if (pur == null) {
            LogUtil.w(TAG, "consume: pur is null");
            return;
        }
        // Logs the whole Pur as JSON before any of the checks below.
        LogUtil.i(TAG, "consume: " + GsonUtil.getGson().toJson(pur));
        // 1 = purchased
        if (pur.getPurchaseState() != 1) {
            LogUtil.i(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            LogUtil.w(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
        if (!pur.isAcknowledged()) {
            LogUtil.i(TAG, "consume: purchase is not acknowledged");
            LogUtil.w(TAG, "consume: purchase is not acknowledged");
        }
        if (TextUtils.isEmpty(pur.getPurchaseToken())) {
            LogUtil.w(TAG, "consume: purchase token is empty");
            return;
        }
        connection(context, new Connection() {
            @Override
            public void connected() {
                // Only the purchase token is sent to consumeAsync; the sku and order id play no
                // part.
                mBillingClient.consumeAsync(pur.getPurchaseToken(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                                LogUtil.i(TAG, "onConsumeResponse outToken: " + outToken);
                                if (listener != null) {
                                    listener.result(outToken);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                // ConsumeListener has no fail method, so connection failures are only logged.
                LogUtil.w(TAG, "consume disConnection: " + msg);
            }
        });
    }

    /**
     * Ends the shared client and clears isConnection, so the next request goes through
     * connection() and builds a new client. It does nothing when no client was ever built, and it
     * leaves mPurchaseListener as it is.
     */
    public static void endConnection() {
        LogUtil.i(TAG, "endConnection: Called!");
        if (mBillingClient != null) {
            isConnection = false;
            mBillingClient.endConnection();
        }
    }
}
