package com.dalvevo.third.rustore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the rustore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class RuStoreApi {
    public static void init(Context context) { }
    public static void confirmPurchase(Context context, String purchaseId, String orderId, RuStoreCallback callback) { }
    public static void purchase(Context context, HashMap<String, String> params, RuStoreCallback callback) { }
    public static void getPurchaseInfo(Context context, String purchaseId, RuStoreCallback callback) { }
    public static void getPurchases(Context context, RuStoreCallback callback) { }
    public static void getProducts(Context context, List<String> skus, RuStoreCallback callback) { }
    public static void getInstallReferrer(Context context, RuStoreCallback.ReferrerCallback callback) { }
    public static void onNewIntent(Intent intent) { }
    public static void showReviewFlow(Activity activity, RuStoreCallback.ReviewFlowCallback callback) { }
}
