package com.dalvevo.common.web;

/**
 * Loading progress of an EsdkWebView page.
 */
public interface ProgressListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(String url, int progress);
}
