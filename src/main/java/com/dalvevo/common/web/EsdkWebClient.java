/*
 * Decides which links the web view loads itself and which go to other apps, and passes page start
 * and finish to a progress listener. Each navigation is first offered to the caller's override
 * listener and then to the built-in scheme rules. Under those rules, http and https stay in the
 * web view. Market, tel, sms/mms, mailto, intent and every other scheme become activity launches,
 * with a toast when nothing can handle them. A URL that starts with the game code from ConfigUtil
 * and ends with "finish" closes the host activity. SSL errors are shown in a dialog while the
 * activity is alive.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.efn.testapp.bean.DetailModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;
import com.dalvevo.util.dialog.EsdkDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewClient of E-SDK
 */
public class EsdkWebClient extends WebViewClient {

    private static final String TAG = "EsdkWebClient";

    private Activity mActivity;

    private ProgressListener mProgressListener;

    private OverrideUrlLoadingListener mOverrideUrlLoadingListener;

    public EsdkWebClient(Activity activity, ProgressListener progressListener, OverrideUrlLoadingListener overrideUrlLoadingListener) {
        this.mActivity = activity;
        this.mProgressListener = progressListener;
        this.mOverrideUrlLoadingListener = overrideUrlLoadingListener;
    }

    /**
     * A true answer from the caller's listener stops all further handling, including the built-in
     * scheme rules.
     */
    private boolean privateInterceptUrl(WebView view, String url) {
        return mOverrideUrlLoadingListener != null && mOverrideUrlLoadingListener.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the URL was handled outside the web view and false to let the web view
     * load it. Any exception while parsing or launching is logged and gives false.
     */
    private boolean publicInterceptUrl(WebView view, String url) {
        if(null == mActivity || TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "shouldInterceptUrl: activity is null or url is empty");
            return false;
        }
        try {
            // A prefix match, so http, https and any scheme beginning with these letters are left
            // to the web view.
            if (url.startsWith("http")) {
                return false;
            } else if (url.startsWith("market://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Rewrites the market scheme onto the Play Store web address, so a store details
                // link opens as the matching store web page.
                intent.setData(Uri.parse(url.replace("market://", "https://play.google.com/store/apps/")));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("intent:")) {
                // Parsing throws for a malformed intent URI; the outer catch turns that into
                // false, so the web view then tries to load it.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector limits the launch to
                // activities that accept browsable links, rather than a component named in the
                // URI.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (TextUtils.isEmpty(fallbackUrl)) {
                        String sPackage = intent.getPackage();
                        if (TextUtils.isEmpty(sPackage)) return true;
                        String marketUrl = "https://play.google.com/store/apps/details?id=" + sPackage;
                        LogUtil.d("Intent最终跳转商店 ->" + marketUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), marketUrl);
                    } else if (fallbackUrl.startsWith("https://play.google.com/store/apps")) {
                        LogUtil.d("处理store url -->" + fallbackUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), fallbackUrl);
                    } else if (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://")) {
                        LogUtil.d("fallbackUrl -> " + fallbackUrl);
                        view.loadUrl(fallbackUrl);
                    }
                }
                return true;
            } else if (url.startsWith(ConfigUtil.getGameCode(mActivity)) && url.endsWith("finish")) {
                mActivity.finish();
                return true;
            }
            LogUtil.i(TAG, "shouldInterceptUrl: scheme-->" + url);
            // Any remaining scheme is handed to the system as a VIEW intent and is never loaded in
            // the web view.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), url);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception in InterceptUrl", e);
            return false;
        }
    }

    /**
     * Any launch failure is caught, so a missing handler only logs and shows a toast; scheme is
     * the URL text used in that message.
     */
    private void startActivity(Intent intent, String scheme){
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(TAG, "startActivity: 查不到支持的activity!! url-->" + scheme);
            // 超过25个字符的url只保留前20个字符并用省略号代替
            String showUrl = scheme.length() > 25? scheme.substring(0, 20) + "···": scheme;
            ToastUtil.show(mActivity, "no activity resolve url:\n" + showUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i(TAG, "onPageFinished: Called!");
        super.onPageFinished(view, url);
        if (mProgressListener != null) {
            mProgressListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i(TAG, "onPageStarted: Called!");
        super.onPageStarted(view, url, favicon);
        if (mProgressListener != null) {
            mProgressListener.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtil.w(TAG, "onReceivedError: Called!");
        super.onReceivedError(view, request, error);
        if (request != null) {
            LogUtil.w(TAG, "onReceivedError: " + request.getUrl());
        }
        if (error != null) {
            LogUtil.w(TAG, "onReceivedError: " + error.getDescription());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        LogUtil.w(TAG, "onReceivedSslError: Called!");
        LogUtil.w(TAG, "onReceivedSslError: " + error.toString());
        // With no live activity no dialog can be shown, so the default handling runs, which
        // cancels the load.
        if(null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed()){
            super.onReceivedSslError(view, handler, error);
        }else{
            // Both buttons cancel the request, so the dialog only shows the SslError text and the
            // page is not loaded past the certificate error.
            DialogUtil.getAlertDialog(
                    mActivity,
                    "SslError",
                    error.toString(),
                    null,
                    "cancel",
                    new EsdkDialog.AlertDialogListener() {
                        @Override
                        public void onPositive() {
                            handler.cancel();
                        }

                        @Override
                        public void onNegative() {
                            handler.cancel();
                        }
                    }).show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i(TAG, "shouldOverrideUrlLoading: Called! - > url:" + url);
        // 增加Url跳转监控------------------------------------------------------------------------------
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
        // The caller's listener goes first and the scheme rules second; only URLs that neither
        // handles fall through to the default, which lets the web view load them.
        if (privateInterceptUrl(view, url)) return true;
        if (publicInterceptUrl(view, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
