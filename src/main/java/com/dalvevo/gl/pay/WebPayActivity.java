/*
 * Opens a payment page in a web view and reports the end of the flow through a callback that pay()
 * stores statically. onCreate loads the URL from the intent and registers a script bridge that
 * lets the page close the activity. onDestroy then calls the callback's onFinish.
 */
package com.dalvevo.gl.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.util.LogUtil;

public class WebPayActivity extends BaseWebActivity {

    public static final String FLAG_URL = "url";

    private static final String EFUN_ANDROID_OBJECT = "EFUNANDROIDOBJECT";

    private static final String TAG = "WebPayActivity";

    private String mUrl;

    /**
     * Static, so every instance shares it. pay() sets it before the activity starts, and a later
     * pay() call replaces an earlier callback.
     */
    private static PayCallBack mPayCallBack;

    public static void pay(Activity activity, String url, PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra(FLAG_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate: Called!");

        // A missing or empty URL finishes the activity at once without loading anything, and
        // onDestroy still reports onFinish.
        mUrl = getIntent().getStringExtra(FLAG_URL);
        LogUtil.i(TAG, "mUrl: " + mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            // Registered before loadUrl so page scripts can reach the bridge under
            // EFUN_ANDROID_OBJECT once the page runs.
            getWebView().addJavascriptInterface(new WebPayJS(), EFUN_ANDROID_OBJECT);
            getWebView().loadUrl(mUrl);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
    }

    public final class WebPayJS {
        @JavascriptInterface
        public void finishActivity() {
            finish();
        }

    }

}
