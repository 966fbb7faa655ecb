/*
 * Wraps one shared Google Play BillingClient for subscription products. Every public call goes
 * through connection(), which reuses the client while the connected flag is set and otherwise
 * builds and connects a new one, then runs the request inside the Connection callback. Library
 * responses are posted to the UI thread of the supplied context and reported through
 * BillingSubsCallback listeners, with purchases wrapped as Pur and product details turned into
 * Sku. A flow started by launchBilling finishes in the shared PurchasesUpdatedListener, which
 * reports to the listener stored by the latest launch.
 */
package com.dalvevo.third.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalvevo.third.billing.BillingSubsCallback.AcknowledgeListener;
import com.dalvevo.third.billing.BillingSubsCallback.Connection;
import com.dalvevo.third.billing.BillingSubsCallback.ConsumeListener;
import com.dalvevo.third.billing.BillingSubsCallback.InAppMessagesListener;
import com.dalvevo.third.billing.BillingSubsCallback.PurListener;
import com.dalvevo.third.billing.BillingSubsCallback.SkuListener;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingSubsApi {
    private static final String TAG = BillingSubsApi.class.getSimpleName();

    /**
     * Single client shared by every call; connection() replaces this reference with a new instance
     * whenever the connected flag is false.
     */
    private static BillingClient mBillingClient;
    /**
     * Created once, from the context of the first connection() call that builds a client, and
     * reused for every later client, so purchase updates are always posted through that first
     * context.
     */
    private static PurchasesUpdatedListener mListener;
    /**
     * Set by launchBilling only after the requested product is found, just before its flow starts;
     * each launch replaces the previous one, and purchase updates are ignored while it is null.
     */
    private static PurListener mPurchaseListener;
    /**
     * True only between a successful setup and a disconnect or endConnection(); while it is false,
     * the next call through connection() builds and connects a fresh client.
     */
    private static boolean isConnection;

    /**
     * Acknowledges a purchase once connected; the context must be an Activity because the response
     * is posted through runOnUiThread. Pending purchases (state 2) and already acknowledged ones
     * are skipped without calling the listener, and a failed connection is only logged.
     */
    public static void acknowledgePurchase(Context context, Pur pur, AcknowledgeListener listener){
        LogUtil.i(TAG, "acknowledgePurchase: Called!");
        if (context == null){
            LogUtil.w(TAG, "acknowledgePurchase: context is null");
            return;
        }
        if (pur == null){
            LogUtil.w(TAG, "acknowledgePurchase: pur is null");
            return;
        }
        // The purchase checks run inside the callback, so a connection is opened even when nothing
        // ends up being acknowledged.
        connection(context, new Connection() {
            @Override
            public void connected() {
                // State 1 means not pending: Pur maps every raw state except 4 to 1.
                if (pur.getPurchaseState() == 1){
                    // Pur treats a missing acknowledged field as true, so such purchases are never
                    // sent for acknowledgement.
                    if (!pur.isAcknowledged()){
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(pur.getPurchaseToken())
                                .build();
                        // The token is read from the Pur as given; an empty token is not checked
                        // here, unlike in consume.
                        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener receives the numeric response code as a
                                        // string, e.g. a code of 7 becomes "7", together with the
                                        // debug message.
                                        String responseCode = String.valueOf(billingResult.getResponseCode());
                                        String message = billingResult.getDebugMessage();
                                        LogUtil.w(TAG, "onAcknowledgePurchaseResponse ResponseCode: " + responseCode);
                                        LogUtil.w(TAG, "onAcknowledgePurchaseResponse Message: " + message);
                                        if (listener != null){
                                            listener.result(responseCode, message);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
            @Override
            public void disConnection(String error) {
                LogUtil.w(TAG, "acknowledgePurchase disConnection: " + error);
            }
        });
    }

    /**
     * Runs the callback on a connected billing client, creating and connecting the client first if needed.
     */
    private static void connection(Context context, Connection connection){
        // A null context or callback returns silently, so the request it belongs to is neither run
        // nor reported as failed.
        if (context == null || connection == null){
            return;
        }
        // Check connection status
        if (mBillingClient != null && isConnection){
            // On this path the callback runs at once on the caller's thread, while after a fresh
            // setup it runs later on the UI thread.
            LogUtil.i(TAG, "connection: Billing Service is Connected");
            connection.connected();
        }else{
            // Setup purchase listener and Billing Client
            if (mListener == null){
                // The listener captures this context and is kept for every client built later.
                mListener = getListener(context);
            }
            // Pending purchases are enabled for one-time products and prepaid plans; these options
            // and auto service reconnection are fixed when the client is built.
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build();
            // Each rebuild assigns the new client to the shared field, so every later call,
            // including queryProductDetailsAsync, uses this instance.
            mBillingClient = BillingClient.newBuilder(context)
                    .setListener(mListener)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .enableAutoServiceReconnection()
                    .build();
            // Connect Billing Client
            mBillingClient.startConnection(new BillingClientStateListener() {

                /**
                 * Billing service disconnect
                 */
                @Override
                public void onBillingServiceDisconnected() {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the flag makes the next call rebuild and reconnect; the
                            // request waiting on this connection only gets the disconnection
                            // callback.
                            isConnection = false;
                            LogUtil.w(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                            connection.disConnection("Billing Service Disconnected");
                        }
                    });
                }

                /**
                 * Billing service setup finished
                 * @param billingResult response
                 */
                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    LogUtil.i(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an OK setup marks the client usable; any other result passes
                            // the code to the caller inside a text message.
                            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                                isConnection = true;
                                connection.connected();
                            }else {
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
    }

    /**
     * consume purchase
     * @param pur Purchase object
     */
    public static void consume(Context context, Pur pur, ConsumeListener listener){
        LogUtil.i(TAG, "consume: Called!");
        if (context == null){
            LogUtil.w(TAG, "consume: context is null");
            return;
        }
        if (pur == null){
            LogUtil.w(TAG, "consume: pur is null");
            return;
        }
        LogUtil.i(TAG, "consume: " + GsonUtil.getGson().toJson(pur));
        // These checks run before connecting, so a purchase that is pending, unacknowledged or
        // without a token never opens a connection.
        int state = pur.getPurchaseState();
        if (state != 1){
            LogUtil.w(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
        // A missing acknowledged field counts as acknowledged, because Pur defaults it to true.
        boolean acknowledged = pur.isAcknowledged();
        if (!acknowledged){
            LogUtil.w(TAG, "consume: purchase is not acknowledged");
            return;
        }
        String purToken = pur.getPurchaseToken();
        if (TextUtils.isEmpty(purToken)){
            LogUtil.w(TAG, "consume: purchase token is empty");
            return;
        }
        // On a failed connection the listener is not called; the error is only logged.
        connection(context, new Connection() {
            @Override
            public void connected() {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(pur.getPurchaseToken())
                                .build();
                // The response is posted to the UI thread of the given Activity; the response code
                // and message are logged, not passed on.
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(final BillingResult billingResult, final String outToken) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                                LogUtil.i(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                                LogUtil.i(TAG, "onConsumeResponse outToken: " + outToken);
                                if (listener != null){
                                    // The listener receives only the token returned with the
                                    // response.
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
     * Ends the current client and clears the connected flag, so the next call through connection()
     * builds and connects a new client; does nothing when no client has been built yet.
     */
    public static void endConnection(){
        LogUtil.i(TAG, "endConnection: Called!");
        if (mBillingClient != null){
            isConnection = false;
            mBillingClient.endConnection();
        }
    }

    /**
     * Builds the listener for purchase flow results. Each update is posted to the UI thread of the
     * given context, which must be an Activity, and is handled only when launchBilling has stored
     * a purchase listener.
     */
    private static PurchasesUpdatedListener getListener(Context context){
        PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, final List<Purchase> list) {
                LogUtil.i(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPurchaseListener != null){
                            // On OK, each purchase is wrapped as Pur; one whose JSON fails to
                            // parse is left out instead of failing the whole update.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                ArrayList<Pur> purList = new ArrayList<>();
                                if (list != null && !list.isEmpty()){
                                    for (Purchase purchase : list) {
                                        try {
                                            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                            purList.add(pur);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Details are fetched only when at least one purchase parsed; an
                                // OK update with no usable purchases reports an empty list at
                                // once.
                                if (!purList.isEmpty()){
                                    List<String> productIds = new ArrayList<>();
                                    for (Pur pur : purList) {
                                        productIds.add(pur.getSku());
                                    }
                                    // Looks up subscription details for all purchased SKUs so each
                                    // Pur can carry its Sku; the purchase list is reported
                                    // whatever the lookup returns.
                                    queryProductDetailsAsync(context, productIds, new QueryCallback() {
                                        @Override
                                        public void onResult(BillingResult billingResult, List<ProductDetails> list) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                                // Each detail is matched to the first purchase with
                                                // the same productId; a purchase with no matching
                                                // detail keeps a null Sku.
                                                if (!list.isEmpty()){
                                                    for (ProductDetails details: list) {
                                                        for (Pur pur : purList) {
                                                            if (pur.getSku().equals(details.getProductId())) {
                                                                try {
                                                                    String skuDetailsJson = details.toString();
                                                                    // The detail's text form is cut before the first
                                                                    // "parsedJson", then the part between the first two
                                                                    // single quotes is kept: for "a='X', parsedJson=..."
                                                                    // the first split gives "a='X', " and the second
                                                                    // gives X.
                                                                    String json = skuDetailsJson.split("parsedJson")[0];
                                                                    String detailsJson = json.split("'")[1];
                                                                    // That text is read as QueryDetails and turned back
                                                                    // into a string for Sku; any exception in these
                                                                    // steps only leaves this purchase without details.
                                                                    QueryDetails queryDetails = GsonUtil.getGson().fromJson(detailsJson, QueryDetails.class);
                                                                    Sku sku = new Sku(queryDetails.toString());
                                                                    pur.setSkuDetail(sku);
                                                                }catch (Exception exception){
                                                                    exception.printStackTrace();
                                                                }
                                                                // Stops at the first matching purchase, so when two
                                                                // purchases share a productId only the first gets
                                                                // details.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Reported after matching, so purchases arrive with
                                                    // whatever details could be attached.
                                                    mPurchaseListener.result(purList);
                                                }else {
                                                    mPurchaseListener.result(purList);
                                                }
                                            }else {
                                                // A failed lookup still delivers the purchases, only
                                                // without Sku details.
                                                mPurchaseListener.result(purList);
                                            }
                                        }
                                    });
                                }else {
                                    mPurchaseListener.result(purList);
                                }
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                // Handle an error caused by a user canceling the purchase flow.
                                LogUtil.w(TAG, "USER_CANCELED");
                                // Failures pass the response code as text plus a fixed label or,
                                // in the last branch, the library's debug message.
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "USER_CANCELED");
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                                // Handle an error caused by that the item is no longer available to be purchased
                                LogUtil.w(TAG, "ITEM_UNAVAILABLE");
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "ITEM_UNAVAILABLE");
                            } else if (billingResult.getOnPurchasesUpdatedSubResponseCode() == 1) {
                                // Handle a payment declined due to insufficient funds
                                LogUtil.e(TAG, "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS");
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS");
                            } else {
                                // Handle any other error code.
                                LogUtil.e(TAG, "onPurchasesUpdated not OK: " + billingResult.getResponseCode());
                                mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                            }
                        }
                    }
                });
            }
        };
        return listener;
    }

    /**
     * Launch Purchase Flow
     * @param activity activity
     * @param sku sku id
     * @param obfuscatedAccountId obfuscated AccountId
     * @param obfuscatedProfileId obfuscated ProfileId
     * @param purchaseListener purchase listener
     */
    public static void launchBilling(final Activity activity, final String sku, String obfuscatedAccountId, String obfuscatedProfileId, PurListener purchaseListener){
        LogUtil.i(TAG, "launchBilling: Called!");
        // With no listener there is nowhere to report errors, so the call only logs and returns;
        // the next two checks report the codes e1 and e2.
        if(purchaseListener == null){
            LogUtil.w(TAG, "launchBilling: purchase listener is null ");
            return;
        }
        if (activity == null){
            purchaseListener.fail("e1", "activity is null");
            return;
        }
        if (TextUtils.isEmpty(sku)){
            purchaseListener.fail("e2", "sku is empty");
            return;
        }
        // The Activity is used for connecting, for UI-thread posting and for launching the flow.
        connection(activity, new Connection() {
            @Override
            public void connected() {
                List<String> skuIds = new ArrayList<>();
                skuIds.add(sku);
                // Looks up only the requested SKU, always as a subscription product.
                queryProductDetailsAsync(activity, skuIds, new QueryCallback() {
                    @Override
                    public void onResult(BillingResult billingResult, List<ProductDetails> detailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // A null or empty list with an OK code means the store returned
                            // nothing for this SKU.
                            if (detailsList != null && !detailsList.isEmpty()) {
                                for (ProductDetails details : detailsList) {
                                    LogUtil.i(TAG, "onSkuDetailsResponse: " + details.toString());
                                    // The first detail whose productId equals sku starts a flow,
                                    // and the loop then stops.
                                    if (sku.equals(details.getProductId())) {
                                        // Stored before launching so the shared update listener
                                        // reports this flow's outcome to this caller; it replaces
                                        // the listener of any earlier launch.
                                        mPurchaseListener = purchaseListener;
                                        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder();
                                        productDetailsParamsList.setProductDetails(details);
                                        // For subscriptions only the first offer's token is
                                        // attached; products without offers, or whose first token
                                        // is empty, launch with no offer token.
                                        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = details.getSubscriptionOfferDetails();
                                        if (offerDetailsList != null && !offerDetailsList.isEmpty()){
                                            String offerToken = offerDetailsList.get(0).getOfferToken();
                                            if (!TextUtils.isEmpty(offerToken)){
                                                productDetailsParamsList.setOfferToken(offerToken);
                                            }
                                        }
                                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList1 = new ArrayList<>();
                                        productDetailsParamsList1.add(productDetailsParamsList.build());
                                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                                        flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList1);
                                        // Account and profile ids are passed to the flow
                                        // unchanged.
                                        flowParamsBuilder.setObfuscatedAccountId(obfuscatedAccountId);
                                        flowParamsBuilder.setObfuscatedProfileId(obfuscatedProfileId);
                                        // The flow's outcome arrives through the shared update
                                        // listener, not through a return value here.
                                        mBillingClient.launchBillingFlow(activity, flowParamsBuilder.build());
                                        break;
                                    }
                                }
                            } else {
                                LogUtil.w(TAG, "onSkuDetailsResponse: sku is not support");
                                // Code e4 means the query succeeded but returned no details for
                                // the SKU.
                                purchaseListener.fail("e4", "onSkuDetailsResponse: sku is not support");
                            }
                        } else {
                            LogUtil.w(TAG, "onSkuDetailsResponse: Response code is not ok");
                            String responseCode = String.valueOf(billingResult.getResponseCode());
                            LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + responseCode);
                            String message = billingResult.getDebugMessage();
                            // An empty debug message is replaced so the caller always gets text
                            // naming the code, e.g. code 6 gives "onSkuDetailsResponse: Response
                            // code is 6".
                            if (TextUtils.isEmpty(message)){
                                message = "onSkuDetailsResponse: Response code is " + responseCode;
                            }
                            purchaseListener.fail(responseCode, message);
                        }
                    }
                });
            }
            @Override
            public void disConnection(String error) {
                // Code e-1 marks a connection failure; error carries the reason text built in
                // connection().
                purchaseListener.fail("e-1", error);
            }
        });
    }

    /**
     * Queries subscription details for the given IDs and posts the result to the UI thread of the
     * context, which must be an Activity. It uses mBillingClient directly, so it is reached only
     * from connected() callbacks or from the update listener, after a client has been built.
     */
    private static void queryProductDetailsAsync(Context context, List<String> skuIds, QueryCallback callback){
        LogUtil.i(TAG, "queryProductDetailsAsync: Called!");
        // When the client reports this feature as unsupported, the callback runs at once on the
        // caller's thread with that result and an empty list, and no query is made.
        BillingResult billingResult = mBillingClient.isFeatureSupported("fff");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
            LogUtil.i(TAG, "queryProductDetailsAsync: FEATURE_NOT_SUPPORTED!");
            callback.onResult(billingResult, new ArrayList<>());
            return;
        }
        // Every ID becomes one SUBS product, in the given order; duplicates are sent as given.
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (int i = 0; i < skuIds.size(); i++) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(skuIds.get(i)).setProductType(BillingClient.ProductType.SUBS).build();
            products.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                LogUtil.i(TAG, "onProductDetailsResponse: " + billingResult.getDebugMessage());
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the fetched details are handed to the callback; the IDs the library
                        // could not fetch are not passed on.
                        List<ProductDetails> detailsList = queryProductDetailsResult.getProductDetailsList();
                        queryProductDetailsResult.getUnfetchedProductList();
                        callback.onResult(billingResult, detailsList);
                    }
                });
            }
        });
    }

    /**
     * Query owned subscription purchases
     * @param historyListener history listener
     */
    public static void queryPurchases(Context context, PurListener historyListener){
        LogUtil.i(TAG, "queryPurchases: Called!");
        // A null listener returns silently; a null context reports code e1.
        if (historyListener == null){
            LogUtil.w(TAG, "queryPurchases: history listener is null");
            return;
        }
        if (context == null){
            historyListener.fail("e1", "context is null");
            return;
        }
        // The given context must be an Activity, since the response is posted through
        // runOnUiThread.
        connection(context, new Connection() {
            @Override
            public void connected() {
                // Only subscription purchases are queried.
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> purchaseList) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On OK the listener always gets a list, empty when nothing is
                                // owned or nothing parsed.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    ArrayList<Pur> purList = new ArrayList<>();
                                    if (purchaseList != null && !purchaseList.isEmpty()){
                                        for (Purchase purchase : purchaseList) {
                                            try {
                                                // A purchase whose JSON fails to parse is dropped
                                                // and the rest are still reported.
                                                Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                                purList.add(pur);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    historyListener.result(purList);
                                }else{
                                    LogUtil.w(TAG, "purchasesResult: Response Code is not OK");
                                    String responseCode = String.valueOf(billingResult.getResponseCode());
                                    LogUtil.w(TAG, "purchasesResult ResponseCode: " + responseCode);
                                    String message = billingResult.getDebugMessage();
                                    // Same empty-message fallback as in launchBilling, so fail
                                    // always receives text naming the code.
                                    if (TextUtils.isEmpty(message)){
                                        message = "purchasesResult: Response Code is " + responseCode;
                                    }
                                    historyListener.fail(responseCode, message);
                                }
                            }
                        });
                    }
                });
            }
            @Override
            public void disConnection(String error) {
                // Connection failures reach the listener with code e-1.
                historyListener.fail("e-1", error);
            }
        });
    }

    /**
     * Query subscription product details
     * @param skuIds subscription product ID list
     * @param skuListener skuListener
     */
    public static void querySkuDetails(final Context context, List<String> skuIds, SkuListener skuListener){
        LogUtil.i(TAG, "querySkuDetails: Called!");
        // Input checks here report plain messages without a code, unlike the purchase methods.
        if (skuListener == null){
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        if (context == null){
            skuListener.fail("context is null");
            return;
        }
        // An empty ID list is rejected before connecting, so no query is sent with no products.
        if (skuIds == null || skuIds.isEmpty()){
            skuListener.fail("skuList is empty");
            return;
        }
        connection(context, new Connection() {
            @Override
            public void connected() {
                queryProductDetailsAsync(context, skuIds, new QueryCallback() {
                    @Override
                    public void onResult(BillingResult billingResult, List<ProductDetails> detailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            ArrayList<Sku> skuList = new ArrayList<>();
                            // Each detail goes through the same text-splitting parse as the
                            // purchase update path; a detail that fails is left out, so the result
                            // can be shorter than skuIds.
                            if (!detailsList.isEmpty()) {
                                for (ProductDetails details : detailsList) {
                                    try {
                                        String skuDetailsJson = details.toString();
                                        String json = skuDetailsJson.split("parsedJson")[0];
                                        String detailsJson = json.split("'")[1];
                                        QueryDetails queryDetails = GsonUtil.getGson().fromJson(detailsJson, QueryDetails.class);
                                        Sku sku = new Sku(queryDetails.toString());
                                        skuList.add(sku);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Also called with an empty list when the query returned no details.
                            skuListener.result(skuList);
                        } else {
                            LogUtil.w(TAG, "onSkuDetailsResponse: Response Code is not OK");
                            String responseCode = String.valueOf(billingResult.getResponseCode());
                            LogUtil.w(TAG, "onSkuDetailsResponse ResponseCode: " + responseCode);
                            // The message embeds the response code, e.g. code 3 gives
                            // "onSkuDetailsResponse ResponseCode: 3".
                            skuListener.fail("onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                        }
                    }
                });
            }

            @Override
            public void disConnection(String error) {
                // Connection errors are passed through unchanged.
                skuListener.fail(error);
            }
        });
    }

    /**
     * inApp Message display
     * @param activity activity
     * @param listener inApp Message listener
     */
    public static void showInAppMessages(Activity activity, InAppMessagesListener listener){
        // Without an Activity nothing is shown and the listener is not called.
        if (activity == null){
            LogUtil.w(TAG, "showInAppMessages: activity is null");
            return;
        }
        connection(activity, new Connection() {
            @Override
            public void connected() {
                // Only transactional messages are requested.
                InAppMessageParams inAppMessageParams =
                        InAppMessageParams.newBuilder()
                                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                                .build();
                // This response is not posted through runOnUiThread, unlike the other calls in
                // this class.
                mBillingClient.showInAppMessages(activity, inAppMessageParams ,new InAppMessageResponseListener() {
                    @Override
                    public void onInAppMessageResponse(InAppMessageResult result) {
                        // No action needed reports an empty string; a status update reports the
                        // purchase token; any other code is not reported.
                        if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED){
                            // The flow has finished and there is no action needed from developers.
                            if (listener != null){
                                listener.result("");
                            }
                        }else if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED){
                            // Users purchased a subscription through the "Manage subscription" deep link.
                            // Developers should query the purchases and update the UI.
                            if (listener != null){
                                listener.result(result.getPurchaseToken());
                            }
                        }
                    }
                });
            }
            @Override
            public void disConnection(String error) {
                // A connection failure is only logged; the listener is not called.
                LogUtil.w(TAG, "showInAppMessages disConnection: " + error);
            }
        });
    }
}
