/*
 * Wraps the Google Play Billing client for one-time ("inapp") products behind static methods that
 * report to BillingCallback listeners on the UI thread. Each public operation except endConnection
 * first goes through connection(), which reuses the shared BillingClient after a successful setup
 * and otherwise builds and starts a new one, then runs the operation in the connected callback.
 * launchBilling looks up the product, stores the caller's listener in shared state and opens the
 * purchase flow. The result arrives later in the client's update listener, which turns purchases
 * into Pur objects, attaches Sku details from a second lookup and hands them to that stored
 * listener.
 */
package com.dalvevo.third.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingApi {

    private final static String TAG = BillingApi.class.getSimpleName();


    /**
     * Shared by every call; replaced by a new client whenever connection() runs while isConnection
     * is false, and not cleared by endConnection.
     */
    private static BillingClient mBillingClient;
    /**
     * True only after setup finished with OK; set false on disconnect, on a failed setup and by
     * endConnection, which makes the next connection() build a fresh client.
     */
    private static boolean isConnection;

    /**
     * Built once, on the first connection, and reused by every later client, so it keeps the
     * Context of that first call for its UI-thread posts.
     */
    private static PurchasesUpdatedListener mListener;
    /**
     * Receives results from the purchase update listener; set by launchBilling only when the
     * requested product is found, so the latest such launch replaces any earlier listener.
     */
    private static BillingCallback.PurListener mPurchaseListener;


    /**
     * Runs the given callback once the client is usable, reporting on the UI thread. The Context
     * is cast to Activity in the callbacks, so it must be an Activity or a ClassCastException
     * follows. A null context or callback makes this return silently, so the caller's callback
     * never fires.
     */
    private static void connection(final Context context, BillingCallback.Connection connection) {
        if (context == null) {
            return;
        }

        if (connection == null) {
            return;
        }

        // Fast path: a client whose setup already succeeded is reused and the callback runs
        // synchronously on the caller's thread.
        if (mBillingClient != null && isConnection) {
            LogUtil.i(TAG, "connection: Billing Service is Connected");
            connection.connected();
            return;
        }


        if (mListener == null) {
            mListener = getListener(context);
        }

        // Pending purchases for one-time products must be enabled when the client is built;
        // enableAutoServiceReconnection asks the library to reconnect on its own after a service
        // drop.
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        mBillingClient = BillingClient.newBuilder(context).setListener(mListener).enablePendingPurchases(params).enableAutoServiceReconnection()
                .build();


        // The setup outcome arrives asynchronously on a library thread, so both callbacks post to
        // the UI thread before touching isConnection or calling back.
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnection = false;
                        LogUtil.w(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                        connection.disConnection("Billing Service Disconnected");
                    }
                });

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                LogUtil.i(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than OK counts as a failure, and the numeric code is
                        // passed on in the text given to disConnection.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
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
     * Consumes a purchased item by its token so it can be bought again. The listener gets the
     * token echoed by the client whatever the response code, so callers cannot tell success from
     * failure through it; on a connection failure only a log line is written and the listener is
     * never called.
     */
    public static void consume(final Context context, final Pur pur, final BillingCallback.ConsumeListener listener) {

        LogUtil.i(TAG, "consume: Called!");
        if (context == null) {
            LogUtil.w(TAG, "consume: context is null");
            return;
        }
        if (pur == null) {
            LogUtil.w(TAG, "consume: pur is null");
            return;
        }
        LogUtil.i(TAG, "consume: " + GsonUtil.getGson().toJson(pur));
        // Pending or unspecified purchases are skipped with no callback.
        if (pur.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            LogUtil.i(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            LogUtil.w(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
        // An unacknowledged purchase is only logged; consumption still goes ahead.
        if (!pur.isAcknowledged()) {
            LogUtil.i(TAG, "consume: purchase is not acknowledged");
            LogUtil.w(TAG, "consume: purchase is not acknowledged");

        }

        // A token is required for ConsumeParams; an empty one ends the call with no callback.
        if (TextUtils.isEmpty(pur.getPurchaseToken())) {
            LogUtil.w(TAG, "consume: purchase token is empty");
            return;
        }

        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(pur.getPurchaseToken()).build();
                mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                                LogUtil.i(TAG, "onConsumeResponse outToken: " + outToken);

                                // A null listener is allowed; the consume still runs and only logs
                                // its outcome.
                                if (listener != null) {
                                    listener.result(outToken);
                                }

                            }
                        });

                    }
                });
            }

            @Override
            public void disConnection(String error) {
                LogUtil.w(TAG, "consume disConnection: " + error);
            }
        });

    }


    /**
     * Marks the service disconnected before ending it, so a later call rebuilds the client rather
     * than reusing the closed one.
     */
    public static void endConnection() {
        LogUtil.i(TAG, "endConnection: Called!");
        if (mBillingClient != null) {
            isConnection = false;
            mBillingClient.endConnection();
        }
    }


    /**
     * Builds the listener for purchase updates started by launchBilling. Nothing is delivered
     * while mPurchaseListener is null. On OK it converts each Purchase to a Pur, dropping any
     * whose JSON fails to parse, then queries details for their product ids so each Pur can carry
     * its Sku. The listener receives the list whether or not that lookup succeeds. Other codes go
     * to fail() with the code as text.
     */
    private static PurchasesUpdatedListener getListener(final Context context) {

        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                LogUtil.i(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPurchaseListener != null) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                final ArrayList<Pur> results = new ArrayList<>();

                                // The client may deliver null or an empty list with OK; both lead
                                // to an empty result passed straight to the listener below.
                                if (list != null && !list.isEmpty()) {
                                    for (Purchase purchase : list) {
                                        try {
                                            results.add(new Pur(purchase.getOriginalJson(), purchase.getSignature()));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (!results.isEmpty()) {
                                    List<String> skuList = new ArrayList<>();
                                    for (Pur purchase : results) {
                                        skuList.add(purchase.getSku());
                                    }
                                    // The purchases are delivered only after this second lookup
                                    // returns; a failed lookup still delivers them, just without
                                    // Sku details.
                                    queryProductDetailsAsync(context, skuList, new QueryCallback() {
                                        @Override
                                        public void onResult(BillingResult billingResult, List<ProductDetails> list) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                if (!list.isEmpty()) {
                                                    for (ProductDetails productDetails : list) {
                                                        for (Pur purchase : results) {
                                                            // Only the first Pur with a matching product id gets
                                                            // the detail, because of the break below; a second
                                                            // purchase of the same product keeps no Sku.
                                                            if (purchase.getSku().equals(productDetails.getProductId())) {
                                                                try {
                                                                    // Takes the ProductDetails text before the first
                                                                    // "parsedJson" and keeps the piece between its first
                                                                    // and second single quote; for a text of a'B'c
                                                                    // parsedJson... that gives B. Any failure here or in
                                                                    // parsing leaves that Pur without a Sku.
                                                                    String json = productDetails.toString().split("parsedJson")[0].split("'")[1];
                                                                    QueryDetails details = GsonUtil.getGson().fromJson(json, QueryDetails.class);
                                                                    purchase.setSkuDetail(new Sku(details.toString()));
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    mPurchaseListener.result(results);
                                                } else {
                                                    mPurchaseListener.result(results);
                                                }
                                            } else {
                                                mPurchaseListener.result(results);
                                            }
                                        }
                                    });
                                } else {
                                    mPurchaseListener.result(results);
                                }

                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                LogUtil.w(TAG, "USER_CANCELED");
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "USER_CANCELED");
                                return;
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                                LogUtil.w(TAG, "ITEM_UNAVAILABLE");
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "ITEM_UNAVAILABLE");
                                return;
                            } else if (billingResult.getOnPurchasesUpdatedSubResponseCode() == 1) {
                                LogUtil.e(TAG, "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS");
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS");
                            } else {
                                LogUtil.e(TAG, "onPurchasesUpdated not OK: " + billingResult.getResponseCode());
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                                return;
                            }
                        }

                    }
                });


            }
        };
    }


    /**
     * Starts a purchase for one product. Failures before the flow opens go to the given listener:
     * "e1" for no activity, "e2" for an empty product id, "e4" when no details come back, "e-1"
     * when the service cannot connect, or the numeric response code. Once the flow opens, results
     * come through the update listener via mPurchaseListener. accountId and profileId are passed
     * to the flow as given.
     */
    public static void launchBilling(final Activity activity, final String productId, final String accountId, final String profileId, final BillingCallback.PurListener listener) {

        LogUtil.i(TAG, "launchBilling: Called!");

        // Without a listener nothing could be reported, so the call does nothing.
        if (listener == null) {
            LogUtil.w(TAG, "launchBilling: purchase listener is null ");
            return;
        }

        if (activity == null) {
            listener.fail("e1", "activity is null");
            return;
        }

        if (TextUtils.isEmpty(productId)) {
            listener.fail("e2", "sku is empty");
            return;
        }




        connection(activity, new BillingCallback.Connection() {
            @Override
            public void connected() {
                List<String> skuList = new ArrayList<>();
                skuList.add(productId);
                queryProductDetailsAsync(activity, skuList, new QueryCallback() {
                    @Override
                    public void onResult(BillingResult billingResult, List<ProductDetails> list) {
                        int responseCode = billingResult.getResponseCode();

                        // 0 is BillingResponseCode.OK.
                        if (responseCode == 0) {
                            if (list != null && !list.isEmpty()) {

                                for (ProductDetails details : list) {
                                    LogUtil.i(TAG, "onSkuDetailsResponse: " + details.toString());
                                    if (productId.equals(details.getProductId())) {
                                        // Stored only now, just before the flow opens, so an
                                        // earlier listener keeps receiving updates until a
                                        // matching product is found.
                                        mPurchaseListener = listener;
                                        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                        builder.setProductDetails(details);

                                        // Picks the first offer that has no offer id and a
                                        // non-empty token; offers with an id are skipped. If none
                                        // qualifies, no token is set and the builder keeps only
                                        // the product details.
                                        List<ProductDetails.OneTimePurchaseOfferDetails> list2 = details.getOneTimePurchaseOfferDetailsList();

                                        if (list2 != null && !list2.isEmpty()) {
                                            for (ProductDetails.OneTimePurchaseOfferDetails details2 : list2) {

                                                // 试用等offer id 不为空
                                                String offerId = details2.getOfferId();
                                                if (!TextUtils.isEmpty(offerId)) {
                                                    continue;
                                                }

                                                String token2 = details2.getOfferToken();
                                                if (TextUtils.isEmpty(token2)) {
                                                    continue;
                                                }
                                                builder.setOfferToken(token2);
                                                break;
                                            }
                                        }

                                        List<BillingFlowParams.ProductDetailsParams> pd = new ArrayList<>();
                                        pd.add(builder.build());

                                        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                                        params.setProductDetailsParamsList(pd);
                                        // Both values are forwarded unchanged to the flow
                                        // parameters.
                                        params.setObfuscatedAccountId(accountId);
                                        params.setObfuscatedProfileId(profileId);
                                        mBillingClient.launchBillingFlow(activity, params.build());
                                        return;
                                    }
                                }
                            } else {
                                LogUtil.w(TAG, "onSkuDetailsResponse: sku is not support");
                                listener.fail("e4", "onSkuDetailsResponse: sku is not support");
                                return;
                            }
                        } else {
                            LogUtil.w(TAG, "onSkuDetailsResponse: Response code is not ok");
                            LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + responseCode);
                            String debugMessage = billingResult.getDebugMessage();

                            if (TextUtils.isEmpty(debugMessage)) {
                                debugMessage = "onSkuDetailsResponse: Response code is " + responseCode;
                            }
                            listener.fail(String.valueOf(responseCode), debugMessage);
                        }
                    }
                });

            }

            @Override
            public void disConnection(String error) {
                // Connection failures use the fixed code "e-1" with the setup message as the
                // reason.
                listener.fail("e-1", error);
            }
        });
    }


    /**
     * Looks up in-app product details for the given ids and hands the result to the callback on
     * the UI thread. Requires a client already created by connection(), since mBillingClient is
     * used directly and would be null otherwise.
     */
    private static void queryProductDetailsAsync(final Context context, final List<String> skuList, final QueryCallback callback) {
        LogUtil.i(TAG, "queryProductDetailsAsync: Called!");

        // When the feature check answers -2 (FEATURE_NOT_SUPPORTED), the callback gets that result
        // with an empty list and no query is sent, so callers see a non-OK code.
        BillingResult billingResult = mBillingClient.isFeatureSupported("fff");

        if (billingResult.getResponseCode() == -2) {
            callback.onResult(billingResult, new ArrayList<ProductDetails>());
            return;
        }

        List<QueryProductDetailsParams.Product> skuList2 = new ArrayList<>();

        // Every id is queried as type "inapp", so subscription ids return no details.
        for (int i = 0; i < skuList.size(); i++) {
            skuList2.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuList.get(i)).setProductType("inapp").build());

        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList2).build();
        mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {

                LogUtil.i(TAG, "onProductDetailsResponse: " + billingResult.getDebugMessage());

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is passed on as the client returned it, so callers that read it
                        // must be ready for whatever the client supplies.
                        List<ProductDetails> skuDetailsList = queryProductDetailsResult.getProductDetailsList();
                        queryProductDetailsResult.getUnfetchedProductList();
                        callback.onResult(billingResult, skuDetailsList);
                    }
                });

            }
        });
    }


    /**
     * Fetches the purchases the Play store currently holds for in-app products. On OK the listener
     * gets a list of Pur, empty when there are none; purchases whose JSON fails to parse are
     * dropped. Other codes go to fail() with the code and the debug message, or a built message
     * when that is empty.
     */
    public static void queryPurchases(final Context context, final BillingCallback.PurListener listener) {
        LogUtil.i(TAG, "queryPurchases: Called!");

        if (listener == null) {
            LogUtil.w(TAG, "queryPurchases: history listener is null");
            return;
        }

        if (context == null) {
            listener.fail("e1", "context is null");
            return;
        }

        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {


                // Only "inapp" purchases are returned; subscriptions are not queried.
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, final List<Purchase> purchasesList) {

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    ArrayList<Pur> result1 = new ArrayList<>();
                                    if (purchasesList != null && !purchasesList.isEmpty()) {

                                        for (Purchase purchase : purchasesList) {
                                            try {
                                                result1.add(new Pur(purchase.getOriginalJson(), purchase.getSignature()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    listener.result(result1);
                                } else {
                                    LogUtil.w(TAG, "purchasesResult: Response Code is not OK");
                                    String responseCode = String.valueOf(billingResult.getResponseCode());
                                    LogUtil.w(TAG, "purchasesResult ResponseCode: " + responseCode);

                                    String debugMessage = billingResult.getDebugMessage();
                                    if (TextUtils.isEmpty(debugMessage)) {
                                        debugMessage = "purchasesResult: Response Code is " + responseCode;
                                    }
                                    listener.fail(String.valueOf(responseCode), debugMessage);
                                    return;
                                }
                            }
                        });


                    }
                });


            }

            @Override
            public void disConnection(String error) {
                listener.fail("e-1", error);
            }
        });
    }


    /**
     * Returns Sku objects for the given product ids through the listener. Null or empty input and
     * connection problems go to fail() with a text reason.
     */
    public static void querySkuDetails(final Context context, final List<String> skuList, final BillingCallback.SkuListener skuListener) {
        LogUtil.i(TAG, "querySkuDetails: Called!");

        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }

        if (context == null) {
            skuListener.fail("context is null");
            return;
        }


        // Checked before connecting so an empty query never reaches the client.
        if (skuList == null || skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }

        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {


                queryProductDetailsAsync(context, skuList, new QueryCallback() {
                    @Override
                    public void onResult(BillingResult billingResult, List<ProductDetails> list) {
                        int responseCode = billingResult.getResponseCode();

                        if (responseCode == 0) {
                            ArrayList<Sku> list2 = new ArrayList<>();

                            // Products whose details cannot be read are skipped, so the result can
                            // be shorter than the id list, or empty while still reported as a
                            // success.
                            if (!list.isEmpty()) {
                                for (ProductDetails details : list) {
                                    try {
                                        // Uses the same text extraction as the purchase path: the
                                        // piece between the first two single quotes before
                                        // "parsedJson".
                                        String json = details.toString().split("parsedJson")[0].split("'")[1];
                                        QueryDetails details1 = GsonUtil.getGson().fromJson(json, QueryDetails.class);
                                        list2.add(new Sku(details1.toString()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            skuListener.result(list2);
                        } else {
                            LogUtil.w(TAG, "onSkuDetailsResponse: Response Code is not OK");
                            LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + responseCode);
                            skuListener.fail("onSkuDetailsResponse ResponseCode: " + responseCode);
                        }
                    }
                });
            }

            @Override
            public void disConnection(String error) {
                skuListener.fail(error);
            }
        });


    }
}
