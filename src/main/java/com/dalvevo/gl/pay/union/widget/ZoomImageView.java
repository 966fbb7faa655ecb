/*
 * Extends ImageView to give press feedback: the view shrinks to 95% on touch down and returns to
 * full scale on release or cancel, unless the enable flag is off. Only the scale properties
 * change. All touch events, including clicks, still pass through to ImageView via the super call.
 */
package com.dalvevo.gl.pay.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    private boolean enable = true;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
