/*
 * Button-styled horizontal row: a background chosen by orientation and sign, a phone or email
 * icon, a thin vertical divider and a bold centred label. Everything is built once in initView
 * from the constructor arguments. The text size is 4% of the screen width in portrait or of the
 * height in landscape, and only the label is exposed afterwards.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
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
    private TextView tv;
    private float mTextSize;
    private boolean isPhone ;//输入的是手机号还是邮箱
    private int index;
    /**
     * Sign 4 selects the efun drawables; any other value selects the phone ones.
     */
    private int sign;
    public BasePasswordRetrivalButton(Context context,boolean isPhone,int sign) {
        super(context);
        this.isPhone = isPhone;
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GlUiHelper aeUiHelper = GlUiHelper.getInstance(context);
        //获取屏幕宽高尺寸
        int screenWidth = aeUiHelper.getPxWidth();
        int screenHeight = aeUiHelper.getPxHeight();

        //判断横竖屏
        if(aeUiHelper.isPortrait()){
            // Example: 1080 px wide in portrait gives 43.2.
            mTextSize = screenWidth*0.04f;
            index = 1;
            if(sign == 4){
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_efun_password_retrieval_short_btn"));
            }else {
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_phone_password_retrieval_short_btn"));
            }
        } else {
            mTextSize = screenHeight*0.04f;
            index = 0;
            if(sign == 4){
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_efun_password_retrieval_long_btn"));
            }else {
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_phone_password_retrieval_long_btn"));
            }
        }
        //添加手机图标/邮件图标
        if(isPhone){
            int[] size = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.ICON_PHONE, index);
            int width = size[0];
            int height = size[1];
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_icon_phone"));
            LayoutParams layoutParams = new LayoutParams(width, height);
            //设置左右边距
            layoutParams.leftMargin = (int) (mTextSize *0.9);
            layoutParams.rightMargin = (int) (mTextSize *0.9);
            addView(imageView,layoutParams);
        }else {
            int[] size = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.ICON_EMAIL, index);
            int width = size[0];
            int height = size[1];
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_icon_email"));
            LayoutParams layoutParams = new LayoutParams(width, height);
            //设置左右边距
            layoutParams.leftMargin = (int) (mTextSize *0.7);
            layoutParams.rightMargin = (int) (mTextSize *0.7);
            addView(imageView,layoutParams);
        }
        //添加分割线
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_divide_line_vertical"));
        // At 43.2 the divider is 2 px wide and 51 px tall; it has no margins, so the icon's right
        // margin spaces it.
        LayoutParams layoutParams = new LayoutParams((int) (mTextSize*0.05), (int) (mTextSize*1.2));

        addView(imageView,layoutParams);
        //添加文字TextView
        tv = new TextView(context);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_edittext_text_color")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
        tv.setGravity(Gravity.CENTER);
        tv.getPaint().setFakeBoldText(true);
        // MATCH_PARENT lets the label fill the width left after the icon and divider, with its
        // text centred inside.
        LayoutParams tvLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tv,tvLayoutParams);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Only the field is replaced; the label added in initView stays in the layout.
     */
    public void setTv(TextView tv) {
        this.tv = tv;
    }
}
