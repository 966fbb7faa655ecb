/*
 * Press feedback for an image: while enabled, a touch-down shrinks the view to 95% and lift or
 * cancel restores full size; the event is still passed to ImageView, so normal click handling
 * continues.
 */
package com.dalvevo.ae.pay.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    /**
     * When false, touches leave the scale unchanged but still reach ImageView.
     */
    private boolean enable = true;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enable) {
            // The action is compared unmasked, so only the plain down, up and cancel codes change
            // the scale.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
