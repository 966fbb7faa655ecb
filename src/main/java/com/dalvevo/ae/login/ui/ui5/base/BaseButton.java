/*
 * Builds a centred horizontal button whose label size and margins scale from the width of a size
 * entry chosen by orientation. Two constructor flags pick the layout: both false adds an empty
 * square ImageView after the label, both true sets a background drawable, and mixed values leave a
 * bare label. Presses shrink the view, then the normal LinearLayout touch handling runs, so click
 * listeners still fire.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BaseButton extends LinearLayout {
    /**
     * Read only while the view is built; later setOnlyText or setTextAndBackground calls change
     * this flag but not the icon or background already in place.
     */
    private boolean onlyText;
    private boolean textAndBackground;
    private TextView tv;
    private ImageView iv;
    private Context mContext;

    public BaseButton(Context context, boolean onlyText, boolean textAndBackground) {
        super(context);
        this.onlyText = onlyText;
        this.textAndBackground = textAndBackground;
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        boolean isPortrait = GlUiHelper.getInstance(context).isPortrait();
        int index = isPortrait ? 1 : 0;

        int size[] = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.QUESTION_MARK, index);
        int width = size[0];
        int height = size[1];
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Text is 80% of the entry's width: a 50 px width gives 40 px text and a 5 px right
        // margin.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * width));
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_btn_problem")));


        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (0.1 * width);
        this.addView(tv, lp);

        if (!onlyText && !textAndBackground) {
            iv = new ImageView(context);
            // The icon is square and 10% wider than that width, so 50 px gives 55 px; no image is
            // set here, so callers fill it through getIv.
            LayoutParams lp3 = new LayoutParams((int) (width * 1.1), (int) (width * 1.1));
            lp3.leftMargin = (int) (0.1 * width);
            this.addView(iv, lp3);
        }

        if (onlyText && textAndBackground) {
            this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_btn_bg"));
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling only happens while enabled; UP and CANCEL both restore full size, so an aborted
        // touch does not leave the button shrunk.
        if (this.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setScaleX(0.95f);
                    this.setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    this.setScaleX(1.0f);
                    this.setScaleY(1.0f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.setScaleX(1.0f);
                    this.setScaleY(1.0f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Null unless both flags were false at construction.
     */
    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public boolean isOnlyText() {
        return onlyText;
    }

    public void setOnlyText(boolean onlyText) {
        this.onlyText = onlyText;
    }

    public boolean isTextAndBackground() {
        return textAndBackground;
    }

    public void setTextAndBackground(boolean textAndBackground) {
        this.textAndBackground = textAndBackground;
    }
}
