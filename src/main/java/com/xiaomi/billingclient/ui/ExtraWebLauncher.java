/*
 * Starts ClientExtraWebActivity with the given type and url under request code 100. That is the
 * request code ClientPaymentWebActivity.onActivityResult checks, so the extra page's result
 * returns to the payment page.
 */
package com.xiaomi.billingclient.ui;

import android.content.Intent;

/**
 * Opens an extra web page on top of the payment page.
 */
public final class ExtraWebLauncher implements Runnable {
    public final ClientPaymentWebActivity activity;
    public final String type;
    public final String url;

    public ExtraWebLauncher(ClientPaymentWebActivity activity, String type, String url) {
        this.activity = activity;
        this.type = type;
        this.url = url;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, ClientExtraWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 100);
    }
}
