/*
 * Maps the page's outcome type to a result broadcast: "1" sends 9, "2" sends 0 with url as the
 * only payload, "3" sends 1, and any other type sends nothing. In every case it sets normalExit
 * before finish(), so the activity's onDestroy does not add its own code 9 broadcast.
 */
package com.xiaomi.billingclient.ui;

import android.text.TextUtils;

import com.xiaomi.billingclient.util.BillingUtils;

/**
 * Return result processing of the payment page.
 */
public final class PaymentResultRunnable implements Runnable {
    public final ClientPaymentWebActivity activity;
    public final String type;
    public final String url;

    public PaymentResultRunnable(ClientPaymentWebActivity activity, String type, String url) {
        this.activity = activity;
        this.type = type;
        this.url = url;
    }

    @Override
    public final void run() {
        if (TextUtils.equals(type, "1")) {
            BillingUtils.sendResultBroadcast(activity, 9, new String[] {});
        } else if (TextUtils.equals(type, "2")) {
            BillingUtils.sendResultBroadcast(activity, 0, new String[] {url});
        } else if (TextUtils.equals(type, "3")) {
            BillingUtils.sendResultBroadcast(activity, 1, new String[] {});
        }
        activity.normalExit = true;
        activity.finish();
    }
}
