/*
 * Builds the form for setting a new password with a verification code: a description line, a code
 * field with a get-code button, and a new-password field with a confirm button. initView first
 * creates every widget, then places them in the inherited centerContainer. In portrait they form
 * one vertical column; in landscape they form two horizontal rows inside a RelativeLayout. The
 * inherited sign picks the field background style and the button text colour. Getters hand the
 * inner EditText views and the buttons to callers, and getBottomBtnList builds the problems button
 * separately.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalView extends BaseRelativeLayout {

    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnCommit;
    private BaseButton btnProblem;
    private TextView tvDesc;

    public PasswordRetrievalView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {

        // showReceiveVercodeMethod adds the description to centerContainer itself, so it must run
        // first to sit above the fields; the other builders only create widgets and leave
        // placement to the code below.
        showReceiveVercodeMethod();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newCommitBtn();

        int[] size1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_VERCODE, index);
        int[] size2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_VERCODE, index);
        int w1 = size1[0];
        int h1 = size1[1];
        int w2 = size2[0];
        int h2 = size2[1];

        // Portrait reuses params11 for both text fields and params12 for both buttons, so all four
        // get matching sizes and a top gap of 0.8 text sizes, e.g. 24 px for a text size of 30.
        if (isPortrait) {
            LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(w1, h1);
            params11.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, params11);

            LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(w2, h2);
            params12.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, params12);

            centerContainer.addView(etPassword, params11);
            centerContainer.addView(btnCommit, params12);
        } else {
            // Landscape puts each field beside its button in a horizontal row; the rows share
            // editParams and buttonParams, so both fields and both buttons get matching sizes.
            RelativeLayout container = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(container, containerParams);

            LinearLayout etContainer1 = new LinearLayout(mContext);
            etContainer1.setOrientation(LinearLayout.HORIZONTAL);
            etContainer1.setId(View.generateViewId());
            RelativeLayout.LayoutParams etContainer1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            etContainer1Params.topMargin = (int) (mTextSize * 0.8);
            container.addView(etContainer1, etContainer1Params);

            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(w1, h1);
            etContainer1.addView(etVercode, editParams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(w2, h2);
            etContainer1.addView(btnVercode, buttonParams);

            LinearLayout etContainer2 = new LinearLayout(mContext);
            etContainer2.setId(View.generateViewId());
            etContainer2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams etContainer2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            etContainer2Params.topMargin = (int) (mTextSize * 0.8);
            // The BELOW rule keys on the first row's generated id; without this rule both rows
            // would start at the top of the RelativeLayout and overlap.
            etContainer2Params.addRule(RelativeLayout.BELOW, etContainer1.getId());
            container.addView(etContainer2, etContainer2Params);

            etContainer2.addView(etPassword, editParams);
            etContainer2.addView(btnCommit, buttonParams);

        }
    }

    private void newVercodeEditText() {
        // A sign of 1 gives the code field background style 3, and any other value gives style 6;
        // newPasswordEditText applies the same split to the password field.
        if (sign == 1){
            etVercode = new BaseEditText(mContext, 3);
        }else {
            etVercode = new BaseEditText(mContext, 6);
        }
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(sign);
        String vercodeBtnText = getString("btn_get_vercode");
        btnVercode.getTv().setText(vercodeBtnText);
    }

    private void newPasswordEditText() {
        if (sign == 1) {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(3);
        } else {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(6);
        }
        etPassword.getEt().setHint(getString("hint_new_password"));
    }

    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext, false, true);
        btnCommit.setTextColorSign(sign);
        btnCommit.getTv().setText(getString("btn_ok"));
    }

    private void showReceiveVercodeMethod() {
        tvDesc = new TextView(mContext);
        // The description uses 0.8 of the inherited text size, measured in pixels, and its colour
        // resource is chosen by sign the same way as the field styles.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));

        if (sign == 1) {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_btn_phone_login")));
        }else {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_btn_efun_login")));
        }

        // The localized string is used as a format pattern with exactly one string argument; a
        // pattern that needs more arguments makes String.format throw
        // MissingFormatArgumentException.
        String receiveVercodeMethod = String.format(getString("phone_receive_vercode"), "xxxxxx");
        tvDesc.setText(receiveVercodeMethod);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only portrait adds a top gap, while the side margins of 1.7 text sizes apply in both
        // orientations.
        if (isPortrait) {
            param1.topMargin = (int) mTextSize;
        }
        param1.leftMargin = (int) (mTextSize * 1.7);
        param1.rightMargin = (int) (mTextSize * 1.7);
        centerContainer.addView(tvDesc, param1);
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public BaseButton getBtnCommit() {
        return btnCommit;
    }

    public void setBtnCommit(BaseButton btnCommit) {
        this.btnCommit = btnCommit;
    }

    /**
     * etVercode is assigned only during initView, so calling this earlier throws a
     * NullPointerException.
     */
    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> baseButtons = new ArrayList<>();
        // A new problems button replaces the field on every call, and getBtnProblem returns null
        // until this method has run once.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        baseButtons.add(btnProblem);
        return baseButtons;
    }

}
