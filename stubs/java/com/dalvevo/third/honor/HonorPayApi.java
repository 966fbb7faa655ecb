package com.dalvevo.third.honor;

import android.app.Activity;
import android.content.Intent;
import java.util.List;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HonorPayApi {
    public static void consume(Activity activity, String purchaseToken, HonorCallback.ConsumeCallback callback) { }
    public static void obtainOwnedPurchases(Activity activity, HonorCallback.PurchaseCallback callback) { }
    public static void pay(Activity activity, String productId, String orderId, HonorCallback.PurchaseCallback callback) { }
    public static void querySkuDetails(Activity activity, List<String> productIds, HonorCallback.SkuCallback callback) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
