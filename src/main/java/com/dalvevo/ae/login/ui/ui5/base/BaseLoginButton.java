/*
 * Lays out a square image followed by a bold, centred label of up to two lines, sized from the
 * screen dimension that matches the orientation. The label's text size and color are not set here;
 * callers apply them through setTextSize and setTextColor and reach the children through getImg
 * and getTv. Touches scale the view to 95% while pressed, as in BaseButton.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;

public class BaseLoginButton extends LinearLayout {
    private TextView tv;
    private ImageView img;
    protected int index;
    protected boolean isPortrait;
    public static float mTextSize;

    public BaseLoginButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        int mScreenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int mScreenHeight = GlUiHelper.getInstance(context).getPxHeight();
        isPortrait = GlUiHelper.getInstance(context).isPortrait();
        // Static and reassigned by every construction: 0.04 of the width in portrait or of the
        // height in landscape, so 1080 px gives 43.2.
        mTextSize = isPortrait ? mScreenWidth * 0.04f : mScreenHeight * 0.04f;
        index = isPortrait ? 1 : 0;

        // The side is 70% of that screen dimension times the orientation's BUTTON_EFUN_LOGIN
        // entry; a 1080 px width with an entry of 0.1 would give 75 px after truncation.
        int whSize = (int) (0.7 * (isPortrait ? (double) mScreenWidth * GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN[index] : (double) mScreenHeight * GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN[index]));
        img = new ZoomImageView(context);
        LayoutParams lp = new LayoutParams(whSize, whSize);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = (int) (0.6 * mTextSize);
        this.addView(img, lp);

        tv = new TextView(context);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.CENTER;
        // A right margin equal to the image side offsets the image on the left, so the text sits
        // near the visual centre of the button.
        lp2.rightMargin = whSize;
        this.addView(tv, lp2);
    }

    public void setLoginButtonColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setTextSize(float size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The argument is applied directly as a color value, not resolved as a resource id.
     */
    public void setTextColor(int resId) {
        tv.setTextColor(resId);
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setScaleX(0.95f);
                    this.setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.setScaleX(1.0f);
                    this.setScaleY(1.0f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
