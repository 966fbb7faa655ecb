/*
 * Wraps a single-line EditText in a RelativeLayout with a clear icon pinned to the right edge. The
 * icon shows only while the field holds text, and tapping it empties the field. Text size and
 * margins scale from the helper's text size, and the icon size comes from FixSizeUtil for the
 * current orientation.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseEditText extends RelativeLayout {

    private float mTextSize;
    private EditText editText;
    private ImageView ivClear;
    private int index;

    public BaseEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        GlUiHelper instance = GlUiHelper.getInstance(context);
        mTextSize = instance.getTextSize();
        index = instance.isPortrait()?1:0;

        setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_gl_editext_bg"));
        int[] clear = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_CLEAR, index);
        int clearWidth = clear[0];
        int clearHeight = clear[1];
        ivClear = new ImageView(context);
        // The EditText is placed with LEFT_OF this icon, so the icon needs a generated id and is
        // added before the text field.
        ivClear.setId(View.generateViewId());
        ivClear.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_clear_btn"));
        LayoutParams params2 = new LayoutParams(clearWidth, clearHeight);

        params2.addRule(ALIGN_PARENT_RIGHT, TRUE);
        params2.addRule(CENTER_VERTICAL, TRUE);
        // Margins scale with text size: with a 40 px text size, the right margin is 32 px and the
        // left margin 12 px.
        params2.rightMargin = (int) (mTextSize * 0.8);
        params2.leftMargin = (int) (mTextSize * 0.3);

        addView(ivClear, params2);
        // Starts hidden because the field starts empty; the text watcher below turns it on from
        // the first character.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Left padding is 60% of the text size and right padding a fixed 15 px. Text is drawn at
        // 90% of the helper's size, in pixel units.
        editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        editText.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_edittext_text_color")));
        editText.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_hint_text_color")));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The field matches the parent's width but stays left of the icon, so typed text does not
        // run under the clear button.
        params.addRule(LEFT_OF, ivClear.getId());
        params.addRule(CENTER_VERTICAL, TRUE);
        addView(editText, params);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after every edit, including the clear button's setText(""), so clearing also
            // hides the icon again.
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    ivClear.setVisibility(VISIBLE);
                } else {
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
