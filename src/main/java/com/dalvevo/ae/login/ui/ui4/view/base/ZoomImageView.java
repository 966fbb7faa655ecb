/*
 * An ImageView that scales to 95% on press and back to full size on release or cancel, while its
 * enable flag is true. The event is always passed to ImageView, so normal click handling still
 * runs.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    /**
     * Switches only the press scaling; it is separate from View.setEnabled.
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
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setScaleX(1f);
                    setScaleY(1f);
            }
        }
        // Delegating keeps click listeners working whether or not scaling is on.
        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
