/*
 * A WebView subclass that attaches a SeaPlatformNative2JS bridge as the JavaScript object "ESDK",
 * enables JavaScript and DOM storage, and shows a thin horizontal progress bar driven by the
 * chrome client. Both constructors run the same init, and each download is handed to another app
 * through an ACTION_VIEW intent.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talnora.eud3.R;
import com.dalvevo.util.LogUtil;

public class WebViewWithJS extends EfunWebView {


    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
    private ProgressBar mLoading;

    public WebViewWithJS(Context context) {
        super(context);
        init();
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // One bridge instance is both given to the parent through setPlatNative2JS and exposed to
        // pages below.
        SeaPlatformNative2JS platformNative2JS = new SeaPlatformNative2JS(getContext(), this);
        setPlatNative2JS(platformNative2JS);
        mLoading = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 5 pixels high.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
        mLoading.setLayoutParams(lp);
        mLoading.setBackgroundResource(R.drawable.epd_gl_progress_web_loading_horizontal);
        mLoading.setIndeterminate(false);
        mLoading.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.epd_gl_progress_web_loading_horizontal));
        addView(mLoading);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setLoadsImagesAutomatically(true);
        requestFocusFromTouch();
        // The client receives the same progress bar the chrome client updates.
        setWebViewClient(new PlatformWebViewClient(mLoading));
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and maps straight onto the bar.
                mLoading.setProgress(newProgress);

            }
        });

        // Pages call methods such as ESDK.openUrlWithBrowser('{"url":"..."}'). Only methods
        // annotated @JavascriptInterface are reachable from script.
        addJavascriptInterface(platformNative2JS, "ESDK");

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                try {

                    LogUtil.i("WebViewWithJS", "onDownloadStart: " + s);
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Failures such as no app being able to handle the URI are caught and logged
                    // instead of crashing the view.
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
     * Replaces the bridge the parent holds. The object registered under "ESDK" in init is not
     * re-registered here.
     */
    public void setPlatform2Native(PlatNative2JS platform2Native) {
        setPlatNative2JS(platform2Native);

    }

}
