/*
 * Once the payment page reports a successful load, passes payInfo to the page's window.paymentInfo
 * as a quoted string literal. The call is posted to the web view so that loadUrl runs on the
 * view's UI thread. A failed load passes nothing. The escaping matches the helper of the same name
 * in ClientPaymentWebActivity.
 */
package com.xiaomi.billingclient.ui;

import com.xiaomi.billingclient.api.StringBuilderUtil;
import com.xiaomi.billingclient.listener.WebViewLoadListener;

import org.json.JSONObject;

/**
 * Load completion listener of the payment page.
 */
public final class PaymentLoadListener implements WebViewLoadListener {
    public final ClientPaymentWebActivity activity;
    public final String payInfo;

    public PaymentLoadListener(ClientPaymentWebActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void onLoadSucceeded() {
        activity.webView.post(new Runnable() {
            @Override
            public final void run() {
                activity.webView.loadUrl(StringBuilderUtil.newStringBuilder("javascript:window.paymentInfo(").append(toJsStringLiteral(payInfo)).append(")").toString());
            }
        });
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "null" : value).replace("%", "\\u0025");
    }

    @Override
    public final void onLoadFailed() {
        // do nothing
    }
}
