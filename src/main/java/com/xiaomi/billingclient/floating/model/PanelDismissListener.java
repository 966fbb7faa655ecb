/*
 * Dismiss callback for the image panel: it clears the panel flag, then lets the manager show the
 * next queued popup.
 */
package com.xiaomi.billingclient.floating.model;

import com.xiaomi.billingclient.floating.FloatListener;

public final class PanelDismissListener implements FloatListener {

    public final FloatViewManager manager;

    public PanelDismissListener(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss() {
        manager.panelShowing = false;
        manager.showNextPending();
    }
}
