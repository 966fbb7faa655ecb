package com.dalvevo.third.alipay;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the alipay channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class AlipayApi {
    public static void init(Context context) { }
    public static void pay(Activity activity, String orderInfo, AlipayCallback.PayCallback callback) { }
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) { return false; }
}
