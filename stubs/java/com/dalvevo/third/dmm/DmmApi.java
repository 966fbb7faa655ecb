package com.dalvevo.third.dmm;

import android.app.Activity;
import android.content.Context;
import java.util.List;

/**
 * Stand-in for the dmm channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
