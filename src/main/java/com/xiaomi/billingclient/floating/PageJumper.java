package com.xiaomi.billingclient.floating;

/**
 * Opens a link from the float ball's hint label in the float web panel.
 */
public final class PageJumper {

    public final void jumpTo(String url) {
        WebFloatController.InstanceHolder.instance.show(url);
    }

    public static final class Holder {
        public static final PageJumper INSTANCE = new PageJumper();
    }
}
