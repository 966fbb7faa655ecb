/*
 * Lays out child views on a circular arc around the layout's centre, acting as a floating menu
 * that can be expanded or collapsed. Child size and spacing are derived from the shorter screen
 * side. onMeasure works out a radius that keeps neighbouring children apart and sizes a square
 * around it. onLayout then places each child at an even angular step along the arc, using that
 * radius when expanded and 0 when collapsed. switchState toggles the state and triggers a new
 * layout pass.
 */
package com.dalvevo.gl.pf.floating.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalvevo.gl.pf.utils.ui.ScreenUtil;

/**
 *
 * 自定义悬浮菜单布局
 *
 */
public class RectangleLayout extends ViewGroup {


    /**
     * Lower bound for the radius from computeRadius, in pixels; it is also the value used when
     * there are fewer than two children.
     */
    private static final int MIN_RADIUS = 100;

    /**
     * Display size in pixels, read only by the two-argument constructor; both stay 0 with the
     * one-argument constructor.
     */
    private int width;
    private int height;



    /**
     * When false, onLayout uses radius 0, so every child is stacked on the centre; switchState
     * flips it.
     */
    private boolean mExpanded;

    private int mChildSize;
    private int mChildPadding;
    private int mLayoutPadding;

    protected final String namespace = "http://schemas.android.com/apk/res-auto";

    /**
     * Arc ends in degrees, where 0 points right and 90 points down because screen y grows
     * downward; the defaults make a full turn starting at the top, and since -90 and 270 are the
     * same direction the first and last children land on the same spot.
     */
    private float mFromDegrees = -90.0f;
    private float mToDegrees = 270.0f;

    /**
     * Recomputed on each onMeasure and read by onLayout and bindChildAnimation, so it reflects the
     * child count of the last measure pass.
     */
    private int mRadius;

    /**
     * mChildSize stays 0 here, so children are measured at size 0 until setChildSize is called.
     */
    public RectangleLayout(Context context) {
        super(context);
        mExpanded = false;
        mChildPadding = 15;
        mLayoutPadding = 10;
    }

    public RectangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mExpanded = false;
        mChildPadding = 15;
        mLayoutPadding = 10;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // Sizes scale with the shorter screen side: a phone with radix 1080 gets child 270,
        // padding 30, layout padding 1; a tablet with radix 1200 gets child 171, padding 37,
        // layout padding 1.
        boolean isTablet = ScreenUtil.isTablet(context);
        if (isTablet) {
            int radix = (width > height) ? height : width;
            mChildSize = radix / 7;
            mChildPadding = radix / 32;
            mLayoutPadding = radix / 1000;
        } else {
            int radix = (width > height) ? height : width;
            mChildSize = radix/ 4;
            mChildPadding = radix/ 36;
            mLayoutPadding = radix/ 1000;
        }
    }

    /**
     * Computes the radius of the menu and sizes the layout so that the
     * children fit around its centre.
     *
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nChildren = getChildCount();
        mRadius = computeRadius(Math.abs(mToDegrees - mFromDegrees), nChildren, mChildSize, mChildPadding, MIN_RADIUS);

        // The square must fit a child centred at radius distance in any direction, plus padding on
        // both sides: radius 100, child 270 and padding 1 give 200 + 270 + 2 = 472.
        int layoutSize = 2 * mRadius + mChildSize + (mLayoutPadding * 2);
        setMeasuredDimension(layoutSize, layoutSize);

        // Every child is forced to the same exact square, whatever its own layout params say.
        int size = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(size, size);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Laying out the child views
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int layoutRadius = mExpanded ? mRadius : 0;
        int childCount = getChildCount();

        /*
         * This angle is in degrees. The step represents the angular distance
         * between two children: the complete arc divided by
         * (number of children - 1), so that the first and final
         * children sit at the ends of the arc.
         */
        float childStep = (mToDegrees - mFromDegrees) / (childCount - 1);
        float angle = mFromDegrees;

        for (int i = 0; i < childCount; i++) {
            // With the default arc and 5 children the step is 90, so the angles are -90, 0, 90,
            // 180 and 270: top, right, bottom, left, top.
            Rect frame = computeChildFrame(centerX, centerY, layoutRadius, angle, mChildSize);
            angle += childStep;
            getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }



    public void setChildSize(int childSize) {
        int oldSize = mChildSize;
        // Negative sizes and an unchanged value are ignored; requestLayout makes onMeasure
        // recompute the radius and layout size.
        if (oldSize != childSize && childSize >= 0) {
            mChildSize = childSize;

            requestLayout();
        }
    }


    private void bindChildAnimation(final View child, final int childIndex, final long offsetMillis) {

        boolean expanded = mExpanded;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // switchState calls this before toggling mExpanded, so the frame is for the state being
        // entered: the centre when currently expanded, the full radius when collapsed.
        int start = expanded ? 0 : mRadius;
        int childCount = getChildCount();

        float toDegrees = mToDegrees;
        float fromDegrees = mFromDegrees;

        // Child's frame on the arc

        Rect end = computeChildFrame(centerX, centerY, start,
                fromDegrees + childIndex * ((toDegrees - fromDegrees) / (childCount - 1)), mChildSize);

    }

    /**
     * Positive angles turn clockwise on screen; size / 2 is integer division, so an odd size gives
     * a frame one pixel smaller than size.
     */
    private static Rect computeChildFrame(final int centerX, final int centerY, final int radius,
                                          final float degrees, final int size) {
        double childCenterX = centerX + radius * Math.cos(Math.toRadians(degrees));
        double childCenterY = centerY + radius * Math.sin(Math.toRadians(degrees));
        return new Rect((int) (childCenterX - size / 2),
                (int) (childCenterY - size / 2),
                (int) (childCenterX + size / 2),
                (int) (childCenterY + size / 2));
    }

    private static int computeRadius(final float arc, final int childCount, final int childSize,
                                     final int childPadding, final int minRadius) {

        if (childCount < 2) return minRadius;

        final int perChild = childSize + childPadding;
        final float degreesDelta = arc / (childCount - 1);
        // Neighbours are spaced so the chord between them, 2r·sin(delta/2), equals child size plus
        // padding. For a 360° arc with 5 children, size 100 and padding 10: perChild 110, delta
        // 90, 55 / sin 45° ≈ 77.8 → 77, which is then raised to minRadius 100.
        final int radius = (int) ((perChild / 2) / Math.sin(Math.toRadians(degreesDelta / 2)));

        return Math.max(radius, minRadius);
    }


    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Unlike setmFromDegrees and setmToDegrees, which only store the value, this requests layout
     * so the new arc is applied at once.
     */
    public void setArc(float fromDegrees, float toDegrees) {
        if (mFromDegrees == fromDegrees && mToDegrees == toDegrees) {
            return;
        }

        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        requestLayout();
    }

    public void setmFromDegrees(float fromDegrees) {
        mFromDegrees = fromDegrees;
    }

    public void setmToDegrees(float toDegrees) {
        mToDegrees = toDegrees;
    }



    /**
     * Clears animations from all views in this layout.
     */
    private void onAllAnimationsEnd() {
        // Clearing and then requesting layout puts each child at the position onLayout gives for
        // the current mExpanded.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.clearAnimation();
        }
        requestLayout();
    }



    public void switchState(boolean showAnimation) {
        // bindChildAnimation runs before mExpanded flips, so it sees the old state; without
        // animation, requestLayout moves the children at once, and invalidate redraws in both
        // cases.
        if (showAnimation) {
            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                final View child = getChildAt(i);
                bindChildAnimation(child, i, 300);
            }
        }
        mExpanded = !mExpanded;
        if (!showAnimation) {
            requestLayout();
        }
        invalidate();
    }
}
