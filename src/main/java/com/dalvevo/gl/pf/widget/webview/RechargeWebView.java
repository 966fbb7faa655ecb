/*
 * A subclass of WebViewWithJS that adds only the two standard view constructors and no behavior of
 * its own.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平台储值模块的网页
 */
public class RechargeWebView extends WebViewWithJS {

    public RechargeWebView(Context context) {
        super(context);
    }

    public RechargeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
