/*
 * Builds a verification-code screen: a notice line, a code input and a next button stacked in a
 * vertical LinearLayout inside the inherited centerContainer. The notice is formatted from
 * "gl_bind_send_ver_code" with a fixed value, which callers can overwrite through getTvNotice. The
 * notice and input are sized from BUTTON_PASSWORD_RETRIEVAL and the button from BUTTON_VERCODE for
 * the current index, all three centred horizontally.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class VerifyEmailView extends BaseRelativeLayout {
    private TextView tvNotice;

    private BaseEditText etVerCode;

    private BaseButton btnNext;

    public VerifyEmailView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] pSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int width = pSize[0];
        int height = pSize[1];
        int[] vSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int vWidth = vSize[0];
        int vHeight = vSize[1];

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The column gets its id from View.generateViewId, which does not repeat an id already
        // handed out by that method.
        linearLayout.setId(View.generateViewId());
        centerContainer.addView(linearLayout);

        tvNotice = new TextView(mContext);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        String email = String.format(getString("gl_bind_send_ver_code"), "xxxxxx");
        tvNotice.setText(email);
        // The notice and input share one width so their edges line up; with a fixed width and
        // wrap-content height, the notice grows to as many lines as its text needs.
        LinearLayout.LayoutParams noticeLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gaps grow down the column: with mTextSize 20 they are 40 px above the notice, 30 px
        // above the input and 60 px above the button.
        noticeLayoutParams.topMargin = (int) (mTextSize * 2.0F);
        noticeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(tvNotice, noticeLayoutParams);

        etVerCode = new BaseEditText(mContext);
        etVerCode.getEditText().setHint(getString("gl_hint_vercode"));
        LinearLayout.LayoutParams vercodeLayoutParams = new LinearLayout.LayoutParams(width, height);
        vercodeLayoutParams.topMargin = (int) (mTextSize * 1.5);
        vercodeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(etVerCode, vercodeLayoutParams);

        btnNext = new BaseButton(mContext, true, true);
        btnNext.getTv().setText(getString("gl_btn_next"));
        LinearLayout.LayoutParams nextLayoutParams = new LinearLayout.LayoutParams(vWidth, vHeight);
        nextLayoutParams.topMargin = (int) (mTextSize * 3.0F);
        nextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(btnNext, nextLayoutParams);
    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    /**
     * Returns the EditText inside the wrapper, so callers read and set the code on it directly.
     * Before initView the wrapper is null, and this call throws NullPointerException.
     */
    public EditText getEtVerCode() {
        return etVerCode.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
