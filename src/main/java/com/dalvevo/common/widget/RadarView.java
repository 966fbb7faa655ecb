package com.dalvevo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar shown while the network check runs: rings and a sweep that turns between startScan and
 * stopScan.
 */
public class RadarView extends View {
    private static final long FRAME_MS = 16;
    private static final int DEGREES_PER_FRAME = 3;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDegrees;
    private boolean mScanning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mScanning) return;
            mDegrees = (mDegrees + DEGREES_PER_FRAME) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2);
        mRingPaint.setColor(Color.parseColor("#4A90E2"));
    }

    public void startScan() {
        if (mScanning) return;
        mScanning = true;
        post(mTick);
    }

    public void stopScan() {
        mScanning = false;
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 2;
        if (radius <= 0) return;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, mRingPaint);
        }
        mSweepPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#884A90E2")));
        canvas.save();
        canvas.rotate(mDegrees, cx, cy);
        canvas.drawCircle(cx, cy, radius, mSweepPaint);
        canvas.restore();
    }
}
