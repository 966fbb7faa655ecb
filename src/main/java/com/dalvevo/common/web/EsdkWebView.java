/*
 * A WebView set up for SDK pages: JavaScript, DOM storage and file and content access are on, text
 * zoom is fixed at 100 percent, and the viewport is wide. A JS bridge is created when the context
 * is an activity. The view starts with plain default clients. Callers set the progress and
 * override-URL listeners first and only then call setEsdkChromeClient and setEsdkWebViewClient,
 * because those methods read the listener fields at that moment. Activity results are passed down
 * to the chrome client so file requests can complete, and loadUrl reports each URL in test mode.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.efn.testapp.bean.DetailModel;
import com.dalvevo.common.bridge.JSBridgeHelper;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CustomWebView of E-SDK
 */
public class EsdkWebView extends WebView {

    private static final String TAG = "EsdkWebView";

    /**
     * Only stored for callers to read back; setWebViewGroup is its only writer.
     */
    private EsdkWebViewGroup mWebViewGroup;

    /**
     * Null until setEsdkChromeClient runs; until then onActivityResult does nothing and
     * getEsdkChromeClient returns null.
     */
    private EsdkChromeClient mChromeClient;

    /**
     * Read when each client is built, so changing it afterwards does not reach clients already
     * installed.
     */
    private ProgressListener mProgressListener;

    private OverrideUrlLoadingListener mOverrideUrlLoadingListener;

    private JSBridgeHelper mBridge;

    public EsdkWebView(Context context) {
        this(context, null);
    }

    public EsdkWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LogUtil.i(TAG, "EsdkWebView: Called! 2");
        init(context);
    }

    public EsdkWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LogUtil.i(TAG, "EsdkWebView: Called! 3");
        init(context);
    }

    private void init(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Pages loaded from file URLs get no script access to other file URLs or to other origins,
        // while file access itself stays on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        requestFocusFromTouch();
        // Plain clients, so the view can load pages before the Esdk clients are installed.
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());

        if (com.efn.testapp.util.LogUtil.isTestMode()) {
            // A static call, so in test mode it turns on remote debugging for every WebView in the
            // app process, not just this one.
            setWebContentsDebuggingEnabled(true);
        }
        // A context that is not an activity gets no bridge, and getBridge then returns null.
        if (context instanceof Activity) {
            mBridge = new JSBridgeHelper((Activity) context, this);
        }
    }

    public JSBridgeHelper getBridge() {
        return mBridge;
    }

    public WebChromeClient getEsdkChromeClient() {
        return mChromeClient;
    }

    public EsdkWebViewGroup getWebViewGroup() {
        return mWebViewGroup;
    }

    @Override
    public void loadUrl(String url) {
        if (com.efn.testapp.util.LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("HttpRequest");

            JSONObject remarkJson = new JSONObject();
            try {
                remarkJson.put("webViewUrl", url);
                detailModel.setRemarkJson(remarkJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.efn.testapp.util.LogUtil.report(detailModel);
        }

        LogUtil.d(TAG, url);
        super.loadUrl(url);
    }


    /**
     * 当前Webview所属Activity的回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        if(null != this.mChromeClient) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null activity leaves the current chrome client in place. Otherwise the new client takes
     * the current progress listener, and the bridge, when one exists, has bindBridgeWithWebView
     * called after the switch.
     */
    public void setEsdkChromeClient(Activity activity) {
        LogUtil.i(TAG, "setEsdkChromeClient: Called!");
        if (activity == null) return;
        mChromeClient = new EsdkChromeClient(activity, mProgressListener);
        setWebChromeClient(mChromeClient);
        if (mBridge != null) mBridge.bindBridgeWithWebView(this);
    }

    /**
     * Same null rule as setEsdkChromeClient; the new client takes both listeners as they are now,
     * so set them before calling this.
     */
    public void setEsdkWebViewClient(Activity activity) {
        LogUtil.i(TAG, "setEsdkWebViewClient: Called!");
        if(activity == null) return;
        setWebViewClient(new EsdkWebClient(activity, mProgressListener, mOverrideUrlLoadingListener));
    }

    public void setOverrideUrlLoadingListener(OverrideUrlLoadingListener overrideUrlLoadingListener) {
        this.mOverrideUrlLoadingListener = overrideUrlLoadingListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        LogUtil.i(TAG, "setProgressListener: Called!");
        this.mProgressListener = progressListener;
    }

    public void setWebViewGroup(EsdkWebViewGroup webViewGroup){
        this.mWebViewGroup = webViewGroup;
    }

}
