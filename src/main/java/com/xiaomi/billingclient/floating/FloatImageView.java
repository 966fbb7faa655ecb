/*
 * An image popup view that inflates a landscape or portrait layout, chosen once from the
 * orientation at construction time. It exposes the image and close views for click listeners and
 * loads the image with Glide. Pressing back dismisses the shared ImageFloatController.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.eud3.R;
import com.xiaomi.billingclient.util.DeviceUtils;

public final class FloatImageView extends FrameLayout {
    public final ImageView imageView;
    public final ImageView closeView;

    public FloatImageView(Context context) {
        super(context);
        // Orientation is checked only here, so a later rotation does not re-inflate the layout.
        if (DeviceUtils.isLandscape(context)) {
            inflate(context, R.layout.iap_float_image_view_land, this);
        } else {
            inflate(context, R.layout.iap_float_image_view_port, this);
        }
        imageView = findViewById(R.id.img);
        closeView = findViewById(R.id.close);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键关闭图片悬浮窗
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-down dismisses and is consumed. The key-up falls through to normal
            // dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ImageFloatController.InstanceHolder.instance.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setImageUrl(String imageUrl) {
        // Each call starts a new Glide load into the same ImageView, and Glide cancels any earlier
        // request for that target.
        Glide.with(this).load(imageUrl).into(this.imageView);
    }

    public void setOnCloseClickListener(OnClickListener onClickListener) {
        closeView.setOnClickListener(onClickListener);
    }

    public void setOnImageClickListener(OnClickListener onClickListener) {
        imageView.setOnClickListener(onClickListener);
    }
}
