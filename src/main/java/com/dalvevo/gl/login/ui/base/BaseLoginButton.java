/*
 * Builds a horizontal login button with a left icon and a bold, centered label of up to two lines
 * that ends in an ellipsis. The icon size comes from the screen dimension used for text size,
 * scaled by the BUTTON_EFUN_LOGIN factor for the current orientation. Callers set the label, its
 * color and size, and the button color afterwards through the getters and setters. While enabled,
 * pressing shrinks the button to 95%.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;

//通用的登录按钮
public class BaseLoginButton extends LinearLayout {
    protected boolean isPortrait;
    private TextView tv;
    /**
     * Static, so each new instance overwrites the value shared by all of them.
     */
    public static float mTextSize;
    protected int index;
    private ImageView img;

    public BaseLoginButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        int mScreenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int mScreenHeight = GlUiHelper.getInstance(context).getPxHeight();
        isPortrait = GlUiHelper.getInstance(context).isPortrait();//横竖屏
        index = isPortrait ? 1 : 0;
        mTextSize = 0.04f * (isPortrait ? mScreenWidth : mScreenHeight);
        // Uses the same screen dimension as the text size, multiplied by the orientation's factor;
        // if that product is 100 px, the icon is 70 px square.
        double width = isPortrait?(double) mScreenWidth* GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN[index]:(double) mScreenHeight* GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN[index];
        int iconSize = (int)(width*0.7);
        img = new ZoomImageView(context);

        LayoutParams params1 = new LayoutParams(iconSize, iconSize);//高度定死
        params1.gravity = Gravity.CENTER;
        params1.leftMargin = (int) (mTextSize * 0.6);
        addView(img, params1);

        tv = new TextView(context);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.getPaint().setFakeBoldText(true);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        // A right margin equal to the icon size balances the icon on the left, so the label stays
        // near the button's middle.
        params2.rightMargin = iconSize;
        addView(tv, params2);
    }

    public void setLoginButtonColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The size is in pixels, not scaled units.
     */
    public void setTextSize(float textSize) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextColor(int color) {
        tv.setTextColor(color);
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Scaling happens only while enabled; the event always goes on to super, so clicks still fire.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
