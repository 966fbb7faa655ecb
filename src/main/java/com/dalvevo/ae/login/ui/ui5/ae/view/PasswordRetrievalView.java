/*
 * Builds a form for setting a new password with a verification code. It has a description line, a
 * code field with a button to request a code, a new password field and a commit button, plus a
 * help button for the bottom bar. initView first creates and adds the description, then creates
 * the four controls, and only afterwards places them. In portrait they form a vertical stack; in
 * landscape they form two horizontal rows. The sign from the constructor picks the description
 * color, and the two field getters unwrap the inner EditText.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalView extends BaseRelativeLayout {
    private BaseEditText etVercode;     // 验证码修改框
    private BaseButton btnVercode;      // 获取验证码
    private BasePasswordEditText etPassword;  // 新密码修改框
    private BaseButton btnCommit;       // 提交按钮
    private BaseButton btnProblem;
    private TextView tvDesc;            // 找回方式描述

    public PasswordRetrievalView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        // 验证码发送方式
        showReceiveVercodeMethod();

        // 验证码修改框
        newVercodeEditText();

        // 验证码按钮
        newVercodeBtn();

        // 密码修改框
        newPasswordEditText();

        // 提交按钮
        newCommitBtn();

        // Field and button sizes each come from their own size entry, with width first and height
        // second.
        int[] vercodeEditSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int editWidth = vercodeEditSize[0];
        int editHeight = vercodeEditSize[1];
        int btnWidth = btnVercodeSize[0];
        int btnHeight = btnVercodeSize[1];

        // Portrait stacks all four views vertically. The field params and button params are each
        // reused for the password field and the commit button, so both pairs share size and the
        // 0.8 text-size top margin.
        if (isPortrait) {
            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(editWidth, editHeight);
            etParam.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParam.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(btnVercode, btnParam);

            centerContainer.addView(etPassword, etParam);
            centerContainer.addView(btnCommit, btnParam);
        } else {
            // Landscape nests two horizontal rows in a RelativeLayout, each row holding a field
            // with a button to its right.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, rlParam);

            LinearLayout linearLayout1 = new LinearLayout(mContext);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id lets the BELOW rule on the second row refer to this row; without an
            // id that rule has nothing to anchor to.
            linearLayout1.setId(View.generateViewId());
            RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam1.topMargin = (int) (0.8 * mTextSize);
            relativeLayout.addView(linearLayout1, layoutParam1);

            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(editWidth, editHeight);
            linearLayout1.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            // The button sits half a text size to the right of the field and is nudged down by 0.1
            // text size. The same params are reused for the commit button in the second row.
            btnParam.leftMargin = (int) (0.5 * mTextSize);
            btnParam.topMargin = (int) (0.1 * mTextSize);
            linearLayout1.addView(btnVercode, btnParam);

            LinearLayout linearLayout2 = new LinearLayout(mContext);
             linearLayout2.setId(View.generateViewId());
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam2.topMargin = (int) (mTextSize * 0.8);
            layoutParam2.addRule(RelativeLayout.BELOW, linearLayout1.getId());
            relativeLayout.addView(linearLayout2, layoutParam2);

            linearLayout2.addView(etPassword, etParam);
            linearLayout2.addView(btnCommit, btnParam);
        }

    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        String hintInputVercode = getString("ui5_hint_vercode");
        etVercode.getEditText().setHint(hintInputVercode);
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String getVercodeStr = getString("ui5_btn_get_vercode");
        btnVercode.getTv().setText(getVercodeStr);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        String hintInputPassword = getString("ui5_hint_new_password");
        etPassword.getEt().setHint(hintInputPassword);
    }

    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext, true, true);
        String commitStr = getString("ui5_btn_ok");
        btnCommit.getTv().setText(commitStr);
    }

    /**
     * 显示验证码接收方式描述
     */
    private void showReceiveVercodeMethod() {
        tvDesc = new TextView(mContext);
        // The size is given in raw pixels at 0.8 of the inherited text size, so it is not scaled
        // again by display density.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        // A sign of 1 selects one named color resource, and any other value selects the other.
        if (sign == 1) {
            int blue = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_btn_phone_login"));
            tvDesc.setTextColor(blue);
        } else {
            int green = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_btn_efun_login"));
            tvDesc.setTextColor(green);
        }
        // The formatted resource string receives the fixed argument "xxxxxx". Other code can
        // change the text through getTvDesc.
        String vercodeMethodStr = String.format(getString("ui5_phone_receive_vercode"), "xxxxxx");
        tvDesc.setText(vercodeMethodStr);
        LinearLayout.LayoutParams tvDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isPortrait) {
            tvDescParams.topMargin = (int) (mTextSize * 0.5);
        } else {
            // In landscape the text size is truncated to int before tripling, while the portrait
            // margin keeps the fraction until the final cast.
            tvDescParams.topMargin = (int) mTextSize * 3;
        }
        tvDescParams.leftMargin = (int) (mTextSize * 1.7);
        tvDescParams.rightMargin = (int) (mTextSize * 1.7);
        centerContainer.addView(tvDesc, tvDescParams);
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    /**
     * This only replaces the field; the view already added to the container stays on screen.
     */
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
     * Both field getters dereference the wrapper, so calling them before initView throws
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

    /**
     * Each call creates a new help button and overwrites btnProblem, so getBtnProblem is null
     * until this runs.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        // 遇到问题
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }
}
