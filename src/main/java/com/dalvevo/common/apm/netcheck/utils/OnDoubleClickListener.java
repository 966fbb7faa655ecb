package com.dalvevo.common.apm.netcheck.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back when a view is tapped twice within a short time (the hidden entry to the network
 * check on the help screens).
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_CLICK_TIME = 500;

    public interface Callback {
        void onDoubleClick();
    }

    private final Callback mCallback;
    private long mLastDownTime;

    public OnDoubleClickListener(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (mLastDownTime > 0 && now - mLastDownTime <= DOUBLE_CLICK_TIME) {
                mLastDownTime = 0;
                if (mCallback != null) mCallback.onDoubleClick();
            } else {
                mLastDownTime = now;
            }
        }
        return true;
    }
}
