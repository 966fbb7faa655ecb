/*
 * Launches the payment app's activity with the caller's extras, waits for its result, broadcasts
 * that result and finishes. reportProcess reports progress with step codes 20 to 23. normalExit is
 * set only in onActivityResult. So any path that destroys the activity without a result, such as a
 * recreated instance or a failed launch, ends with onDestroy broadcasting code 9.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.billingclient.api.StringBuilderUtil;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.ReportJson;

/**
 * Forwards a billing request to the payment service app and broadcasts its result.
 */
public class ProxyBillingActivity extends Activity {
    public final String logTag = getClass().getSimpleName();
    public boolean normalExit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance closes at once without relaunching the payment app. normalExit is
        // still false, so onDestroy broadcasts 9 for it.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Log.d(logTag, "onCreate");
        reportProcess(20);
        BillingUtils.setTransparentStatusBar(this);
        Intent fromIntent = getIntent();
        if (fromIntent != null) {
            try {
                reportProcess(21);
                final Intent intent = BillingUtils.buildAppIntent("com.xiaomi.global.payment.PAYMENT",
                                                    "com.xiaomi.global.payment.PAYMENT_DISCOVER");
                // If the built intent resolves to no activity, only its action is replaced with
                // the generic payment action; its other settings and extras stay as they are.
                if (!BillingUtils.isIntentResolvable(this, intent)) {
                    // fall back to the generic payment action
                    intent.setAction("android.intent.action.PAYMENT");
                }
                intent.putExtra("flag", "developer");
                intent.putExtra("packageName", fromIntent.getStringExtra("packageName"));
                intent.putExtra("payInfo", fromIntent.getStringExtra("payInfo"));
                intent.putExtra("sdkVersionCode", 115);
                intent.putExtra("skuType", fromIntent.getStringExtra("skuType"));
                // The caller's extras are copied last, so a caller key equal to one set above,
                // such as payInfo or flag, overrides it.
                intent.putExtras(fromIntent.getExtras());
                startActivityForResult(intent, 100);
                reportProcess(22);
            } catch (Exception e) {
                Log.d(logTag, StringBuilderUtil.newStringBuilder("start launch fail = ").append(e.getMessage()).toString());
                reportProcess(23);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // Only result 200 with backFlag "cancel" or "payment" broadcasts, and a payment
            // without a purchase string sends 9 instead of 0. Any other result or flag finishes
            // with no broadcast, and onDestroy adds none because normalExit is set below.
            if (resultCode == 200 && data != null) {
                String flag = data.getStringExtra("backFlag");
                Log.d(logTag, "flag = " + flag);
                if (TextUtils.equals(flag, "cancel")) {
                    BillingUtils.sendResultBroadcast(this, 1, new String[] {});
                } else if (TextUtils.equals(flag, "payment")) {
                    String purchase = data.getStringExtra("purchase");
                    if (BillingUtils.hasEmpty(new String[] {purchase})) {
                        BillingUtils.sendResultBroadcast(this, 9, new String[] {});
                    } else {
                        BillingUtils.sendResultBroadcast(this, 0, new String[]{purchase});
                    }
                }
            }
        }
        normalExit = true;
        finish();
    }

    @Override
    public final void onResume() {
        // The window is kept unfocusable across super.onResume and the immersive system UI change,
        // and becomes focusable again only after those flags are applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final void onDestroy() {
        Log.d(logTag, StringBuilderUtil.newStringBuilder("onDestroy.mNormalExit == ").append(normalExit).toString());
        if (!normalExit) {
            BillingUtils.sendResultBroadcast(this, 9, new String[] {});
        }
        super.onDestroy();
    }

    /**
     * Sends a cashier_process event whose stats JSON is built from the given step code.
     */
    public final void reportProcess(int code) {
        BillingModel.InstanceHolder.instance.reportData("cashier_process", ReportJson.buildStatsJson(code));
    }
}
