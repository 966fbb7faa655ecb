package com.dalvevo.third.dmm;

import android.app.Activity;
import android.content.Context;
import java.util.List;

/**
 * Declaration of the absent dmm module (compile-only; not built or shipped).
 */
public class DmmApi {
    public static void consume(Context context, Pur pur, DmmCallback.ConsumeListener listener) { }
    public static void endConnection() { }
    public static void launchBilling(Activity activity, String sku, String type, String payload, DmmCallback.PurListener listener) { }
    public static void queryPurchases(Context context, DmmCallback.PurListener listener) { }
    public static void querySkuDetails(Context context, List<String> skus, DmmCallback.SkuListener listener) { }
    public static void init(Context context) { }
    public static void openMenu(Activity activity) { }
    public static String getDmmGamesId() { return null; }
}
