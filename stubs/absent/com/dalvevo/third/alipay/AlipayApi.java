package com.dalvevo.third.alipay;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * Declaration of the absent alipay module (compile-only; not built or shipped).
 */
public class AlipayApi {
    public static void init(Context context) { }
    public static void pay(Activity activity, String orderInfo, AlipayCallback.PayCallback callback) { }
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) { return false; }
}
