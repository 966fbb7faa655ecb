/*
 * Builds a horizontal recovery-option button: an icon, a thin vertical divider and a centred bold
 * label, all sized from a text size scaled to the screen. Orientation chooses between short
 * (portrait) and long (landscape) background drawables, sign chooses between two drawable
 * families, and isPhone independently chooses the phone or email icon and its margins. Callers set
 * the label text through getTv.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BasePasswordRetrivalButton extends LinearLayout {
    private float mTextSize;
    private boolean isPhone;
    private int index;
    private TextView tv;
    private int sign;

    public BasePasswordRetrivalButton(Context context, boolean isPhone, int sign) {
        super(context);
        this.isPhone = isPhone;
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context) {

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        GlUiHelper sizeUtil = GlUiHelper.getInstance(context);
        int mScreenWidth = sizeUtil.getPxWidth();
        int mScreenHeight = sizeUtil.getPxHeight();
        if (sizeUtil.isPortrait()) {
            mTextSize = mScreenWidth * 0.04f;
            index = 1;
            // Only a sign of exactly 4 selects the first drawable; every other value, including 0
            // or negatives, falls through to the phone-named background.
            if (sign == 4) {
                this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_efun_password_retrieval_short_btn"));
            } else {
                this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_phone_password_retrieval_short_btn"));
            }
        } else {
            mTextSize = mScreenHeight * 0.04f;
            index = 0;
            if (sign == 4) {
                this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_efun_password_retrieval_long_btn"));
            } else {
                this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_phone_password_retrieval_long_btn"));
            }
        }

        if (isPhone) {
            int size[] = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.ICON_PHONE, index);
            int width = size[0];
            int height = size[1];
            ImageView iv = new ImageView(context);
            iv.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_phone"));
            LayoutParams lp = new LayoutParams(width, height);
            // Margins are 0.9 text sizes on each side of the phone icon and 0.7 for the email
            // icon; at a 43.2 px text size that is 38 px versus 30 px.
            lp.leftMargin = (int) (mTextSize * 0.9);
            lp.rightMargin = (int) (mTextSize * 0.9);
            this.addView(iv, lp);
        } else {
            int size[] = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.ICON_EMAIL, index);
            int width = size[0];
            int height = size[1];
            ImageView iv = new ImageView(context);
            iv.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_icon_email"));
            LayoutParams lp = new LayoutParams(width, height);
            lp.leftMargin = (int) (mTextSize * 0.7);
            lp.rightMargin = (int) (mTextSize * 0.7);
            this.addView(iv, lp);
        }
        //lineView
        TextView tvL = new TextView(context);
        tvL.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_dividing_line_bg")));
        // The divider is 5% of the text size wide and 120% of it tall, so 43.2 px gives a 2 x 51
        // px bar after int truncation; below a 20 px text size the width truncates to 0 and the
        // bar is not drawn.
        LayoutParams lp = new LayoutParams((int) (mTextSize * 0.05), (int) (mTextSize * 1.2));
        this.addView(tvL, lp);

        tv = new TextView(context);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_edittext_text_color")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tv.setGravity(Gravity.CENTER);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        // A MATCH_PARENT width lets the label fill the rest of the row, so centre gravity centres
        // it in the space after the icon and divider.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(tv, lp2);

    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Only replaces the field; the label already added to this layout stays on screen.
     */
    public void setTv(TextView tv) {
        this.tv = tv;
    }
}
