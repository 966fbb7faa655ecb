/*
 * WebView client that reports resource load errors to the owning BaseWebView's load listener after
 * the default handling.
 */
package com.xiaomi.billingclient.web;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.billingclient.listener.WebViewLoadListener;

public final class SdkWebViewClient extends WebViewClient {
    public final BaseWebView webView;

    public SdkWebViewClient(BaseWebView baseWebView) {
        this.webView = baseWebView;
    }

    @Override
    public final void onReceivedError(
            WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Log.d("TAG = ", "onReceivedError");
        // The listener is read when the error arrives, so one set after this client was created is
        // still notified; with no listener the error is only logged.
        WebViewLoadListener webViewLoadListener = this.webView.webViewLoadListener;
        if (webViewLoadListener != null) {
            webViewLoadListener.onLoadFailed();
        }
    }
}
