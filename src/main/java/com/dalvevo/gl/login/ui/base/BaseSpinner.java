/*
 * Builds a dropdown-style input box from code: an inverted-triangle icon pinned right, a thin grey
 * divider to its left, and a single-line text field filling the remaining width. Every size comes
 * from one lookup table, chosen by screen orientation and scaled from the text size.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseSpinner extends RelativeLayout {
    /**
     * The text field created in initView and exposed by the accessors.
     */
    private EditText etCountryCode;

    public BaseSpinner(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        boolean isPortrait = GlUiHelper.getInstance(context).isPortrait();
        // Portrait picks entry 1 of the size table, landscape entry 0.
        int index = isPortrait ? 1 : 0;
        float textSize = GlUiHelper.getInstance(context).getTextSize();
        // size[0] is the icon's width and height, and size[1] is the base for padding and the
        // divider height.
        int[] size = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSizeUi5.INVERTED_TRIANGLE, index);
        int wh = size[0];
        int padding = size[1];

        this.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_gl_editext_bg"));
        this.setPadding(0, 0, (int) (padding * 0.5), 0);

        ImageView ivTri = new ImageView(context);
        ivTri.setId(View.generateViewId());
        ivTri.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_inverted_triangle"));
        LayoutParams params = new LayoutParams(wh, wh);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        // For example, wh 40 gives margins of 8 pixels on each side.
        params.leftMargin = params.rightMargin = (int) (wh * 0.2);
        addView(ivTri, params);

        TextView line = new TextView(context);
        line.setId(View.generateViewId());
        line.setBackgroundColor(Color.parseColor("#666666"));
        // With wh 40 and padding 20, the divider is 3 by 27 pixels, because int casts truncate 3.2
        // to 3.
        params = new LayoutParams((int) (wh * 0.08), (int) (padding * 1.35));
        params.addRule(CENTER_VERTICAL);
        // LEFT_OF needs the icon's id, which is why setId ran before this.
        params.addRule(LEFT_OF, ivTri.getId());
        addView(line, params);

        etCountryCode = new EditText(context);
        etCountryCode.setSingleLine();
        etCountryCode.setEllipsize(TextUtils.TruncateAt.END);
        etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9F);
        etCountryCode.setPadding((int) (textSize * 0.6), 0, 0, 0);
        etCountryCode.setHintTextColor(this.getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_hint_text_color")));
        etCountryCode.setTextColor(this.getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_edittext_text_color")));
        // Zero removes the field's own background so the container's background shows through.
        etCountryCode.setBackgroundResource(0);
        // The field can't take focus, so it can't be typed into directly.
        etCountryCode.setFocusable(false);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(LEFT_OF, line.getId());
        addView(etCountryCode, params);
    }

    public EditText getEtCountryCode() {
        return etCountryCode;
    }

    /**
     * Only the field reference changes; the view added in initView stays in the layout.
     */
    public void setEtCountryCode(EditText etCountryCode) {
        this.etCountryCode = etCountryCode;
    }
}
