/*
 * BaseWebView whose client is swapped for a UrlInterceptClient built from the context, replacing
 * the SdkWebViewClient installed in setup.
 */
package com.xiaomi.billingclient.web;

import android.content.Context;
import android.util.AttributeSet;

public class SdkWebView extends BaseWebView {

    public SdkWebView(Context context) {
        // Delegates to the two-argument constructor, so the swap happens once.
        this(context, null);
    }

    public SdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewClient(new UrlInterceptClient(context));
    }

    public SdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViewClient(new UrlInterceptClient(context));
    }

}
