/*
 * Builds a country code field styled like a drop-down: an edit background, an inverted triangle at
 * the right edge, a thin grey divider just left of it and an EditText filling the space left of
 * the divider. The EditText cannot take focus, so it shows whatever text callers set through
 * getEtCountryCode.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public class BaseSpinner extends RelativeLayout {
    private ImageView ivTriangle;
    private EditText etCountryCode;

    private float mTextSize;

    public BaseSpinner(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        GlUiHelper helper = GlUiHelper.getInstance(context);
        boolean isPortrait = helper.isPortrait();
        int index = isPortrait ? 1 : 0;

        int width = 0, height = 0;
        mTextSize = helper.getTextSize();
        // The INVERTED_TRIANGLE entry is chosen by orientation through index; width sets the
        // triangle's square size, its margins and the divider thickness, and height sets the right
        // padding and the divider height.
        int[] size = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.INVERTED_TRIANGLE, index);
        width = size[0];
        height = size[1];

        setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_editext_bg"));
        setPadding(0, 0, (int) (height * 0.5d), 0);

        ivTriangle = new ImageView(context);
        ivTriangle.setId(View.generateViewId());
        ivTriangle.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_inverted_triangle"));
        // Square of width by width; the triangle and the divider get generated ids because the
        // later views are placed LEFT_OF them.
        LayoutParams triangle_rp = new LayoutParams(width, width);
        triangle_rp.addRule(ALIGN_PARENT_RIGHT);
        triangle_rp.addRule(CENTER_VERTICAL);
        int rightMargin = (int) (width * 0.2d);
        triangle_rp.leftMargin = triangle_rp.rightMargin = rightMargin;
        addView(ivTriangle, triangle_rp);

        TextView tvDivide = new TextView(context);
        tvDivide.setId(View.generateViewId());
        tvDivide.setBackgroundColor(Color.parseColor("#666666"));
        // For example, a triangle size of 50 by 30 gives a divider 4 px wide and 40 px tall.
        LayoutParams divide_rp = new LayoutParams((int) (width * 0.08d), (int) (height * 1.35d));
        divide_rp.addRule(CENTER_VERTICAL);
        divide_rp.addRule(LEFT_OF, ivTriangle.getId());
        addView(tvDivide, divide_rp);

        etCountryCode = new EditText(context);
        etCountryCode.setSingleLine();
        etCountryCode.setEllipsize(TextUtils.TruncateAt.END);
        etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        etCountryCode.setPadding((int) (mTextSize * 0.6d), 0, 0, 0);
        etCountryCode.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_hint_text_color")));
        etCountryCode.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_edittext_text_color")));
        etCountryCode.setBackgroundResource(0);
        // Without focus the field cannot be edited by typing, so it only displays text.
        etCountryCode.setFocusable(false);
        LayoutParams edit_rp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        edit_rp.addRule(LEFT_OF, tvDivide.getId());
        addView(etCountryCode, edit_rp);
    }

    public EditText getEtCountryCode() {
        return etCountryCode;
    }

    /**
     * Only replaces the stored reference; the EditText added in initView stays in the layout and
     * the new one is not added.
     */
    public void setEtCountryCode(EditText etCountryCode) {
        this.etCountryCode = etCountryCode;
    }
}
