/*
 * Builds a password input row laid out left to right: a masked single-line EditText, a clear icon,
 * a thin dividing line and a show/hide toggle. The EditText has weight 1, so it takes whatever
 * width the other three leave. A text watcher shows the clear icon while the field has text, and
 * tapping that icon empties the field. The toggle uses its selected state to switch between masked
 * and plain display. isShowPassword lets callers hide the divider and toggle on rows that need
 * only the clear icon.
 */
package com.dalvevo.gl.login.ui.base;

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

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BasePasswordEditText extends LinearLayout {

    private Context mContext;
    private EditText et;
    private ImageView clearBtn;
    private ImageView showOrNotBtn;
    private TextView dividingLine;

    public BasePasswordEditText(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * The divider becomes INVISIBLE and keeps its space, while the toggle becomes GONE and frees
     * its space; passing true shows both again.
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

    private void init(final Context context) {
        int mScreenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int mScreenHeight = GlUiHelper.getInstance(context).getPxHeight();
        int index = GlUiHelper.getInstance(context).isPortrait() ? 1 : 0;//横竖屏
        // Four percent of screen width in portrait, or of screen height in landscape; the padding,
        // text size and divider height below all scale from this.
        float mTextSize = 0.04f * (index==1 ? mScreenWidth : mScreenHeight);
        //设置input的背景
        setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_gl_editext_bg"));

        et = new EditText(context);
        et.setSingleLine();
        // The password input type and the password transformation together make the field start
        // masked. Setting Typeface.DEFAULT afterwards replaces the monospace font that the
        // password input type selects.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et.setTypeface(Typeface.DEFAULT);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_hint_text_color")));
        et.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_edittext_text_color")));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        et.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        et.setBackgroundColor(Color.TRANSPARENT);

        // Weight 1 with MATCH_PARENT lets the field fill the space left over by the fixed-size
        // icons and divider added after it.
        LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        addView(et, etParams);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Reads the clearBtn field when it runs, so it acts on whichever view that field holds
            // when the text changes.
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }

            }
        });

        int[] clear = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_CLEAR, index);
        int[] showhide = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_SHOW_HIDE, index);
        int clearWidth = clear[0];
        int clearHeight = clear[1];
        int showHideWidth = showhide[0];
        int showHideHeight = showhide[1];
        clearBtn = new ImageView(context);
        clearBtn.setContentDescription("clearBtn");
        clearBtn.setId(View.generateViewId());
        clearBtn.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_clear_btn"));
        LayoutParams clearBtnParams = new LayoutParams(clearWidth, clearHeight);
        clearBtnParams.gravity = Gravity.CENTER_VERTICAL;
        // These margins are raw pixels and do not scale with screen size.
        clearBtnParams.setMargins(10, 0, 10, 0);
        addView(clearBtn, clearBtnParams);

        clearBtn.setVisibility(GONE);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
            }
        });

        dividingLine = new TextView(context);
        dividingLine.setContentDescription("dividingLine");
        dividingLine.setId(View.generateViewId());
        dividingLine.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_dividing_line_bg")));
        // The divider is 2 px wide and 1.5 times the text size tall; with a 40 px text size it is
        // 60 px tall.
        LayoutParams dividingLineParams = new LayoutParams(2, (int) (mTextSize * 1.5f));
        dividingLineParams.setMargins(10, 0, 10, 0);//0-左，1-顶，2-右，3-底,四个值依次对应margin边界的四个值
        dividingLineParams.gravity = Gravity.CENTER_VERTICAL;
        addView(dividingLine, dividingLineParams);

        showOrNotBtn = new ImageView(context);
        showOrNotBtn.setContentDescription("showOrNotBtn");
        showOrNotBtn.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_show_hide_btn"));
        LayoutParams showOrNotBtnParams = new LayoutParams(showHideWidth, showHideHeight);
        showOrNotBtnParams.gravity = Gravity.CENTER_VERTICAL;
        showOrNotBtnParams.setMargins(0, 0, 20, 0);//0-左，1-顶，2-右，3-底,四个值依次对应margin边界的四个值
        showOrNotBtn.setId(View.generateViewId());
        addView(showOrNotBtn, showOrNotBtnParams);
        showOrNotBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means plain text is showing. The toggle starts unselected to match the
                // masked field; each click swaps the transformation method, then flips the state.
                boolean isSelect = showOrNotBtn.isSelected();
                if (isSelect) {
                    //不显示成明文
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示成明文
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showOrNotBtn.setSelected(!isSelect);
            }
        });
    }

    public EditText getEt() {
        return et;
    }

    /**
     * Replaces only the field: the EditText added in init stays in the layout. The listeners read
     * this field when they run, so they switch to the new EditText.
     */
    public void setEt(EditText et) {
        this.et = et;
    }

    public ImageView getClearBtn() {
        return clearBtn;
    }

    /**
     * Works like setEt: the watcher and later calls use the new view, while the icon already added
     * stays in place.
     */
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
