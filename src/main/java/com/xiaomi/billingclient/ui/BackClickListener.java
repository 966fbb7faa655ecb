package com.xiaomi.billingclient.ui;

import android.view.View;

/**
 * Click listener for the back button in the page header.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ClientExtraWebActivity activity;

    public BackClickListener(ClientExtraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goBack();
    }
}
