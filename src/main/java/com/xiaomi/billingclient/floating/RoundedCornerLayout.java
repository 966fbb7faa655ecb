/*
 * FrameLayout that clips its own drawing to a rectangle with separately set corner radii. The
 * radii live in four fields that updateRadii copies into the radii array, and onDraw builds the
 * clip path from that array.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
    public float radiusTopLeft = 0F;
    public float radiusTopRight = 0F;
    public float radiusBottomRight = 0F;
    public float radiusBottomLeft = 0F;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public final float[] radii = new float[8];

    /**
     * Each corner takes an x,y pair in clockwise order from top-left, as Path.addRoundRect
     * expects; call this again after changing a radius field, since onDraw reads only the array.
     */
    public final void updateRadii() {
        radii[0] = radii[1] = radiusTopLeft;
        radii[2] = radii[3] = radiusTopRight;
        radii[4] = radii[5] = radiusBottomRight;
        radii[6] = radii[7] = radiusBottomLeft;
        setWillNotDraw(false); // enable onDraw
    }

    public RoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        updateRadii();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With all radii at 0 no clip is applied; radii of 16 cut a 16-pixel curve from each
        // corner of the measured bounds.
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomRight > 0 || radiusBottomLeft > 0) {
            clipPath.reset();
            rect.left = 0F;
            rect.right = getMeasuredWidth();
            rect.top = 0F;
            rect.bottom = getMeasuredHeight();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            // 剪切画布
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
