/*
 * A WebViewClient that shows a progress bar when a page starts loading and hides it when the page
 * finishes. The bar may be null, and then both callbacks only run the default WebViewClient
 * behavior.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 平台网页的WebViewClient：页面加载时显示顶部进度条，加载完隐藏
 */
public class PlatformWebViewClient extends WebViewClient {

    private final ProgressBar mProgressBar;

    public PlatformWebViewClient(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The null check lets the client be used without a progress bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
