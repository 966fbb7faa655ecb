package com.dalvevo.third.sams;

import android.app.Activity;

/**
 * Stand-in for the sams channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class SamsApi {
    public static void init(Activity activity, SamsMode mode) { }
    public static void getOwnedList(Activity activity, SamsCallBack.OwnedProduct callback) { }
    public static void getProductsDetails(Activity activity, String productId, SamsCallBack.ProductsDetails callback) { }
    public static void startPayment(Activity activity, String productId, String userId, SamsCallBack.Purchase callback) { }
    public static void consumePurchasedItems(Activity activity, String purchaseIds, SamsCallBack.Consume callback) { }
    public static void onDestroy() { }
}
