/*
 * WebView set up for the SDK. Every constructor calls setup, which enables JavaScript and DOM
 * storage, turns off caching and file access, tags the user agent, registers a JS interface as
 * "IapJsKit" and installs the SDK clients. Load errors reach webViewLoadListener through
 * SdkWebViewClient. onJsMessage hands a page response to the H5Callback and then tears the view
 * down. destroy detaches and blanks the view before releasing it.
 */
package com.xiaomi.billingclient.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.billingclient.listener.H5Callback;
import com.xiaomi.billingclient.listener.WebViewLoadListener;
import com.xiaomi.billingclient.model.PurchaseJsonParser;

import org.json.JSONException;

public class BaseWebView extends WebView {
    public H5Callback h5Callback;
    public WebViewLoadListener webViewLoadListener;

    public BaseWebView(Context context) {
        super(context);
        setup();
    }

    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setup();
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setup();
    }

    public final void setup() {
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // This setting is process-wide and applies to every WebView, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setTextZoom(100);

        String userAgentString = settings.getUserAgentString();
        // The check keeps the suffix from being appended twice.
        if (!userAgentString.contains("/iapPay")) {
            settings.setUserAgentString(
                userAgentString + "/iapPay");
        }

        addJavascriptInterface(new JsBridge(this), "IapJsKit");

        // A subclass may replace this client later, as SdkWebView does; load errors then reach
        // webViewLoadListener only if the new client reports them.
        SdkWebViewClient webViewClient = new SdkWebViewClient(this);
        setWebViewClient(webViewClient);
        SdkWebChromeClient chromeClient = new SdkWebChromeClient();
        setWebChromeClient(chromeClient);
    }

    @Override
    public final void destroy() {
        // Detaching first means the layout no longer holds the view once it is released.
        ViewParent webParent = getParent();
        if (webParent != null) {
            ((ViewGroup) webParent).removeView(this);
        }
        setOnTouchListener(null);
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        loadUrl("about:blank");
        removeAllViews();
        try {
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a callback the response is ignored, and a parse error is only printed; in every case
     * the view is still destroyed afterwards.
     */
    public final void onJsMessage(String response) {
        H5Callback h5Callback = this.h5Callback;
        if (h5Callback != null) {
            try {
                PurchaseJsonParser.dispatchResponse(response, h5Callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // post queues destroy on the view's UI thread, so it runs after this call returns rather
        // than inside it.
        post(this::destroy);
    }

    public void setH5ToCallBack(H5Callback callback) {
        this.h5Callback = callback;
    }

    public void setViewClient(WebViewClient webViewClient) {
        setWebViewClient(webViewClient);
    }

    public void setWebViewLoadListener(WebViewLoadListener webViewLoadListener) {
        this.webViewLoadListener = webViewLoadListener;
    }

}
