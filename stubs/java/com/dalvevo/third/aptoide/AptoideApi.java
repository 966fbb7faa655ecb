package com.dalvevo.third.aptoide;

import android.app.Activity;
import android.content.Context;
import java.util.List;

/**
 * Stand-in for the aptoide channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class AptoideApi {
    public static void consume(Context context, Pur pur, AptoideCallback.ConsumeListener listener) { }
    public static void endConnection() { }
    public static void launchBilling(Activity activity, String sku, String type, String payload, AptoideCallback.PurListener listener) { }
    public static void queryPurchases(Context context, AptoideCallback.PurListener listener) { }
    public static void querySkuDetails(Context context, List<String> skus, AptoideCallback.SkuListener listener) { }
}
