package com.dalvevo.third.sams;

import android.app.Activity;

/**
 * Declaration of the absent sams module (compile-only; not built or shipped).
 */
public class SamsApi {
    public static void init(Activity activity, SamsMode mode) { }
    public static void getOwnedList(Activity activity, SamsCallBack.OwnedProduct callback) { }
    public static void getProductsDetails(Activity activity, String productId, SamsCallBack.ProductsDetails callback) { }
    public static void startPayment(Activity activity, String productId, String userId, SamsCallBack.Purchase callback) { }
    public static void consumePurchasedItems(Activity activity, String purchaseIds, SamsCallBack.Consume callback) { }
    public static void onDestroy() { }
}
