/*
 * A rounded container that inflates the coupon layout, finds its web view, and attaches
 * CouponChromeClient so that a close request from the page dismisses the shared coupon popup.
 * Pressing back dismisses the popup in the same way.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.view.KeyEvent;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.web.SdkWebView;

public final class CouponView extends RoundedCornerLayout {
    public final SdkWebView webView;

    public CouponView(Context context) {
        super(context);
        inflate(context, R.layout.iap_float_coupon_view, this);
        webView = findViewById(R.id.coupon_web_view);
        setupWebView();
    }

    public final void setupWebView() {
        webView.setWebChromeClient(new CouponChromeClient());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键关闭优惠券窗口
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-down is consumed and triggers dismiss. The matching key-up and every
            // other key go through normal dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                CouponWindowManager.InstanceHolder.instance.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
