/*
 * Puts a single-line, transparent EditText and a clear icon inside a RelativeLayout whose
 * background drawable is chosen by the sign passed to the constructor. The clear icon is pinned to
 * the right edge and the edit text is laid out to its left, so the icon has to be added and given
 * an id first. A TextWatcher shows the icon only while the field holds text, and tapping the icon
 * empties the field, which hides the icon again. Callers reach both parts through getEditText and
 * getIvClear.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BaseEditText extends RelativeLayout {

    private ImageView ivClear;
    private EditText editText;
    /**
     * Read once in initView to choose the background; changing the layout afterwards needs a new
     * instance.
     */
    private int sign;
    private float mTextSize;
    private int index;

    public BaseEditText(Context context, int sign) {
        super(context);
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context){
        GlUiHelper aeUiHelper = GlUiHelper.getInstance(context);
        int screenWidth = aeUiHelper.getPxWidth();
        int screenHeight = aeUiHelper.getPxHeight();
        // This one value sets the icon margins, the text padding and the text size below.
        mTextSize = aeUiHelper.getTextSize();
        index = aeUiHelper.isPortrait()?1:0;
        //设置背景
        switch (sign){
            case 5:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_efun_long_bg"));
                break;
            case 6:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_efun_short_bg"));
                break;
            case 2:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_phone_long_bg"));
                break;
            case 3:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_phone_short_bg"));
                break;
            case 9:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_help_short_bg"));
                break;
            case 8:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_help_long_bg"));
                break;
            // Any sign not listed above gets the same phone short background as sign 3.
            default:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_inputview_phone_short_bg"));
        }
        //设置小图标
        int[] size = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.BUTTON_CLEAR, index);
        int width = size[0];
        int height = size[1];
        ivClear = new ImageView(context);
        // A generated id is needed so the edit text's LEFT_OF rule can reference the icon.
        ivClear.setId(View.generateViewId());
        ivClear.setImageResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_clear_btn"));
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Example with mTextSize 40: right margin 32 px and left margin 12 px around the icon.
        layoutParams.rightMargin = (int) (mTextSize *0.8);
        layoutParams.leftMargin = (int) (mTextSize*0.3);
        addView(ivClear,layoutParams);
        // Starts hidden because the field starts empty; the watcher below toggles it.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with length 0, which hides the icon
                // again.
                editText.setText("");
            }
        });
        //设置输入框
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackgroundColor(Color.TRANSPARENT);
        // With mTextSize 40 this gives a 24 px left padding and 36 px text; the right padding is a
        // fixed 15 px.
        editText.setPadding((int) (mTextSize *0.6), 0, 15, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize *0.9f);
        editText.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_edittext_text_color")));//字体颜色设置
        editText.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context,"ui_hint_text_color")));//提示字体颜色
        LayoutParams etLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        etLayoutParams.addRule(RelativeLayout.LEFT_OF,ivClear.getId());
        etLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(editText,etLayoutParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic setText calls, so the icon
                // always tracks the current content.
                if(s.length()>0){
                    ivClear.setVisibility(VISIBLE);
                }else {
                    ivClear.setVisibility(GONE);
                }
            }
        });
    }


    public ImageView getIvClear() {
        return ivClear;
    }

    public EditText getEditText() {
        return editText;
    }
}
