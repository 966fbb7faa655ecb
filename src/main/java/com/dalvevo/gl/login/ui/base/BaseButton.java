/*
 * Builds a centered, horizontal button with a bold text label. Depending on two constructor flags,
 * it also adds a trailing icon or a drawable background. All sizes come from the question-mark
 * size that FixSizeUtil returns for the current orientation, and the views are built once in the
 * constructor. While enabled, pressing shrinks the button to 95% as visual feedback.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseButton extends LinearLayout {

    private Context mContext;
    private boolean onlyText;//没有图标，只有文字
    private boolean textAndBackground;//文字并且背景
    private TextView tv;
    private ImageView iv;

    public BaseButton(Context context, boolean onlyText, boolean textAndBackground) {
        super(context);
        this.onlyText = onlyText;
        this.textAndBackground = textAndBackground;
        mContext = context;
        initView(context);

    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Index 1 selects the portrait entry of the size table and 0 the landscape entry; the
        // other base views use the same convention.
        int index = GlUiHelper.getInstance(context).isPortrait() ? 1 : 0;
        int[] srcSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.QUESTION_MARK, index);
        int width = srcSize[0];
        int height = srcSize[1];

        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Text height is 80% of the reference width, in pixels. With a width of 50 px the text is
        // 40 px, the right margin 5 px and the icon 55 px square.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (width * 0.8));
        tv.getPaint().setFakeBoldText(true);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_btn_problem")));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = (int) (width * 0.1);
        params.rightMargin = padding;
        addView(tv, params);

        // Only the both-false case adds the icon, and only the both-true case sets the background.
        // The two mixed flag combinations give a plain label and leave iv null.
        if (!onlyText && !textAndBackground) {//只有正常的图标
            int iconSize = (int) (width * 1.1);
            iv = new ImageView(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(iconSize, iconSize);
            params2.leftMargin = padding;
            addView(iv, params2);
        }

        if (onlyText && textAndBackground) {//文字并且背景
            setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_gl_btn_bg"));
        }
    }

    /**
     * Scaling happens only while enabled, and the event always goes on to super so click handling
     * still runs. Moves and other actions leave the scale as it is.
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

    /**
     * Returns null unless both flags were false at construction.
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

    /**
     * Stores the flag only; the views already built in initView do not change.
     */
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
