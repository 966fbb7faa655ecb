/*
 * Sets up a web view for platform pages. When it is built, it attaches a SeaPlatformNative2JS
 * bridge in two places: as the parent's native-call handler and as the JavaScript object named
 * "ESDK". It also turns on JavaScript, DOM storage and wide-viewport settings and adds a thin
 * horizontal progress bar. Page progress from the chrome client drives that bar. Downloads are
 * handed to whatever activity handles a VIEW intent for the URL.
 */
package com.dalvevo.ae.pf.widget.webview;

import com.dalvevo.gl.pf.widget.webview.EfunWebView;
import com.dalvevo.gl.pf.widget.webview.PlatNative2JS;
import com.dalvevo.gl.pf.widget.webview.PlatformWebViewClient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvevo.ae.R;
import com.dalvevo.util.LogUtil;

public class WebViewWithJS extends EfunWebView {
    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewWithJS(Context context) {
        super(context);
        init();
    }


    private ProgressBar mLoading;

    /**
     * Runs from both constructors, so views created in code and views inflated from XML get the
     * same setup.
     */
    private void init() {
        SeaPlatformNative2JS plat2Native = new SeaPlatformNative2JS(getContext(), this);
        setPlatNative2JS(plat2Native);
        mLoading = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 5 pixels high, so the bar appears as a thin strip at the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
        mLoading.setLayoutParams(params);
        mLoading.setBackgroundResource(R.drawable.epd_progress_web_loading_horizontal);
        mLoading.setIndeterminate(false);
        mLoading.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.epd_progress_web_loading_horizontal));
        addView(mLoading);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true); //  Sets whether JavaScript running in the WebView is allowed.
        settings.setUseWideViewPort(true);  //  Sets whether the WebView uses a wide viewport. 是否支持HTML 的某个标签
        settings.setLoadWithOverviewMode(true); //  Sets whether the WebView loads pages in overview mode.
        settings.setDomStorageEnabled(true); //  Sets whether DOM storage API is enabled.
        settings.setDefaultFontSize(20);
        settings.setLoadsImagesAutomatically(true);
        requestFocusFromTouch();
        // The client receives the progress bar, which gives it a handle on mLoading's display.
        setWebViewClient(new PlatformWebViewClient(mLoading));

        // Mixed-content mode and third-party cookie settings exist only on API 21 and above, so
        // older devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LOLLIPOP以下默认允许混合内容，以上默认不允许，这里仅允许加载图片等被动内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //cookie
            WebView webView = this;
            CookieManager cookieManager = CookieManager.getInstance();
            // Lets the page's embedded content from other domains set cookies in this web view.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum
                // of 100.
                mLoading.setProgress(newProgress);
            }
        });
        // Only methods marked @JavascriptInterface on the bridge can be called from page script as
        // ESDK.method(...).
        addJavascriptInterface(plat2Native, "ESDK");
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                try {
                    LogUtil.i("WebViewWithJS", "onDownloadStart: " + s);
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            uri
                    );
                    // Starting the activity from a context that is not an activity, or when no app
                    // handles the URL, throws. The catch logs the error instead of crashing.
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    LogUtil.w("WebViewWithJS", "onDownloadStart: " + e.getMessage(), e);
                }
            }
        });
    }

    public ProgressBar getProgressBar() {
        return mLoading;
    }

    /**
     * Replaces only the parent's handler. The "ESDK" JavaScript object stays bound to the bridge
     * created in init.
     */
    public void setPlatform2Native(PlatNative2JS js) {
        setPlatNative2JS(js);
    }

}
