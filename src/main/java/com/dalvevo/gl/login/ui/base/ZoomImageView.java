/*
 * Gives an image view a press effect: it shrinks to 95% on touch down and returns to full size on
 * up or cancel, unless setEnable(false) turns the effect off.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    private boolean enable=true;
    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(enable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setScaleX(0.95f);
                    this.setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    this.setScaleX(1f);
                    this.setScaleY(1f);
                    break;
                // Cancel also restores the scale, so a touch that is taken away, for example by a
                // parent intercepting it, does not leave the view shrunk.
                case MotionEvent.ACTION_CANCEL:
                    this.setScaleX(1f);
                    this.setScaleY(1f);
                    break;
            }
        }
        // The event always reaches ImageView's own handling, so clicks work whether or not the
        // effect is on.
        return super.onTouchEvent(event);
    }

    /**
     * Switches only the scaling; the view's clickability, controlled by setEnabled, is unaffected.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
