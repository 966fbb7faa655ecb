/*
 * Builds one option row of a password-recovery screen: a phone or email icon, a short vertical
 * divider and a bold, centered label. The constructor arguments decide the look before initView
 * runs. Orientation picks a short (portrait) or long (landscape) background, sign picks which of
 * two backgrounds, and isPhone picks the icon and its margins. Callers fill in the label through
 * getTv.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BasePasswordRetrivalButton extends LinearLayout {

    private float mTextSize;
    private TextView tv;
    private boolean isPhone;
    /**
     * Compared only with 4 below: 4 selects the efun backgrounds, and any other value selects the
     * phone backgrounds.
     */
    private int sign;
    private int index;

    /**
     * isPhone and sign must be stored before initView, because it reads both.
     */
    public BasePasswordRetrivalButton(Context context, boolean isPhone, int sign) {
        super(context);
        this.isPhone = isPhone;
        this.sign = sign;
        initView(context);
    }


    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GlUiHelper instance = GlUiHelper.getInstance(context);
        int mScreenWidth = instance.getPxWidth();
        int mScreenHeight = instance.getPxHeight();
        // Portrait takes its sizes from screen width with index 1 and uses the short background;
        // landscape uses screen height, index 0 and the long background.
        if(instance.isPortrait()){
            mTextSize = 0.04f * mScreenWidth;
            index = 1;
            if(sign == 4){
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"e_gl_efun_password_retrieval_short_btn"));
            }else {
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"e_gl_phone_password_retrieval_short_btn"));
            }
        }else {
            mTextSize = 0.04f * mScreenHeight;
            index = 0;
            if(sign == 4){
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"e_gl_efun_password_retrieval_long_btn"));
            }else {
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"e_gl_phone_password_retrieval_long_btn"));
            }
        }

        if (isPhone) {
            int[] srcSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.ICON_PHONE, index);
            int iconWidth = srcSize[0];
            int iconHeight = srcSize[1];
            ImageView iv = new ImageView(context);
            iv.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_phone"));
            LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            // The phone icon gets margins of 90% of the text size on each side, the email icon
            // 70%. With a 40 px text size that is 36 px versus 28 px.
            iv_params.leftMargin = (int) (mTextSize * 0.9);
            iv_params.rightMargin = (int) (mTextSize * 0.9);
            addView(iv, iv_params);

        } else {
            int[] srcSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.ICON_EMAIL, index);
            int iconWidth = srcSize[0];
            int iconHeight = srcSize[1];
            ImageView iv = new ImageView(context);
            iv.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_icon_email"));
            LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            iv_params.leftMargin = (int) (mTextSize * 0.7);
            iv_params.rightMargin = (int) (mTextSize * 0.7);
            addView(iv, iv_params);
        }

        TextView line = new TextView(context);
        line.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_dividing_line_bg")));
        // The divider is 5% of the text size wide and 1.2 times it tall. At 43.2 px that gives 2
        // by 51 px, and the width truncates to 0 when the text size is below 20 px.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams((int) (mTextSize * 0.05), (int) (mTextSize * 1.2));
        addView(line, line_params);

        tv = new TextView(context);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_edittext_text_color")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tv.setGravity(Gravity.CENTER);
        tv.getPaint().setFakeBoldText(true);
        // MATCH_PARENT width makes the label take the rest of the row, and centered gravity places
        // the text within that space.
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tv, tv_params);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Replaces only the field; the label added in initView stays in the row.
     */
    public void setTv(TextView tv) {
        this.tv = tv;
    }
}
