package com.dalvevo.third.aptoide;

import android.app.Activity;
import android.content.Context;
import java.util.List;

/**
 * Declaration of the absent aptoide module (compile-only; not built or shipped).
 */
public class AptoideApi {
    public static void consume(Context context, Pur pur, AptoideCallback.ConsumeListener listener) { }
    public static void endConnection() { }
    public static void launchBilling(Activity activity, String sku, String type, String payload, AptoideCallback.PurListener listener) { }
    public static void queryPurchases(Context context, AptoideCallback.PurListener listener) { }
    public static void querySkuDetails(Context context, List<String> skus, AptoideCallback.SkuListener listener) { }
}
