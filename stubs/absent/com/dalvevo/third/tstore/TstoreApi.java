package com.dalvevo.third.tstore;

import android.app.Activity;
import android.content.Intent;

/**
 * Declaration of the absent tstore module (compile-only; not built or shipped).
 */
public class TstoreApi {
    public static void init(Activity activity) { }
    public static void queryPurchases(TstoreCallback.QueryPurchase callback) { }
    public static void launchPurchase(String productId, String orderId, TstoreCallback.Purchase callback) { }
    public static void consume(TstorePurchaseData data, TstoreCallback.Purchase callback) { }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public static void terminate() { }
    public static String getTstoreApiVersion() { return null; }
}
