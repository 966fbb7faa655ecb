/*
 * Shows a payment page in the inherited web view. The static pay method stores the caller's
 * callback and passes the page address in the Intent. onCreate loads that page and gives it a
 * WebPayJS object so page script can close the screen. onDestroy then reports onFinish to the
 * stored callback.
 */
package com.dalvevo.ae.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.util.LogUtil;

public class WebPayActivity extends BaseWebActivity {
    private static final String TAG = WebPayActivity.class.getSimpleName();
    private static final String EFUN_ANDROID_OBJECT = "EFUNANDROIDOBJECT";
    public static final String FLAG_URL = "url";

    /**
     * Static so pay can set it before the activity exists; each later pay call replaces it.
     */
    private static PayCallBack mPayCallBack;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG, "onCreate: Called!");

        mUrl = getIntent().getStringExtra(FLAG_URL);

        LogUtil.i(TAG, "mUrl: " + mUrl);

        // A missing or empty address closes the screen at once, but onDestroy still runs and calls
        // onFinish.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        // Page script reaches WebPayJS under the name held in EFUN_ANDROID_OBJECT.
        getWebView().addJavascriptInterface(new WebPayJS(), EFUN_ANDROID_OBJECT);
        getWebView().loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
    }

    public static void pay(Activity activity, String url, PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra(FLAG_URL, url);
        activity.startActivity(intent);
    }

    public final class WebPayJS {

        @JavascriptInterface
        public void finishActivity() {
            finish();
        }
    }
}
