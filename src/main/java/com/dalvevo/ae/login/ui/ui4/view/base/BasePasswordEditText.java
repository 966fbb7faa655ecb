/*
 * Horizontal password field: a masked single-line EditText followed by a clear icon, a vertical
 * divider and a show/hide toggle, all sized from the orientation-dependent text size and
 * FixSizeUtil. The edit text has weight 1, so it fills whatever space the three fixed-size
 * children leave. The clear icon shows only while there is text, and the toggle swaps the
 * transformation method, tracking its state in the view's selected flag. No background is set
 * until setBackgroundType is called, and isShowPassword controls whether the divider and toggle
 * appear.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BasePasswordEditText extends LinearLayout {
    private Context mContext;
    private EditText et;//输入框
    private ImageView clearBtn;//清除按钮
    private ImageView dividingLine;//分割线
    private ImageView showOrNotBtn;//是否显示按钮

    public BasePasswordEditText(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    /**
     * The flag-to-drawable mapping matches BaseEditText's signs; any other value falls back to the
     * phone short background.
     */
    public void setBackgroundType(int fragmentFlag){
        switch (fragmentFlag){
            case 2:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_phone_long_bg"));
                break;
            case 3:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_phone_short_bg"));
                break;
            case 5:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_efun_long_bg"));
                break;
            case 6:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_efun_short_bg"));
                break;
            case 8:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_help_long_bg"));
                break;
            case 9:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_help_short_bg"));
                break;

            default:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui_inputview_phone_short_bg"));
                break;
        }
    }

    /**
     * The divider becomes INVISIBLE and keeps its 5 px width and margins, while the toggle becomes
     * GONE and gives up its space to the field.
     */
    public void isShowPassword(boolean flag){

        if(flag){
            dividingLine.setVisibility(VISIBLE);
            showOrNotBtn.setVisibility(VISIBLE);
        }else if(!flag){
            dividingLine.setVisibility(View.INVISIBLE);
            showOrNotBtn.setVisibility(GONE);
        }

    }

    private void init(Context context){
        GlUiHelper aeUiHelper = GlUiHelper.getInstance(context);
        int mScreenWidth = aeUiHelper.getPxWidth();
        int mScreenHeight = aeUiHelper.getPxHeight();
        int index = aeUiHelper.isPortrait()?1:0;
        // Example: a portrait screen 1080 px wide gives 43.2, so the text is 38.88 px, the left
        // padding 25 px and the divider 64 px tall.
        float mTextSize = aeUiHelper.isPortrait()?mScreenWidth*0.04f:mScreenHeight*0.04f;
        et = new EditText(context);
        et.setSingleLine();
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type makes EditText switch to a monospace font, so the default typeface
        // is restored afterwards.
        et.setTypeface(Typeface.DEFAULT);//和EditText的typeface属性是一样得设置
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_hint_text_color")));
        et.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_edittext_text_color")));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize*0.9f);
        et.setPadding((int) (mTextSize*0.6) , 0, 15, 0);
        et.setBackgroundColor(Color.TRANSPARENT);
        //宽度要占据父容器的剩余空间
        LayoutParams etLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
        // Children are added in this order, which sets their left-to-right order: the field, then
        // the clear icon, divider and toggle.
        addView(et,etLayoutParams);
        // This listener is registered before clearBtn exists, but it only fires on later text
        // changes, and by then init has assigned clearBtn.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    clearBtn.setVisibility(VISIBLE);
                }else {
                    clearBtn.setVisibility(GONE);
                }
            }
        });
        //计算出小按钮的宽高
        int[] clearSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.BUTTON_CLEAR, index);
        int[] showOrNotSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.BUTTON_SHOW_HIDE, index);

        int clearBtnWidth = clearSize[0];
        int clearBtnHeight = clearSize[1];
        int showOrNotBtnWidth = showOrNotSize[0];
        int showOrNotBtnHeight = showOrNotSize[1];
        //初始化清除按钮、分割线和显示按钮
        clearBtn = new ImageView(context);
        clearBtn.setContentDescription("clearBtn");
        clearBtn.setId(View.generateViewId());
        clearBtn.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_clear_btn"));
        LayoutParams clearBtnLayoutParams = new LayoutParams(clearBtnWidth,clearBtnHeight);
        clearBtnLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        clearBtnLayoutParams.setMargins(10,0,10,0);
        addView(clearBtn,clearBtnLayoutParams);
        // Hidden at start because the field is empty.
        clearBtn.setVisibility(GONE);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text fires the watcher with length 0, which hides the clear icon again.
                et.setText("");
            }
        });


        dividingLine = new ImageView(context);
        dividingLine.setContentDescription("dividingLine");
        dividingLine.setId(View.generateViewId());
        dividingLine.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_divide_line_vertical"));
        // A fixed 5 px wide line, 1.5 times the text size tall, centred vertically between 10 px
        // margins.
        LayoutParams dividingLineLayoutParams = new LayoutParams(5,(int)(mTextSize*1.5f));
        dividingLineLayoutParams.setMargins(10,0,10,0);//设置边距
        dividingLineLayoutParams.gravity=Gravity.CENTER_VERTICAL;
        addView(dividingLine,dividingLineLayoutParams);

        showOrNotBtn = new ImageView(context);
        showOrNotBtn.setContentDescription("showOrNotBtn");
        showOrNotBtn.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_show_hide_btn"));
        LayoutParams showOrNotBtnLayoutParams = new LayoutParams(showOrNotBtnWidth,showOrNotBtnHeight);
        showOrNotBtnLayoutParams.gravity=Gravity.CENTER_VERTICAL;
        showOrNotBtnLayoutParams.setMargins(0,0,20,0);
        showOrNotBtn.setId(View.generateViewId());
        addView(showOrNotBtn,showOrNotBtnLayoutParams);
        showOrNotBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means plain text is showing. The toggle starts unselected, so the first
                // tap reveals the text and the next tap masks it again.
                boolean isSelect = showOrNotBtn.isSelected();
                if (isSelect){
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The flag is flipped only after the transformation is chosen, so it always
                // describes the new state.
                showOrNotBtn.setSelected(!isSelect);
            }
        });
    }

    public EditText getEt() {
        return et;
    }

    /**
     * The clear and toggle listeners read this field when they fire, so afterwards they act on the
     * given EditText; this call does not add it to the layout.
     */
    public void setEt(EditText et) {
        this.et = et;
    }

    public ImageView getClearBtn() {
        return clearBtn;
    }

    /**
     * The text watcher and isShowPassword-free clear logic use this field, so visibility changes
     * go to the given view, while the icon created in init stays in the layout.
     */
    public void setClearBtn(ImageView clearBtn) {
        this.clearBtn = clearBtn;
    }

    public ImageView getShowOrNotBtn() {
        return showOrNotBtn;
    }

    /**
     * The original toggle stays in the layout, and its click listener and isShowPassword both read
     * this field when they run.
     */
    public void setShowOrNotBtn(ImageView showOrNotBtn) {
        this.showOrNotBtn = showOrNotBtn;
    }
}
