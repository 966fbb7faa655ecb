/*
 * Base fragment that hosts a JS-bridged web view with a progress bar and an animated loading
 * image. onActivityCreated hides the host's title, wires the bridge, progress listener and URL
 * override, and installs the web and chrome clients. loadData runs after that setup and again on
 * each visible hint, and it picks the page URL. The URL set through setRequestUrl comes first,
 * then the bundle argument; each goes through CommonUtil.addParametersToUrl and is remembered in
 * mPageUrl for reloads.
 */
package com.dalvevo.gl.pf.base;

import android.app.Activity;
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
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.widget.webview.SeaPlatformNative2JS;
import com.dalvevo.gl.pf.widget.webview.WebViewWithJS;
import com.dalvevo.util.LogUtil;

public abstract class BaseWebFragment extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;
    /**
     * Last URL handed to the web view, with parameters added. The override listener reloads it.
     */
    private String mPageUrl;//记录上次使用的加载Url。

    @Override
    protected int LayoutId() {
        return R.layout.epd_gl_base_web;
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (!TextUtils.isEmpty(getRequestUrl())) {// 优先使用覆盖获取的url。
            mPageUrl = CommonUtil.addParametersToUrl(getActivity(), getRequestUrl());
            LogUtil.i("getRequestUrl:" + mPageUrl);
            mWebView.loadUrl(mPageUrl);
        } else if (getArguments() != null) {// 通过bundle赋值url。
            String urlName = getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL);
            if (!TextUtils.isEmpty(urlName)) {
                LogUtil.i("Url:" + urlName);
                mPageUrl = CommonUtil.addParametersToUrl(getActivity(), urlName);
                mWebView.loadUrl(mPageUrl);
            }
        } else {
            mPageUrl = "";
            mWebView.loadUrl(mPageUrl);
        }
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.w("activity is null!");
            return;
        }

        ((FragmentContainerActivity) getActivity()).hideTitleView();

        mLoading = view.findViewById(R.id.iv_loading);

        int loadingRes = CommonUtil.getLoadingRes(getActivity());
        // The loading resource is decoded as an animated GIF into the overlay image.
        Glide.with((Activity) activity).asGif().load(loadingRes).into(mLoading);

        mWebView = view.findViewById(R.id.js_web);
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onProgressChanged(String url, int newProgress) {
                mWebView.getProgressBar().setProgress(newProgress);
            }

            @Override
            public void onPageStarted(String url) {
                mWebView.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                mWebView.getProgressBar().setVisibility(View.GONE);
            }
        });

        mWebView.setOverrideUrlLoadingListener(new OverrideUrlLoadingListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Facebook 关闭弹窗页时，重新加载当前页面
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php")) {
                    if (mPageUrl != null && !mPageUrl.trim().isEmpty()) {
                        mWebView.loadUrl(mPageUrl);
                        return true;
                    }
                }
                return false;
            }
        });

        mWebView.setEsdkChromeClient(activity);

        mWebView.setEsdkWebViewClient(activity);
    }

    @Override
    public void showLoading() {
        // Only shows this fragment's overlay image; BaseFragment's shared progressDialog is not
        // used here.
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }
}
