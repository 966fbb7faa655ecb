/*
 * Vertical button made of a square image above a bold, centred caption of at most two lines, cut
 * with an ellipsis at the end. The side length is a BUTTON_EFUN_LOGIN fraction of the screen width
 * in portrait or the height in landscape, and the caption's size and width follow from it.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseLoginButton extends LinearLayout {
    private ImageView img;
    private TextView tv;

    public BaseLoginButton(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context){
        setOrientation(VERTICAL);
        int screenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int screenHeight = GlUiHelper.getInstance(context).getPxHeight();
        boolean portrait = GlUiHelper.getInstance(context).isPortrait();
        int index = portrait?1:0;
        //计算出按钮宽高
        int buttonSize =(int) (portrait?
                screenWidth * GlConstants.ViewSize.BUTTON_EFUN_LOGIN[index]:
                screenHeight * GlConstants.ViewSize.BUTTON_EFUN_LOGIN[index]);
        //初始化imageview
        img = new ZoomImageView(context);
        LayoutParams layoutParams = new LayoutParams(buttonSize,buttonSize);
        addView(img,layoutParams);

        tv = new TextView(context);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (buttonSize*0.194));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_text_efun_login")));
        tv.getPaint().setFakeBoldText(true);
        // The caption is exactly as wide as the image, so long text wraps beneath it instead of
        // widening the button.
        LayoutParams tvLayoutParam=new LayoutParams(buttonSize,LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(tv,tvLayoutParam);
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getTv() {
        return tv;
    }
}
