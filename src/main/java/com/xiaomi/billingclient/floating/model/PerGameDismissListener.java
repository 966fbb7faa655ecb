/*
 * Dismiss callback for the toast: it clears the toast flag, then lets the manager show the next
 * queued popup.
 */
package com.xiaomi.billingclient.floating.model;

import com.xiaomi.billingclient.floating.FloatListener;

public final class PerGameDismissListener implements FloatListener {

    public final FloatViewManager manager;

    public PerGameDismissListener(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss() {
        manager.toastShowing = false;
        manager.showNextPending();
    }
}
