package com.dalvevo.third.hms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.List;

/**
 * Stand-in for the hms channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HmsApi {
    public static void attachApplication(Context context) { }
    public static void onCreate(Context context) { }
    public static void init(Activity activity) { }
    public static void login(Activity activity, HuaweiCallback.LoginCallback callback) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    public static void obtainOwnedPurchases(Activity activity, HuaweiCallback.PurchaseCallback callback) { }
    public static void pay(Activity activity, String productId, String payload, HuaweiCallback.PurchaseCallback callback) { }
    public static void consume(Activity activity, String purchaseToken, HuaweiCallback.ConsumeCallback callback) { }
    public static void querySkuDetails(Activity activity, List<String> productIds, HuaweiCallback.SkuCallback callback) { }
}
