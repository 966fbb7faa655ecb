/*
 * When the page in the coupon web view asks to close its window, the shared coupon popup is
 * dismissed.
 */
package com.xiaomi.billingclient.floating;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class CouponChromeClient extends WebChromeClient {
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        CouponWindowManager.InstanceHolder.instance.dismiss();
    }
}
