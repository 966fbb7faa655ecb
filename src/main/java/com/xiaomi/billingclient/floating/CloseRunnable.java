package com.xiaomi.billingclient.floating;

/**
 * Closes the coupon window when its display time runs out.
 */
public final class CloseRunnable implements Runnable {
    public final CouponWindowManager controller;

    /**
     * Holds the manager so a delayed post can dismiss it.
     */
    public CloseRunnable(CouponWindowManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismiss();
    }
}
