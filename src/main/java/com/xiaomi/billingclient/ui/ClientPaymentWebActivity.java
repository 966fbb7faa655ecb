/*
 * Hosts the payment web page, passes the caller's payInfo to it once loading succeeds, and turns
 * the page's outcome into a result broadcast. A normal end goes through PaymentResultRunnable,
 * which sets normalExit before finishing; any other destruction makes onDestroy broadcast code 9.
 * Results from pages opened by ExtraWebLauncher come back under request code 100 and are forwarded
 * into the page as JavaScript calls.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.api.StringBuilderUtil;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.web.SdkWebView;

import org.json.JSONObject;

/**
 * Payment page displayer within the host application.
 */
public class ClientPaymentWebActivity extends Activity {

    public static final int DEFAULT_RESULT = 0;
    public final String logTag = "ClientPaymentWebActivity";
    public SdkWebView webView;
    public boolean normalExit;
    public boolean cancelable = true;

    public ClientPaymentWebActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        BillingUtils.setTransparentStatusBar(this);

        setContentView(R.layout.iap_activity_webview);
        webView = findViewById(R.id.web_view);
        Intent intent = getIntent();
        String payInfo = intent.getStringExtra("payInfo");
        // Without payInfo no load listener is attached, so the page loads but never receives
        // payment data.
        if (!TextUtils.isEmpty(payInfo)) {
            webView.setWebViewLoadListener(new PaymentLoadListener(this, payInfo));
        }
        webView.loadUrl("https://iap.miglobalpay.com");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onUserCancel();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void onUserCancel() {
        Log.d(logTag, StringBuilderUtil.newStringBuilder("userCancel-cancelable = ").append(cancelable).toString());
        // When cancelable is true, a type "3" result is posted, which broadcasts 1 and finishes.
        // When it is false the back key does nothing and the page stays open.
        if (cancelable) {
            webView.post(new PaymentResultRunnable(this, "3", ""));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 sends a non-empty bindInfo to the page's window.sendBindInfo. Result 300, set
        // by the extra page's retain dialog, passes its type to window.backPaymentPage.
        if (requestCode == 100) {
            if (resultCode == 200) {
                String bindInfo = data.getStringExtra("bindInfo");
                if (!TextUtils.isEmpty(bindInfo)) {
                    webView.loadUrl("javascript:window.sendBindInfo(" + toJsStringLiteral(bindInfo) + ")");
                }
            } else if (resultCode == 300) {
                String type = data.getStringExtra("type");
                Log.d(logTag, "type == " + type);
                webView.loadUrl("javascript:window.backPaymentPage(" + toJsStringLiteral(type) + ")");
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "null" : value).replace("%", "\\u0025");
    }

    @Override
    public final void onDestroy() {
        Log.d(logTag, StringBuilderUtil.newStringBuilder("onDestroy.h5.mNormalExit == ").append(normalExit).toString());
        if (!normalExit) {
            BillingUtils.sendResultBroadcast(this, 9, new String[] {});
        }
        super.onDestroy();
    }
}
