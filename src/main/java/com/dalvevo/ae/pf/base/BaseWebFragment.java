/*
 * Full-page web fragment: setup hides the host's title bar, shows an animated loading image and
 * wires a JS bridge and client into the web view. loadData, run on first creation and on each
 * switch to visible, picks the address in priority order and records it in mPageUrl. When a page
 * finishes on a fixed popup-close address, the client reloads that recorded page instead.
 */
package com.dalvevo.ae.pf.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.widget.webview.PlatformWebViewClient;
import com.dalvevo.ae.pf.widget.webview.SeaPlatformNative2JS;
import com.dalvevo.ae.pf.widget.webview.WebViewWithJS;
import com.dalvevo.util.LogUtil;

public abstract class BaseWebFragment
        extends BaseFragment {

    /**
     * Animated loading indicator that replaces the shared progress dialog for this fragment.
     */
    private ImageView mLoading;
    private WebViewWithJS mWebView;
    /**
     * Last address this fragment chose to load, used to recover from the popup-close page.
     */
    private String mPageUrl;

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_base_web;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        ((FragmentContainerActivity)getActivity()).hideTitleView();
        mLoading = (ImageView) view.findViewById(R.id.iv_loading);
        int res = CommonUtil.getLoadingRes(getActivity());
        Glide.with(getActivity()).asGif().load(res).into(mLoading);
        mWebView = (WebViewWithJS) view.findViewById(R.id.js_web);
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                //当onPageFinished方法加载的url是已加载且不可用的url地址时加载本模块里保存的url地址
                String noAccessUrl="https://m.facebook.com/plugins/close_popup.php";
                // Only redirects when a non-blank page address was recorded, so an empty mPageUrl
                // leaves the popup-close page as it is.
                if(url.startsWith(noAccessUrl) && mPageUrl!=null && mPageUrl.trim().length()>0){
                    mWebView.loadUrl(mPageUrl);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Order: request url first, then the Url argument; with no arguments mPageUrl is cleared
        // so the redirect cannot fire. Arguments without a Url load nothing and keep the previous
        // mPageUrl.
        if (!TextUtils.isEmpty(getRequestUrl())) {
            LogUtil.i("getRequestUrl:" + getRequestUrl());
            mPageUrl=getRequestUrl();
            mWebView.loadUrl(getRequestUrl());
        }else if(getArguments() != null){
            String url = getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL);
            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("Url:"+url);
                mPageUrl=url;
                mWebView.loadUrl(url);
            }
        }else{
            mPageUrl="";
            mWebView.loadUrl("");
        }
    }

    /**
     * Shows the loading image instead of the dialog; stopLoading is the matching call to hide it.
     */
    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }

}
