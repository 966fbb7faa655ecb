/*
 * Inflates a layout that holds a RectangleLayout, and passes item additions and the arc's start
 * and end angles on to it. Each added item gets a wrapping click listener that redraws the layout
 * and throttles taps. oldTime is a single field for the whole menu, so a tap on one item also
 * blocks taps on every other item for the next second.
 */
package com.dalvevo.gl.pf.floating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvevo.gl.R;

public class CircleLayoutMenu extends RelativeLayout {

    private RectangleLayout mArcLayout;

    /**
     * Time in ms of the last tap on any item; 0 means no tap has been seen yet.
     */
    private long oldTime = 0;

    public CircleLayoutMenu(Context context) {
        super(context);
        init(context);
    }

    public CircleLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private OnClickListener getItemClickListener(final OnClickListener listener) {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mArcLayout.invalidate();

                // The first tap only starts the window and is still passed on.
                if (oldTime == 0) {
                    oldTime = System.currentTimeMillis();
                } else {
                    long newTime = System.currentTimeMillis();
                    // A dropped click restarts the window, and so does an accepted one.
                    // Example: with taps at 0, 500, 1400 and 2500 ms, the taps at 0 and
                    // 2500 pass and those at 500 and 1400 are dropped.
                    if (newTime - oldTime < 1000) {
                        oldTime = System.currentTimeMillis();
                        return;
                    }
                    oldTime = newTime;
                }

                // With a null listener the redraw and the throttling still happen, but nothing is
                // called.
                if (listener != null) {
                    listener.onClick(arg0);
                }
            }
        };
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.epd_gl_floating_body, this);
        mArcLayout = (RectangleLayout) findViewById(R.id.epd_floating_item_layout);
        // init runs from both constructors, so mArcLayout is set before any public method uses it;
        // the cast fails if the inflated item layout is not a RectangleLayout.
        mArcLayout.switchState(true);
    }

    public void addItem(View item, OnClickListener listener) {
        mArcLayout.addView(item);
        item.setOnClickListener(getItemClickListener(listener));
    }

    public void setChildSize(int childSize) {
        mArcLayout.setChildSize(childSize);
    }

    public void setmFromDegrees(float mFromDegrees) {
        mArcLayout.setmFromDegrees(mFromDegrees);
    }

    public void setmToDegrees(float mToDegrees) {
        mArcLayout.setmToDegrees(mToDegrees);
    }
}
