/*
 * Holds the web panel's WebView and close button, inflating the landscape or portrait layout once
 * at construction, so the controller rebuilds the panel when the orientation changes. Back-key
 * presses act like the close button.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.web.SdkWebView;

public final class WebFloatPanel extends FrameLayout {
    public final ViewGroup closeButton;
    public final SdkWebView webView;

    public WebFloatPanel(Context context) {
        super(context);
        if (DeviceUtils.isLandscape(context)) {
            inflate(context, R.layout.iap_float_panel_view_land, this);
        } else {
            inflate(context, R.layout.iap_float_panel_view_port, this);
        }
        webView = findViewById(R.id.panel_web_view);
        closeButton = findViewById(R.id.close);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Keeps the panel for reuse, as the controller's close handler does, then slides the
            // floating ball to the edge; only the down event is consumed.
            WebFloatController.InstanceHolder.instance.dismiss(false);
            FloatBallManager.InstanceHolder.instance.slideToEdge();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
