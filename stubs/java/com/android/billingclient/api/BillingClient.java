package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing Library 8 ({@code com.android.billingclient:billing}):
 * the client. It talks to {@link StandInPlayStore} instead of the Play Store and answers on the
 * main thread, as the library does. A purchase flow ends unpaid (USER_CANCELED) unless a test's
 * own call approved it.
 */
public class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores params, and build() does not require this call; the library's build() throws
         * IllegalArgumentException when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        String IN_APP_MESSAGING = "bbb";
        String PRODUCT_DETAILS = "fff";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Always connects and reports OK, and never calls onBillingServiceDisconnected; the library
     * binds to the Play Store service and can report setup errors or a later disconnect.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        connected = true;
        post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Reports each of the four known features as supported; the library asks the Play Store, which
     * can answer FEATURE_NOT_SUPPORTED.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!connected) {
            return disconnected();
        }
        switch (feature) {
            case FeatureType.SUBSCRIPTIONS:
            case FeatureType.SUBSCRIPTIONS_UPDATE:
            case FeatureType.IN_APP_MESSAGING:
            case FeatureType.PRODUCT_DETAILS:
                return BillingResult.of(BillingResponseCode.OK, "");
            default:
                return BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "Unknown feature sent to isFeatureSupported: " + feature);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        if (!connected) {
            final BillingResult r = disconnected();
            post(() -> l.onProductDetailsResponse(r, new QueryProductDetailsResult(new ArrayList<>(), new ArrayList<>())));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        final List<String> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            String json = StandInPlayStore.product(p.productId, p.productType);
            try {
                if (json == null) {
                    unfetched.add(p.productId);
                } else {
                    found.add(new ProductDetails(json));
                }
            } catch (org.json.JSONException e) {
                unfetched.add(p.productId);
            }
        }
        post(() -> l.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found, unfetched)));
    }

    /**
     * Shows no purchase screen and ignores activity; the outcome comes from StandInPlayStore.buy
     * and reaches the listener after this returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "Details of the products must be provided.");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final Purchase purchase = StandInPlayStore.buy(context.getPackageName(), productId, params);
        post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            } else {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), list);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final BillingResult r = connected ? BillingResult.of(BillingResponseCode.OK, "") : disconnected();
        final List<Purchase> list = connected ? StandInPlayStore.owned(params.productType) : new ArrayList<>();
        post(() -> l.onQueryPurchasesResponse(r, list));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        final BillingResult r;
        if (!connected) {
            r = disconnected();
        } else if (StandInPlayStore.consume(params.purchaseToken)) {
            r = BillingResult.of(BillingResponseCode.OK, "");
        } else {
            r = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        final BillingResult r;
        if (!connected) {
            r = disconnected();
        } else if (StandInPlayStore.acknowledge(params.purchaseToken)) {
            r = BillingResult.of(BillingResponseCode.OK, "");
        } else {
            r = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    /**
     * Always answers NO_ACTION_NEEDED; the library may show a message from the Play Store first.
     */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, final InAppMessageResponseListener l) {
        if (!connected) {
            return disconnected();
        }
        post(() -> l.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return BillingResult.of(BillingResponseCode.OK, "");
    }
}
