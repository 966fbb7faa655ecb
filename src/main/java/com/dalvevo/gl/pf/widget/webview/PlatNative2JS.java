/*
 * The base class for the object that page JavaScript calls as "ESDK" on an EfunWebView. Subclasses
 * implement a key-based data lookup that returns a String and a method that takes a JSON string
 * from the page. The constructor keeps the Context and the web view, so subclasses can answer the
 * page through efunWebView, for example with executeJavascript.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 平台网页调用Native的接口基类，以"ESDK"之名挂到EfunWebView上
 */
public abstract class PlatNative2JS {

    protected Context context;
    protected EfunWebView efunWebView;

    public PlatNative2JS(Context context, EfunWebView efunWebView) {
        this.context = context;
        this.efunWebView = efunWebView;
    }

    /**
     * 网页按key取数据：all、gameInfo、platformInfo、deviceInfo
     */
    @JavascriptInterface
    public abstract String getInfoByKey(String key);

    /**
     * 网页把会员信息、用户信息同步给SDK
     */
    @JavascriptInterface
    public abstract void setSDKMsg(String keyJson);
}
