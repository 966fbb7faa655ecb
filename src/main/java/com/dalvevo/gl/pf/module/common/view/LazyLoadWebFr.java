/*
 * A web-page fragment that defers loading until it is both prepared and visible. When it loads, it
 * uses the request URL if one is set and otherwise the "Url" argument. loadData relies on
 * onActivityCreated having already found the WebView and wired its JS bridge, progress callbacks,
 * clients and GIF loading image. The last URL it loads is stored, so that a popup-close redirect
 * can return to that page.
 */
package com.dalvevo.gl.pf.module.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dalvevo.common.web.OverrideUrlLoadingListener;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.base.BaseFragment;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.widget.webview.SeaPlatformNative2JS;
import com.dalvevo.gl.pf.widget.webview.WebViewWithJS;
import com.dalvevo.util.LogUtil;

public class LazyLoadWebFr extends BaseFragment {

    private WebViewWithJS mWebView;
    /**
     * The last URL handed to the WebView; the URL override listener reloads it when the
     * popup-close address is intercepted.
     */
    private String mPageUrl;

    private ImageView mLoading;

    @Override
    protected int LayoutId() {
        return R.layout.epd_gl_lazy_load_web;
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void loadData() {
        // Loading is skipped unless both flags are true, so a page that is built but not yet
        // visible fetches nothing.
        if (!isPrepared || !isVisible) {
            return;
        }

        super.loadData();

        // The request URL takes priority: if both a request URL and a "Url" argument are set, only
        // the request URL is loaded.
        String requestUrl = getRequestUrl();
        if (!TextUtils.isEmpty(requestUrl)) {
            LogUtil.i("getRequestUrl:" + requestUrl);
            mPageUrl = requestUrl;
            mWebView.loadUrl(requestUrl);
        } else {
            // If arguments exist but "Url" is empty, nothing is loaded and mPageUrl keeps its
            // previous value.
            if (getArguments() != null) {
                String url = getArguments().getString("Url");
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.i("Url:" + url);
                    mPageUrl = url;
                    mWebView.loadUrl(url);
                }
            } else {
                // With no arguments at all, an empty URL is loaded and mPageUrl is cleared, which
                // also disables the close-popup reload below.
                mPageUrl = "";
                mWebView.loadUrl("");
            }
        }
    }

    @Override
    protected void onActivityCreated(View rootView, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null || rootView == null) {
            LogUtil.w("view is null!");
            return;
        }

        mLoading = rootView.findViewById(R.id.iv_loading);
        // The loading image is a GIF resource chosen by CommonUtil for this activity and played
        // through Glide.
        int resId = CommonUtil.getLoadingRes(getActivity());
        Glide.with(getActivity())
            .asGif()
            .load(resId)
            .into(mLoading);

        mWebView = rootView.findViewById(R.id.js_web);
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));

        // The WebView's own progress bar is shown when a page starts, follows each progress
        // update, and is hidden when the page finishes.
        mWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                mWebView.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                mWebView.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                mWebView.getProgressBar().setProgress(progress);
            }
        });

        // Returning true stops the WebView's own navigation. That happens only for the close-popup
        // address when a non-blank page URL is stored, and that URL is reloaded instead; every
        // other URL returns false and loads normally.
        mWebView.setOverrideUrlLoadingListener(new OverrideUrlLoadingListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //关闭F窗口后，继续在该窗口内加载已设置的url
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php")
                        && mPageUrl != null && !mPageUrl.trim().isEmpty()) {
                    mWebView.loadUrl(mPageUrl);
                    return true;
                }
                return false;
            }
        });

        // Both clients are bound to the host activity, which the earlier null check guarantees is
        // present.
        mWebView.setEsdkChromeClient(activity);
        mWebView.setEsdkWebViewClient(activity);

    }

    /**
     * showLoading and stopLoading both use mLoading, so they must not run before onActivityCreated
     * has found it.
     */
    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }

}
