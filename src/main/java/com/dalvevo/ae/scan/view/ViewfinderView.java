/*
 * Draws a dimmed mask around a centered square frame, white L-shaped marks at its four corners,
 * and a scan-line image that slides up and down inside the frame. Each onDraw recomputes the frame
 * from the measured size, then paints the mask, the corners and the line, in that order. The
 * line's position comes from a ValueAnimator created on the first draw. Every update of that
 * animator stores the position in slideTop and calls invalidate, which brings the next onDraw. The
 * static sizes are set from the display density in the constructor and in onDraw, so all instances
 * share them.
 */
package com.dalvevo.ae.scan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalvevo.ae.R;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scanning line animation.
 */
public final class ViewfinderView extends View {

  private Context context;

  /**
   * 四个边角的宽度
   */
  private static final int CORNER_WIDTH = 4;
  /**
   * 扫码框的宽度
   */
  private static final int MAX_FRAME_WIDTH = 675;
  /**
   * 扫码框的高度
   */
  private static final int MAX_FRAME_HEIGHT = MAX_FRAME_WIDTH * 16 / 9;
  private static final int MIN_FRAME_WIDTH = 240;
  /**
   * 扫码框的高度
   */
  private static final int MIN_FRAME_HEIGHT = MIN_FRAME_WIDTH;
  /**
   * 四个边角对应的长度
   */
  private static int SCREEN_RATE;
  /**
   * 中间那条线距扫码框左右的边距
   */
  private static int MIDDLE_LINE_PADDING;
  /**
   * 中间那条线的宽度
   */
  private static int MIDDLE_LINE_WIDTH;

  private final Paint paint;
  private final int maskColor;

  private ValueAnimator animator;
  private int slideTop;
  /**
   * Makes sure the animator is started only once, however many draws follow. It stays false after
   * stopAnimator, so later draws do not restart a cancelled line.
   */
  private boolean isFirst = true;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskColor = getResources().getColor(R.color.ui_viewfinder_mask);
    // dip2px rounds to the nearest pixel: at density 3.0, 20dp gives 60 and 5dp gives 15.
    MIDDLE_LINE_PADDING = dip2px(context, 20f);
    MIDDLE_LINE_WIDTH = dip2px(context, 5f);
  }

  @Override
  public void onDraw(Canvas canvas) {
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    SCREEN_RATE = dip2px(context, 12);
    Rect frame = getFramingRect();

    paint.setColor(maskColor);
    // The four bands together cover everything outside the frame: above it, to its left and right
    // down through row frame.bottom, and below it from frame.bottom + 1.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    drawRectEdges(canvas, frame);
    drawScanningLine(canvas, frame);
  }

  private void drawScanningLine(Canvas canvas, Rect frame) {
    if (animator == null) {
      // The travel range is fixed from the frame at the first draw and stays 10px inside the
      // frame's top and bottom edges. Each pass takes 2000 ms at linear speed and reverses on
      // every repeat until cancelled.
      animator = ValueAnimator.ofFloat(frame.top + 10, frame.bottom - 10).setDuration(2000);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float animatedValue = (float) animation.getAnimatedValue();
          slideTop = (int) animatedValue;
          invalidate();
        }
      });
    }
    if (isFirst) {
      animator.start();
      isFirst = false;
    }

    Rect scanLineRect = new Rect();
    scanLineRect.left = frame.left + MIDDLE_LINE_PADDING;
    scanLineRect.right = frame.right - MIDDLE_LINE_PADDING;
    // The image spans three line widths, two above slideTop and one below it: with a 15px width
    // and slideTop 700, it covers rows 670 to 715.
    scanLineRect.top = slideTop - MIDDLE_LINE_WIDTH * 2;
    scanLineRect.bottom = slideTop + MIDDLE_LINE_WIDTH;
    Bitmap bimap = BitmapFactory
            .decodeResource(this.getResources(), R.drawable.efun_ui_scan_line);
    canvas.drawBitmap(bimap, null, scanLineRect, paint);
  }

  /**
   * Compute the framing rect: a centered square sized to 5/8 of the view, clamped to the
   * minimum and maximum frame size.
   */
  public Rect getFramingRect() {

    // Example on a 1080x1920 view: the width target is 1080*5/8 = 675, inside [240, 675], and the
    // height target is 1920*5/8 = 1200, inside [240, 1200]. The side is min = 675, the offsets are
    // (1080-675)/2 = 202 and (1920-675)/2 = 622, giving Rect(202, 622, 877, 1297).
    int width = findDesiredDimensionInRange(getMeasuredWidth(),
            MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
    int height = findDesiredDimensionInRange(getMeasuredHeight(),
            MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);

    int dimension = Math.min(width, height);

    int leftOffset = (getMeasuredWidth() - dimension) / 2;
    int topOffset = (getMeasuredHeight() - dimension) / 2;
    return new Rect(leftOffset, topOffset, leftOffset + dimension, topOffset + dimension);
  }

  /**
   * Integer division truncates, so a 500px dimension targets 312, while a 300px dimension gives
   * 187, falls below the minimum and returns 240.
   */
  private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
    int dim = resolution * 5 / 8; // Target 5/8 of each dimension
    if (dim < hardMin) {
      return hardMin;
    }
    if (dim > hardMax) {
      return hardMax;
    }
    return dim;
  }

  /**
   * Each corner is drawn as two CORNER_WIDTH-thick rectangles inside the frame, each SCREEN_RATE
   * long, one along the horizontal edge and one along the vertical edge.
   */
  private void drawRectEdges(Canvas canvas, Rect frame) {
    paint.setColor(Color.WHITE);
    // Top - left
    canvas.drawRect(frame.left, frame.top, frame.left + SCREEN_RATE,
            frame.top + CORNER_WIDTH, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + SCREEN_RATE,
            paint);
    // Top - right
    canvas.drawRect(frame.right - SCREEN_RATE, frame.top, frame.right, frame.top
            + CORNER_WIDTH, paint);
    canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + SCREEN_RATE,
            paint);
    // Bottom - left
    canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + SCREEN_RATE,
            frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - SCREEN_RATE, frame.left + CORNER_WIDTH,
            frame.bottom, paint);
    // Bottom - right
    canvas.drawRect(frame.right - SCREEN_RATE, frame.bottom - CORNER_WIDTH, frame.right,
            frame.bottom, paint);
    canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - SCREEN_RATE, frame.right,
            frame.bottom, paint);
  }

  private int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * Cancelling stops the updates that call invalidate, so the view stops redrawing itself. Before
   * the first draw creates the animator, this does nothing.
   */
  public void stopAnimator() {
    if (animator != null) {
      animator.cancel();
    }
  }

}
