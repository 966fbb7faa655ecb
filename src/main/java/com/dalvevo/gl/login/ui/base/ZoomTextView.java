/*
 * Adds the same press feedback to a TextView: 95% scale while pressed and full size on release or
 * cancel, switchable through setEnable.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ZoomTextView extends TextView {
    private boolean enable=true;
    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
                // Restoring on cancel keeps an interrupted press from leaving the text shrunk.
                case MotionEvent.ACTION_CANCEL:
                    this.setScaleX(1f);
                    this.setScaleY(1f);
                    break;
            }
        }
        // Scaling only changes how the view is drawn, and TextView's own touch handling and return
        // value still decide clicks.
        return super.onTouchEvent(event);
    }

    /**
     * Turns the scale effect on or off; it is a separate flag from the view's enabled state set
     * through setEnabled.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
