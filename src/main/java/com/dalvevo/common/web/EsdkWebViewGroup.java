package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An EsdkWebView with a thin progress bar over its top edge. Built with an Activity, the view gets
 * the SDK's web and chrome clients (URL schemes, file chooser, JS bridge).
 */
public class EsdkWebViewGroup extends FrameLayout {
    private final EsdkWebView mWebView;
    private final ProgressBar mProgressBar;

    public EsdkWebViewGroup(Context context) {
        super(context);
        mWebView = new EsdkWebView(context);
        mWebView.setWebViewGroup(this);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));

        mWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                mProgressBar.setProgress(progress);
                if (progress >= 100) mProgressBar.setVisibility(View.GONE);
            }
        });
        if (context instanceof Activity) {
            mWebView.setEsdkWebViewClient((Activity) context);
            mWebView.setEsdkChromeClient((Activity) context);
        }
    }

    public EsdkWebView getWebView() {
        return mWebView;
    }
}
