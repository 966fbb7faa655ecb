/*
 * Gives a TextView the same press feedback: 95% scale on touch down and full size again on up or
 * cancel. Every event still goes to TextView, so clicks keep working; the enable flag controls
 * only the scaling, not whether the view responds.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ZoomTextView extends TextView {
    private boolean enable = true;

    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                // Restoring on cancel keeps the text from staying shrunk when a parent intercepts
                // the gesture.
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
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
