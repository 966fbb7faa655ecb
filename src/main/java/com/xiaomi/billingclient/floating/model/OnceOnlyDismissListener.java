/*
 * Dismiss callback for the coupon window: it clears the manager's coupon flag so that showPopup
 * stops queueing because of it, then shows the next waiting popup.
 */
package com.xiaomi.billingclient.floating.model;

import com.xiaomi.billingclient.floating.FloatListener;

public final class OnceOnlyDismissListener implements FloatListener {

    public final FloatViewManager manager;

    public OnceOnlyDismissListener(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss() {
        manager.couponShowing = false;
        manager.showNextPending();
    }
}
