/*
 * Fragment hosting a RechargeWebView for pages that talk to native code. When the view is first
 * set up it loads the subclass's getUrl if that is non-empty, otherwise the Url argument set by
 * BaseFragmentActivity; if neither is set, nothing loads.
 */
package com.dalvevo.ae.pf.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.R;
import com.dalvevo.gl.pf.widget.webview.RechargeWebView;
import com.dalvevo.util.LogUtil;

/**
 * 承载需要JS交互的网页
 */
public abstract class BaseRechargeWebFragment
        extends BaseFragment {

    private RechargeWebView mWebView;


    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_base_recharge_web;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mWebView = (RechargeWebView) view.findViewById(R.id.js_web);
        // 优先加载子类提供的地址，否则使用参数中的地址
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.i("getUrl:" + url);
            mWebView.loadUrl(url);
        }else if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL))){
            LogUtil.i("Url:"+ getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL));
            mWebView.loadUrl(getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL));
        }
    }

    /**
     * Reloads only from getUrl, not from the Url argument; before the view exists it does nothing.
     */
    protected void reLoad() {
        if (mWebView != null) {
            mWebView.loadUrl(getUrl());
        }
    }

    /**
     * Left empty so this layout binds no click handlers.
     */
    @Override
    protected void setOnClickEvent() {

    }

    protected abstract String getUrl();

}
