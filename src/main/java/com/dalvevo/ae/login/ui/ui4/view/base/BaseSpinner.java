/*
 * Builds a dropdown-looking field with a read-only EditText for a country code on the left, a
 * vertical dashed divider, and a downward triangle aligned to the right. The background drawable
 * is chosen by the page sign, and the triangle and divider are sized from the INVERTED_TRIANGLE
 * dimensions for the current orientation. Views are added right to left, because each one is
 * placed LEFT_OF the id of the view added before it.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * 下拉框
 */
public class BaseSpinner extends RelativeLayout {
    private float mTextSize;
    private ImageView ivTriangle;//向下的三角

    private EditText etCountryCode;

    public BaseSpinner(Context context, int sign) {
        super(context);
        initView(context, sign);
    }

    private void initView(Context context, int sign) {
        boolean isPort = GlUiHelper.getInstance(context).isPortrait();
        int imgIndex = isPort ? 1 : 0;
        mTextSize = GlUiHelper.getInstance(context).getTextSize();//根据手机屏幕尺寸自适应字体大小
        // 按页面签名选择背景
        switch (sign) {
            case 2:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
                break;
            case 8:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
                break;
            case 9:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_help_spinner_bg"));
                break;
            case 3:
            default:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_phone_spinner_bg"));
                break;
        }

        int[] triSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.INVERTED_TRIANGLE, imgIndex);
        int w = triSize[0];
        int h = triSize[1];
        // Right padding is half the triangle height, e.g. 20 px for h = 40.
        setPadding(0, 0, (int) (0.5 * h), 0);
        //向下的三角
        ivTriangle = new ImageView(context);
        ivTriangle.setId(View.generateViewId());
        ivTriangle.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_inverted_triangle"));
        // The triangle is drawn w by w, not w by h, with 20% of w as side margins, e.g. 10 px each
        // for w = 50.
        RelativeLayout.LayoutParams trianLp = new RelativeLayout.LayoutParams(w, w);
        trianLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        trianLp.addRule(RelativeLayout.CENTER_VERTICAL);
        trianLp.leftMargin = trianLp.rightMargin = (int) (w * 0.2);
        addView(ivTriangle, trianLp);
        //两个国际代码框中间的分割虚线
        ImageView divideLine = new ImageView(context);
        divideLine.setId(View.generateViewId());
        divideLine.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_divide_line_vertical"));
        // The divider is 10% of w wide and 1.65 times h tall, e.g. 5 by 66 px for w = 50 and h =
        // 40.
        RelativeLayout.LayoutParams line2Lp = new RelativeLayout.LayoutParams((int) (w * 0.1), (int) (h * 1.65));
        line2Lp.addRule(RelativeLayout.CENTER_VERTICAL);
        line2Lp.addRule(RelativeLayout.LEFT_OF, ivTriangle.getId());
        addView(divideLine, line2Lp);
        //国际代码
        etCountryCode = new EditText(context);
        etCountryCode.setSingleLine();
        etCountryCode.setEllipsize(TextUtils.TruncateAt.END);
        etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        etCountryCode.setPadding((int) (mTextSize * 0.6), 0, 0, 0);
        etCountryCode.setHintTextColor(getResources()
                .getColor(ResourceUtil.getColorIdByName(context, "ui_hint_text_color")));
        etCountryCode.setTextColor(getResources()
                .getColor(ResourceUtil.getColorIdByName(context, "ui_edittext_text_color")));
        // Background 0 removes the default EditText background. Not focusable, so it takes no
        // keyboard input.
        etCountryCode.setBackgroundResource(0);
        etCountryCode.setFocusable(false);
        // MATCH_PARENT width is bounded by the LEFT_OF rule, so the text ends at the divider.
        RelativeLayout.LayoutParams codeLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeLp.addRule(RelativeLayout.LEFT_OF, divideLine.getId());
        addView(etCountryCode, codeLp);
    }

    public EditText getEtCountryCode() {
        return etCountryCode;
    }

    public void setEtCountryCode(EditText etCountryCode) {
        // Replaces only this reference; the EditText already added to the layout stays in place.
        this.etCountryCode = etCountryCode;
    }

}
