/*
 * Web page fragment that waits to load its URL until it is both prepared and visible.
 * onActivityCreated starts a GIF loading indicator and attaches the native bridge to the WebView.
 * It also adds a client that hides the progress bar when a page finishes. loadData then picks the
 * URL and keeps it, so the page can be restored after a Facebook popup closes.
 */
package com.dalvevo.ae.pf.module.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.base.BaseFragment;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.widget.webview.PlatformWebViewClient;
import com.dalvevo.ae.pf.widget.webview.SeaPlatformNative2JS;
import com.dalvevo.ae.pf.widget.webview.WebViewWithJS;
import com.dalvevo.util.LogUtil;

public class LazyLoadWebFr extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;
    private String mPageUrl;

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_lazy_load_web;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mLoading = (ImageView) view.findViewById(R.id.iv_loading);
        int res = CommonUtil.getLoadingRes(getActivity());
        Glide.with(getActivity()).asGif().load(res).into(mLoading);
        mWebView = (WebViewWithJS) view.findViewById(R.id.js_web);
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mWebView.getProgressBar().setVisibility(View.GONE);//隐藏加载图标
                // When the Facebook close-popup page finishes loading, the kept page is reloaded,
                // but only if mPageUrl is non-blank after trimming.
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php") && mPageUrl != null && mPageUrl.trim().length() > 0) {
                    mWebView.loadUrl(mPageUrl);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Lazy-load gate: returns until both flags are set, so a call made while hidden or before
        // the views exist does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        super.loadData();

        // The request URL set through setRequestUrl comes first, then the Url argument. When
        // arguments exist but Url is empty nothing loads, and only a fragment with no arguments
        // loads an empty URL.
        if (!TextUtils.isEmpty(getRequestUrl())) {
            LogUtil.i("getRequestUrl:" + getRequestUrl());
            mPageUrl = getRequestUrl();
            mWebView.loadUrl(getRequestUrl());
        } else {
            if (getArguments() != null) {
                String url = getArguments().getString("Url");
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.i("Url:" + url);
                    mPageUrl = url;
                    mWebView.loadUrl(url);
                }
            } else {
                mPageUrl = "";
                mWebView.loadUrl("");
            }
        }
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }
}
