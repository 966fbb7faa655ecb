/*
 * Builds a password field as a horizontal row: the EditText takes the free width, followed by a
 * clear icon, a thin divider and a show/hide toggle. Typing makes the clear icon visible, and
 * tapping it empties the field; the toggle flips the field between masked and plain text and
 * records the state in its selected flag. The listeners read the fields when they run, so the
 * setters redirect them to whatever view they store, while the views added here stay in the
 * layout.
 */
package com.dalvevo.ae.login.ui.ui5.base;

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
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BasePasswordEditText extends LinearLayout {
    private EditText et;
    private ImageView clearBtn;
    private TextView dividingLine;
    private ImageView showOrNotBtn;
    private Context mContext;

    public BasePasswordEditText(Context context) {
        super(context);
        mContext = context;

        init(context);
    }

    /**
     * INVISIBLE keeps the divider's width and margins in the row while GONE removes the toggle
     * entirely, so the field widens only by the toggle's space and a gap stays where the divider
     * was.
     */
    public void isShowPassword(boolean isShowAll) {

        if (isShowAll) {
            dividingLine.setVisibility(VISIBLE);
            showOrNotBtn.setVisibility(VISIBLE);

        } else {
            dividingLine.setVisibility(INVISIBLE);
            showOrNotBtn.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        int mScreenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int mScreenHeight = GlUiHelper.getInstance(context).getPxHeight();
        boolean isPortrait = GlUiHelper.getInstance(context).isPortrait();
        int index = isPortrait ? 1 : 0;
        // Scaled from the width in portrait and the height in landscape; kept local, unlike the
        // static mTextSize of BaseLinearLayout.
        float mTextSize = isPortrait ? mScreenWidth * 0.04f : mScreenHeight * 0.04f;


        this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_editext_bg"));

        et = new EditText(context);
        et.setSingleLine();
        et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Setting a password input type switches a TextView to a monospace typeface, so the
        // default typeface is restored after setInputType; swapping these two lines would leave
        // the field monospace.
        et.setTypeface(Typeface.DEFAULT);
        // Masking starts on, which matches the toggle starting unselected.
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_hint_text_color")));
        et.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_edittext_text_color")));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        et.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        et.setBackgroundColor(Color.TRANSPARENT);
        // With weight 1 the field takes the width left after the fixed-size icons, divider and
        // margins.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        this.addView(et, lp);

        // The watcher is attached before clearBtn is created; it touches clearBtn only when the
        // text changes, and nothing changes the text before init assigns it.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }
            }
        });
        int size[] = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_CLEAR, index);
        int size2[] = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_SHOW_HIDE, index);
        int width = size[0];
        int height = size[1];
        int width1 = size2[0];
        int height1 = size2[1];

        clearBtn = new ImageView(context);
        clearBtn.setContentDescription("clearBtn");
        clearBtn.setId(View.generateViewId());
        clearBtn.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_clear_btn"));
        LayoutParams lp1 = new LayoutParams(width, height);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        lp1.setMargins(10, 0, 10, 0);
        this.addView(clearBtn, lp1);
        clearBtn.setVisibility(GONE);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });

        dividingLine = new TextView(context);
        dividingLine.setContentDescription("dividingLine");
        dividingLine.setId(View.generateViewId());
        dividingLine.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_dividing_line_bg")));
        // A 2 px wide bar 1.5 text sizes tall, for example 64 px for a 43.2 px text size.
        LayoutParams lp4 = new LayoutParams(2, (int) (mTextSize * 1.5f));
        lp4.setMargins(10, 0, 10, 0);
        lp4.gravity = Gravity.CENTER_VERTICAL;
        this.addView(dividingLine, lp4);

        showOrNotBtn = new ImageView(context);
        showOrNotBtn.setContentDescription("showOrNotBtn");
        showOrNotBtn.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_show_hide_btn"));
        LayoutParams lp2 = new LayoutParams(width1, height1);

        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.setMargins(0, 0, 20, 0);
        showOrNotBtn.setId(View.generateViewId());
        this.addView(showOrNotBtn, lp2);
        showOrNotBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //什么状态就把什么状态换掉就好了，然后把btn变成对应的状态去。
                boolean isSelect = showOrNotBtn.isSelected();
                // Selected means plain text is showing: the first tap moves from masked to plain
                // and sets selected, and the next tap masks again and clears it.
                if (isSelect) {
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showOrNotBtn.setSelected(!isSelect);
            }
        });
    }

    public EditText getEt() {
        return et;
    }

    public void setEt(EditText et) {
        this.et = et;
    }

    public ImageView getClearBtn() {
        return clearBtn;
    }

    public void setClearBtn(ImageView clearBtn) {
        this.clearBtn = clearBtn;
    }

    public ImageView getShowOrNotBtn() {
        return showOrNotBtn;
    }

    public void setShowOrNotBtn(ImageView showOrNotBtn) {
        this.showOrNotBtn = showOrNotBtn;
    }
}
