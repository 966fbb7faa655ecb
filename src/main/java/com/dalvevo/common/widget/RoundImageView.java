/*
 * Draws the view's image clipped to a rounded rectangle with a stroke outline, and falls back to
 * plain ImageView drawing when the radius is zero. Radius, stroke width and stroke color are read
 * once from styled attributes at construction. On each draw, onDraw rebuilds the bitmap shader
 * through setupBitmapPaint, stretching the bitmap to the view's full width and height. It then
 * paints the same inset rounded rectangle twice: first filled with that shader, then outlined with
 * the stroke paint.
 */
package com.dalvevo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.talnora.eud3.R;

public class RoundImageView extends ImageView {

    /**
     * Corner radius in pixels; zero sends onDraw straight to the stock ImageView drawing.
     */
    private int mRoundRadius;
    /**
     * Stroke width in pixels, also used as the inset of the drawing rectangle on every side.
     */
    private int mStrokeLineWidth;
    private Paint mBitmapPaint;
    private Paint mStrokePaint;
    /**
     * Reused on every draw so onDraw allocates no rectangle.
     */
    private RectF mRectF;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attribute defaults are radius 0, stroke width 0 and black, so a view with no attributes
     * draws like a normal ImageView.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.e_round_image_view,
                defStyleAttr, 0);
        mRoundRadius = ta.getDimensionPixelSize(R.styleable.e_round_image_view_eRoundRadius, 0);
        mStrokeLineWidth = ta.getDimensionPixelSize(R.styleable.e_round_image_view_eStrokeWidth, 0);
        int mStrokeLineColor = ta.getColor(R.styleable.e_round_image_view_eStrokeLineColor, Color.BLACK);
        // The TypedArray is recycled only after all three reads, because it cannot be read once
        // returned to the pool.
        ta.recycle();
        mRectF = new RectF();
        mBitmapPaint = new Paint();
        // Must run after mStrokeLineWidth is assigned, since setStrokePaint reads that field for
        // the paint's width.
        setStrokePaint(mStrokeLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoundRadius == 0) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // A drawable reporting -1 (no intrinsic size) passes this check and is later rendered at
        // view size by drawableToBitmap.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        setupBitmapPaint();
        // Example: a 200 px wide view with 10 px padding and a 4 px stroke gives left 14 and right
        // 200 - 10 - 4 = 186; the shader still maps the bitmap over the whole view, so only the
        // inner part shows.
        mRectF.set(getPaddingLeft() + mStrokeLineWidth,
                getPaddingTop() + mStrokeLineWidth,
                getMeasuredWidth() - getPaddingRight() - mStrokeLineWidth,
                getMeasuredHeight() - getPaddingBottom() - mStrokeLineWidth);
        canvas.drawRoundRect(mRectF, mRoundRadius, mRoundRadius, mBitmapPaint);
        // Drawn after the fill so the outline sits on top; Android draws a zero stroke width as a
        // one-pixel hairline.
        canvas.drawRoundRect(mRectF, mRoundRadius, mRoundRadius, mStrokePaint);
    }

    private void setupBitmapPaint() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Only logs a warning; the scaling below stretches the bitmap regardless of the scale
        // type.
        if (getScaleType() != ScaleType.FIT_XY) {
            Log.w("TAG", "Now scale type just support fitXY,other type invalid");
        }
        Matrix matrix = new Matrix();
        // Multiplying by 1.0f forces float division; example: a 100x50 bitmap in a 200x200 view
        // gives scaleX 2.0 and scaleY 4.0.
        float scaleX = 1.0f * getWidth() / bitmap.getWidth();
        float scaleY = 1.0f * getHeight() / bitmap.getHeight();
        matrix.setScale(scaleX, scaleY);
        bitmapShader.setLocalMatrix(matrix);
        mBitmapPaint.setDither(false);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(bitmapShader);
    }

    private void setStrokePaint(int color) {
        mStrokePaint = new Paint();
        mStrokePaint.setStrokeWidth(mStrokeLineWidth);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(color);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap without copying; other drawables are rendered into
            // a new ARGB_8888 bitmap at intrinsic size, or at view size when they report none.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Math.max keeps the size at least 1, because Bitmap.createBitmap throws on a zero width
        // or height before layout.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting bounds to the bitmap size makes the drawable fill the whole bitmap rather than
        // its previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


}
