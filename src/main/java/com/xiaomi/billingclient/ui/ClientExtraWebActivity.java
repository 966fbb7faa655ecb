/*
 * Shows the URL passed in the launching intent inside the SDK web view, under a visible header.
 * Both the header's back button and the hardware back key lead to goBack. The intent's type extra
 * decides how the page is left: for "1" and "3" a confirmation dialog comes first, and only its
 * cancel button finishes the page. For "1", cancelling also returns result 300 carrying the type.
 * ClientPaymentWebActivity opens this page with request code 100 and reads that result in its
 * onActivityResult.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.web.SdkWebView;

/**
 * Extra web page displayer within the host application.
 */
public class ClientExtraWebActivity extends Activity {
    public final String logTag = "ClientExtraWebActivity";

    public ImageView backButton;
    public View headView;
    public SdkWebView webView;
    public LinearLayout layoutView;
    public String type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        BillingUtils.setTransparentStatusBar(this);
        setContentView(R.layout.iap_activity_webview);
        layoutView = findViewById(R.id.iap_view_layout);
        headView = findViewById(R.id.web_view_head);
        backButton = findViewById(R.id.bar_back);
        webView = findViewById(R.id.web_view);

        layoutView.setBackgroundColor(getResources().getColor(R.color.color_bg));

        // The payment page uses the same layout and leaves this header alone; here the header is
        // shown to hold the back button.
        headView.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        // With no url the page finishes at once, before anything loads, and sets no result.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history and calls goBack only once there is
        // nothing left to go back to. super is skipped for this key, so the default back handling
        // is never started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                goBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void goBack() {
        Log.d(logTag, "goBack");
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "3")) {
            showRetainDialog();
        } else {
            finish();
        }
    }

    public final void showRetainDialog() {
        String message = getResources().getString(R.string.iap_retain_message);
        String cancelText = getResources().getString(R.string.iap_pay_cancel);
        String okText = getResources().getString(R.string.iap_pay_continue);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            // Only type "1" sets a result. For "3" the page finishes with the default cancelled
            // result, which the payment page's onActivityResult matches neither as 200 nor as 300.
            if (TextUtils.equals(type, "1")) {
                setResult(300, new Intent().putExtra("type", type));
            }
            finish();
        };
        DialogInterface.OnClickListener okListener = (dialog, which) -> {
            // ignore
        };

        IapAlertDialog.DialogParams params = new IapAlertDialog.DialogParams();
        params.message = message;
        params.cancelable = false;
        params.negativeText = cancelText;
        params.negativeListener = cancelListener;
        params.positiveText = okText;
        params.positiveListener = okListener;

        IapAlertDialog dialog = new IapAlertDialog(this);
        dialog.params = params;
        dialog.show();
    }
}
