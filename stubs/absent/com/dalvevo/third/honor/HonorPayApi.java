package com.dalvevo.third.honor;

import android.app.Activity;
import android.content.Intent;
import java.util.List;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public class HonorPayApi {
    public static void consume(Activity activity, String purchaseToken, HonorCallback.ConsumeCallback callback) { }
    public static void obtainOwnedPurchases(Activity activity, HonorCallback.PurchaseCallback callback) { }
    public static void pay(Activity activity, String productId, String orderId, HonorCallback.PurchaseCallback callback) { }
    public static void querySkuDetails(Activity activity, List<String> productIds, HonorCallback.SkuCallback callback) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
