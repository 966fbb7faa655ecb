/*
 * A TextView that shrinks to 95% while pressed and restores full size on release or cancel, when
 * its enable flag is set. Touch handling is always passed on to TextView, so clicks behave as
 * usual whichever way the flag is set.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ZoomTextView extends TextView {
    /**
     * Controls only the press animation, not View.isEnabled or click handling.
     */
    private boolean enable = true;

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
        // The superclass result is returned, so click and long-click detection are unchanged.
        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
