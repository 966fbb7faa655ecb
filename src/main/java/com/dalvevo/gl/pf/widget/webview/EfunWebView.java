/*
 * A web view that exposes a PlatNative2JS object to page JavaScript under the name "ESDK" and can
 * run script strings in the page. setPlatNative2JS swaps the exposed object, removing any earlier
 * one first. executeJavascript posts its script to the view's message queue, so it can be called
 * from any thread.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvevo.common.web.EsdkWebView;

/**
 * 平台网页容器：在EsdkWebView之上挂接平台的js接口（名为"ESDK"），并可回调页面js
 */
public class EfunWebView extends EsdkWebView {

    private PlatNative2JS mPlatNative2JS;

    public EfunWebView(Context context) {
        super(context);
    }

    public EfunWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlatNative2JS(PlatNative2JS platNative2JS) {
        // The old bridge is removed before the new one is added. Passing null just removes the
        // bridge. As with any WebView interface change, the page only sees the change after its
        // next load.
        if (mPlatNative2JS != null) {
            removeJavascriptInterface("ESDK");
        }
        mPlatNative2JS = platNative2JS;
        if (platNative2JS != null) {
            addJavascriptInterface(platNative2JS, "ESDK");
        }
    }

    public PlatNative2JS getPlatNative2JS() {
        return mPlatNative2JS;
    }

    /**
     * 在主线程执行一段js，例如 "callback({\"imageUrl\":\"...\"})"
     */
    public void executeJavascript(final String script) {
        // Posting moves the evaluation onto the view's UI thread, which is needed when the caller
        // is, for example, a JavascriptInterface method running off the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                // A null callback means the script's result is thrown away.
                evaluateJavascript(script, null);
            }
        });
    }
}
