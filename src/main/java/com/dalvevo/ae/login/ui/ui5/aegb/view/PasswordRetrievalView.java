/*
 * Builds the password reset form: a hint line about where the verification code is sent, a code
 * field with a button to request the code, a new-password field and a confirm button. initView
 * first creates every widget through the helper methods. It then places them in centerContainer:
 * stacked in portrait, or in two rows inside a RelativeLayout in landscape, with code field and
 * request button on the first row and password and confirm on the second. The inherited sign picks
 * the hint's text color. btnProblem exists only after getBottomBtnList runs, and the setters swap
 * references without changing the layout.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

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
    private TextView tvDesc;//接收验证码/邮件方式提示
    private BaseButton btnCommit;//下一步/提交按钮
    private BaseEditText etVercode;//验证码
    private BaseButton btnVercode;//获取验证码
    private BasePasswordEditText etPassword;//密码
    private BaseButton btnProblem;//遇到问题

    public PasswordRetrievalView(Context context, int password) {
        super(context, password);
    }

    @Override
    public void initView() {
        //接收验证码方式提示
        showReceiveVercodeMethod();

        //验证码编辑框
        newVercodeEditText();

        //获取验证码
        newVercodeBtn();

        //密码
        newPasswordEditText();

        //提交/下一步按钮
        newCommitBtn();

        // These lookups run after the helpers above have created the widgets. The code-field size
        // is reused for the password field and the request-button size for the confirm button.
        int[] sizeEditText = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] sizeButton = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int editTextWidth = sizeEditText[0];
        int editTextHeight = sizeEditText[1];

        int btnWidth = sizeButton[0];
        int btnHeight =sizeButton[1];


        // Portrait reuses etLp for both fields and btnLp for both buttons. The four views stack as
        // code field, request button, password field, confirm button, each 0.8 × mTextSize below
        // the one before.
        if (isPortrait) {
            LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editTextWidth,
                    editTextHeight);
            etLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, etLp);

            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth,
                    btnHeight);
            btnLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, btnLp);
            centerContainer.addView(etPassword, etLp);
            centerContainer.addView(btnCommit, btnLp);
        } else {
            // Landscape wraps both rows in a RelativeLayout that wraps its width and matches its
            // parent's height.
            RelativeLayout rlNew = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams
                    (LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            centerContainer.addView(rlNew, rlLp);

            //第一行
            LinearLayout ll1 = new LinearLayout(mContext);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id is what the BELOW rule on the second row refers to, so the second
            // row is placed under this one.
            ll1.setId(View.generateViewId());
            RelativeLayout.LayoutParams llLp = new RelativeLayout.LayoutParams
                    (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llLp.topMargin = (int) (mTextSize * 0.8);
            rlNew.addView(ll1, llLp);

            LinearLayout.LayoutParams etLines = new LinearLayout
                    .LayoutParams(editTextWidth, editTextHeight);
            ll1.addView(etVercode, etLines);

            LinearLayout.LayoutParams btnLine1 = new LinearLayout
                    .LayoutParams(btnWidth, btnHeight);
            // The button sits half a text size right of the field and a tenth of mTextSize lower.
            // The same params are reused for the confirm button on the second row.
            btnLine1.leftMargin = (int) (mTextSize * 0.5);
            btnLine1.topMargin = (int) (mTextSize * 0.1);
            ll1.addView(btnVercode, btnLine1);

            //第二行
            LinearLayout ll2 = new LinearLayout(mContext);
            ll2.setId(View.generateViewId());
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams rlLp2 = new RelativeLayout.LayoutParams
                    (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlLp2.topMargin = (int) (mTextSize * 0.8);
            rlLp2.addRule(RelativeLayout.BELOW, ll1.getId());
            rlNew.addView(ll2, rlLp2);

            // etLines and btnLine1 are shared with the first row, so both rows get the same cell
            // sizes and margins.
            ll2.addView(etPassword, etLines);
            ll2.addView(btnCommit, btnLine1);
        }

    }


    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        String hintVercode = getString("ui5_hint_vercode");
        etVercode.getEditText().setHint(hintVercode);
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String getVercode = getString("ui5_btn_get_vercode");
        btnVercode.getTv().setText(getVercode);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        String pwdHint = getString("ui5_hint_new_password");
        etPassword.getEt().setHint(pwdHint);
    }

    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext, true, true);
        String commit = getString("ui5_btn_ok");
        btnCommit.getTv().setText(commit);
    }


    /**
     * Adds tvDesc directly to centerContainer; since initView calls this first, the hint ends up
     * above all the other widgets in both orientations.
     */
    private void showReceiveVercodeMethod() {
        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        // A sign of 1 selects the phone color resource; any other value selects the other one.
        if (sign == 1) {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                    "ui5_btn_phone_login")));
        } else {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                    "ui5_btn_efun_login")));
        }

        String recevieVer = String.format(getString("ui5_phone_receive_vercode"), "xxxxxx");
        tvDesc.setText(recevieVer);
        LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            lpTv.topMargin = (int) (mTextSize * 0.5);
        } else {
            // In landscape the cast binds before * 3, so mTextSize 20.7 gives 60, while portrait
            // uses (int)(20.7 * 0.5) = 10.
            lpTv.topMargin = (int) mTextSize * 3;
        }

        lpTv.leftMargin = (int) (mTextSize * 1.7);
        lpTv.rightMargin = (int) (mTextSize * 1.7);
        centerContainer.addView(tvDesc, lpTv);
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    /**
     * Only replaces the field. The TextView already added to centerContainer stays in place and is
     * no longer returned by getTvDesc.
     */
    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public BaseButton getBtnCommit() {
        return btnCommit;
    }

    /**
     * Only replaces the reference returned by getBtnCommit; the button placed in the layout by
     * initView is unchanged.
     */
    public void setBtnCommit(BaseButton btnCommit) {
        this.btnCommit = btnCommit;
    }

    /**
     * Returns the inner EditText of the code field; valid only after initView has created
     * etVercode.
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
        List<BaseButton> btnBottom = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,
                "efun_ui5_question_mark"));
        String problem = getString("ui5_btn_problems");
        btnProblem.getTv().setText(problem);
        btnBottom.add(btnProblem);
        return btnBottom;
    }
}
