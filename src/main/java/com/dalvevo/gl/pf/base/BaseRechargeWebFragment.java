/*
 * Base fragment that shows a RechargeWebView and loads it once, when the view is first set up. A
 * non-empty getUrl() wins and is loaded unchanged. Otherwise the "Url" argument is loaded after
 * CommonUtil.addParametersToUrl has added its parameters. reLoad uses getUrl() only.
 */
package com.dalvevo.gl.pf.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.widget.webview.RechargeWebView;
import com.dalvevo.util.LogUtil;

public abstract class BaseRechargeWebFragment extends BaseFragment {
    private RechargeWebView mWebView;

    protected abstract String getUrl();

    @Override
    protected int LayoutId() {
        return R.layout.epd_gl_base_recharge_web;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            LogUtil.w("view is null!");
            return;
        }
        mWebView = view.findViewById(R.id.js_web);
        String requestUrl = getUrl();// 优先使用覆盖获取的url。
        if (!TextUtils.isEmpty(requestUrl)) {
            LogUtil.i("getUrl:" + requestUrl);
            mWebView.loadUrl(requestUrl);
        } else if (getArguments() != null) {// 通过bundle赋值url。
            // This key matches BaseFragmentActivity.FRAGMENT_ARG_URL, which the reflective
            // replaceFr path fills.
            String urlName = getArguments().getString("Url");
            if (!TextUtils.isEmpty(urlName)) {
                urlName = CommonUtil.addParametersToUrl(getActivity(), urlName);
                LogUtil.i("Url:" + urlName);
                mWebView.loadUrl(urlName);
            }
        }
    }

    protected void reLoad() {
        if (mWebView != null) {
            mWebView.loadUrl(getUrl());
        }
    }

}
