/*
 * Wraps a single-line EditText and a clear icon in a RelativeLayout with the shared edit-text
 * background. The icon is pinned to the right edge, and the text field is laid out to its left
 * through the icon's generated id, so the icon must be created and added first. A TextWatcher
 * shows the icon only while the field holds text, and tapping it empties the field, which hides
 * the icon again through the same watcher.
 */
package com.dalvevo.ae.login.ui.ui5.base;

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

    private EditText editText;
    private ImageView ivClear;
    private float mTextSize;
    private int index;


    public BaseEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        GlUiHelper sizeUtil = GlUiHelper.getInstance(context);
        // All spacing and the text size below derive from this value; if it were 40 px, the icon
        // gets a 32 px right and a 12 px left margin, and the field gets 36 px text with 24 px
        // left padding.
        mTextSize = sizeUtil.getTextSize();
        index = sizeUtil.isPortrait() ? 1 : 0;

        this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_editext_bg"));

        int size[] = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.BUTTON_CLEAR, index);
        int width = size[0];
        int height = size[1];

        ivClear = new ImageView(context);
        ivClear.setId(View.generateViewId());
        ivClear.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_clear_btn"));
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = (int) (mTextSize * 0.8);
        lp.leftMargin = (int) (mTextSize * 0.3);
        this.addView(ivClear, lp);
        // Hidden at start because the field starts empty.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        editText.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_edittext_text_color")));
        editText.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_hint_text_color")));

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.addRule(LEFT_OF, ivClear.getId());
        lp2.addRule(CENTER_VERTICAL);
        this.addView(editText, lp2);

        // afterTextChanged fires for typing and for setText alike, including the empty setText
        // from the clear icon.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Callers set hints and input types and read input through this inner field; the wrapper
     * itself has no text accessors.
     */
    public EditText getEditText() {
        return editText;
    }

    public ImageView getIvClear() {
        return ivClear;
    }
}
