/*
 * Builds a horizontal, centred button row whose content depends on the two constructor flags: a
 * background drawable unless only text is wanted, a leading image only when both flags are false,
 * and a bold text label in every case. Sizes come from the QUESTION_MARK entry of FixSizeUtil for
 * the current orientation, and the label's size, margins and colour all follow from that width.
 * setTextColorSign can recolour the label later, and onTouchEvent adds a press-shrink effect on
 * top of the normal LinearLayout touch handling.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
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

    private Context mContext;

    private ImageView iv;
    private TextView tv;

    private boolean onlyText = false;//是否是只有文字，没有背景图片的按钮
    private boolean textAndBackground = false;//是否是只有文字和背景图片，没有前面小人的按钮
    public BaseButton(Context context ,boolean onlyText,boolean textAndBackground) {
        super(context);
        // Both flags must be set before initView runs, because it reads them to decide which
        // children to create.
        this.onlyText = onlyText;
        this.textAndBackground = textAndBackground;
        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        GlUiHelper aeUiHelper = GlUiHelper.getInstance(context);
        boolean portrait = aeUiHelper.isPortrait();
        // Index 1 in portrait and 0 in landscape picks the matching entry from the size table.
        int index = portrait?1:0;

        //获取宽度
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.QUESTION_MARK, index);
        // size[0] is the width and size[1] the height; the width also drives the text size and
        // margins below, e.g. width 40 gives a 32 px label and a 12 px left margin on the image.
        int width = size[0];
        int height = size[1];
        if(!onlyText){
            setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_btn_bg"));
        }
        // iv is created only in this case, so getIv returns null when either flag was true.
        if(!onlyText&&!textAndBackground){
            //初始化前面小人
            iv = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.leftMargin = (int) (width*0.3);
            addView(iv,layoutParams);
        }
        //初始化文字
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (width * 0.8));
        tv.getPaint().setFakeBoldText(true);//加粗

        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margin example for width 40: right margin 20 px, left margin 8 px around the label.
        if(!onlyText&&!textAndBackground){
            tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_btn_problem")));
            layoutParams.rightMargin = (int) (width*0.50);
            layoutParams.leftMargin = (int) (width*0.20);
        }else {
            tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_text_help")));
        }
        addView(tv,layoutParams);
    }

    public void setTextColorSign(int fragmentFlag){
        String colorName = "ui_btn_problem";
        // Any flag other than 1, 4 or 7 keeps ui_btn_problem, the colour the image variant starts
        // with.
        switch (fragmentFlag){
            case 1:
                colorName = "ui_btn_phone_login";
                break;
            case 4:
                colorName = "ui_btn_efun_login";
                break;
            case 7:
                colorName = "ui_btn_help_center";
                break;
        }
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,colorName)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button skips the scaling but still passes the event to the superclass.
        if(isEnabled()){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    //缩小
                    setScaleX((float) 0.95);
                    setScaleY((float) 0.95);
                    break;
                case MotionEvent.ACTION_UP:
                    //还原
                    setScaleX(1);
                    setScaleY(1);
                    break;
                // Cancel also restores the scale, so a gesture taken over by a parent does not
                // leave the button shrunk.
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1);
                    setScaleY(1);
                    break;
            }
        }
        // Returning the superclass result keeps click listeners and pressed-state handling
        // working.
        return super.onTouchEvent(event);
    }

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
