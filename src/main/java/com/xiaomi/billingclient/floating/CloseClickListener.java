/*
 * Click handler that finishes the given WebActivity when any view it is set on is clicked.
 */
package com.xiaomi.billingclient.floating;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public CloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
