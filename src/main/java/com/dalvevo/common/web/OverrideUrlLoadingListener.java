package com.dalvevo.common.web;

import android.webkit.WebView;

/**
 *
 * WebViewClient 的 shouldOverrideUrlLoading 方法的回调
 *
 */

public interface OverrideUrlLoadingListener {
    /**
     * WebViewClient 的 shouldOverrideUrlLoading 方法的回调
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
