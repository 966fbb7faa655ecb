/*
 * Draws a square viewfinder over a camera preview: it dims everything outside the frame, marks its
 * four corners in white, and slides a scan-line bitmap up and down inside it. getFramingRect
 * derives the square from the measured size on every call. The first onDraw creates and starts a
 * ValueAnimator whose updates store slideTop and call invalidate, so each frame redraws the line
 * at its new position. stopAnimator cancels it, and the line then stays where it was. SCREEN_RATE,
 * MIDDLE_LINE_WIDTH and MIDDLE_LINE_PADDING are static, so all instances share the values last
 * written by any of them.
 */
package com.dalvevo.gl.scan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalvevo.gl.R;

public final class ViewfinderView extends View {

    private final Paint paint;
    private final int maskColor;

    private Context context;

    private ValueAnimator animator;
    /**
     * Y position of the scan line, written by the animator and read on draw; it is 0 until the
     * first update.
     */
    private int slideTop;
    /**
     * Makes sure the animator is started only once, even after stopAnimator cancels it.
     */
    private boolean isFirst = true;

    /**
     * Frame bounds in raw pixels, not dp, used to clamp the 5/8 size.
     */
    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;

    //角的宽度
    private static final int CORNER_WIDTH = 4;
    private static final int MAX_FRAME_WIDTH = 675;
    private static final int MAX_FRAME_HEIGHT = 1200;
    /**
     * Length of each corner arm in pixels, reset to 12dp on every draw.
     */
    private static int SCREEN_RATE = 0;
    /**
     * Set by each constructor from that context's density.
     */
    private static int MIDDLE_LINE_WIDTH;
    private static int MIDDLE_LINE_PADDING = 0;

    /**
     * Rounds to the nearest pixel: at density 2.75, 20dp gives 55.5, which truncates to 55.
     */
    private int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // constructor
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.gl_ui_viewfinder_mask);

        MIDDLE_LINE_PADDING = dip2px(context, 20);
        MIDDLE_LINE_WIDTH = dip2px(context, 5);
    }

    /**
     * 画四个直角的线
     */
    private void drawRectEdges(Canvas canvas, Rect frame) {

        paint.setColor(Color.WHITE);
        // 左上角
        canvas.drawRect(frame.left, frame.top, frame.left + SCREEN_RATE, frame.top + CORNER_WIDTH, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + SCREEN_RATE, paint);
        // 右上角
        canvas.drawRect(frame.right - SCREEN_RATE, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + SCREEN_RATE, paint);
        // 左下角
        canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + SCREEN_RATE, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - SCREEN_RATE, frame.left + CORNER_WIDTH, frame.bottom, paint);
        // 右下角
        canvas.drawRect(frame.right - SCREEN_RATE, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - SCREEN_RATE, frame.right, frame.bottom, paint);

    }

    /**
     * 画扫描线
     */
    private void drawScanningLine(Canvas canvas, Rect frame) {

        // The range is fixed from the frame seen on the first draw; later changes to the frame
        // size do not move it.
        if (null == animator) {
            // 只初始化一次
            animator = ValueAnimator.ofFloat(frame.top + 10, frame.bottom - 10);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    slideTop = (int) value;
                    // invalidate schedules onDraw, which redraws the line at the new slideTop and
                    // keeps the loop going.
                    invalidate();
                }
            });
        }
        if (isFirst) {
            animator.start();
            isFirst = false;
        }

        Rect rect = new Rect();
        rect.left = frame.left + MIDDLE_LINE_PADDING;
        rect.right = frame.right - MIDDLE_LINE_PADDING;
        // The line box runs from twice the line width above slideTop to one width below: at
        // density 3 that is slideTop-30 to slideTop+15, inset 60px from each side.
        rect.top = slideTop - MIDDLE_LINE_WIDTH * 2;
        rect.bottom = slideTop + MIDDLE_LINE_WIDTH;

        // The bitmap is decoded on every draw and scaled into rect; the null source rectangle
        // means the whole bitmap is used.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.e_gl_ui_scan_line);

        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    /**
     * 停止动画
     */
    public void stopAnimator() {

        if (null != animator) {
            animator.cancel();
        }
    }

    /**
     * Takes 5/8 of the measured size, clamped to [min, max]: 1080 gives 675, 300 gives 187, which
     * is raised to 240.
     */
    private static int findDesiredDimensionInRange(int mes, int min, int max) {
        int dim = mes * 5 / 8; // target 5/8 of the measured size
        if (dim < min) {
            return min;
        }
        if (dim > max) {
            return max;
        }
        return dim;
    }

    public Rect getFramingRect() {

        int width = findDesiredDimensionInRange(getMeasuredWidth(), MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
        int height = findDesiredDimensionInRange(getMeasuredHeight(), MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);

        // Keeps the smaller side so the frame is square. For 1080x1920 this gives 675 and 1200,
        // then 675x675 at left 202 and top 622.
        if (width >= height) {
            width = height;
        } else {
            height = width;
        }

        int leftOffset = (getMeasuredWidth() - width) / 2;
        int topOffset = (getMeasuredHeight() - height) / 2;
        return new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int widthPixels = canvas.getWidth();
        final int heightPixels = canvas.getHeight();

        SCREEN_RATE = dip2px(context, 12);

        Rect frame = getFramingRect();
        // 绘制取景框外的遮罩
        paint.setColor(maskColor);
        // Four mask bands cover the area above, left of, right of and below the frame; the +1
        // offsets leave the frame's edge pixels uncovered.
        canvas.drawRect(0, 0, widthPixels, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, widthPixels, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, widthPixels, heightPixels, paint);
        // 绘制取景框边缘的四个直角
        drawRectEdges(canvas, frame);
        // 绘制取景框扫描线
        drawScanningLine(canvas, frame);
    }
}
