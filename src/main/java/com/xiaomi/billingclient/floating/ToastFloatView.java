/*
 * View for the toast popup: it inflates the toast layout into itself, loads the image with Glide
 * and routes image and close taps to listeners the controller supplies. A back-key press dismisses
 * the shared toast controller.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.eud3.R;

public final class ToastFloatView extends FrameLayout {
    public final ImageView imageView;
    public final ImageView closeButton;

    public ToastFloatView(Context context) {
        super(context);
        inflate(context, R.layout.iap_float_toast_view, this);
        imageView = findViewById(R.id.image);
        closeButton = findViewById(R.id.close);
    }

    public void setImageUrl(String imageUrl) {
        // Glide loads the URL asynchronously into imageView.
        Glide.with(this).load(imageUrl).into(imageView);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event dismisses and is consumed; the matching up event and other keys get
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastFloatController.InstanceHolder.instance.dismiss();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnImageClickListener(OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
}
