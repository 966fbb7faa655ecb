package com.dalvevo.third.tstore;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the tstore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
