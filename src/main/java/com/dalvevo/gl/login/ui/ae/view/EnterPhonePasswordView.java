/*
 * Builds the phone password step: a label with the member's phone number, a password field, a
 * login button and a remember-password selector, stacked in that order in centerContainer.
 * initView calls showMemberPhoneNumber first so the number row sits above the field.
 * getBottomBtnList creates the problems and password-retrieval buttons and stores them in fields,
 * so getBtnProblem and getBtnPassword return null before it runs, as the other getters do before
 * initView.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.ui.base.BaseSelector;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterPhonePasswordView extends BaseRelativeLayout {
    private BasePasswordEditText etPassword;
    private BaseButton btnLogin;
    private TextView tvPhoneNumber;
    private BaseButton btnPassword;
    private BaseButton btnProblem;
    private BaseSelector seRemember;

    public EnterPhonePasswordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        showMemberPhoneNumber();
        etPassword = newPhonePasswordEditText();
        btnLogin = newLoginButton();
        // The field uses the phone-password size and the login button the problem-button size,
        // both for the current index, and each sits one text size below the widget above it.
        int[] passwordSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_PHONE_PASSWORD, index);
        int[] btnProblemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int passwordWidth = passwordSize[0];
        int passwordHeight = passwordSize[1];
        int problemWidth = btnProblemSize[0];
        int problemHeight = btnProblemSize[1];
        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(passwordWidth, passwordHeight);
        LinearLayout.LayoutParams problemParams = new LinearLayout.LayoutParams(problemWidth, problemHeight);
        passwordParams.topMargin = (int) mTextSize;
        centerContainer.addView(etPassword, passwordParams);
        problemParams.topMargin = (int) mTextSize;
        centerContainer.addView(btnLogin, problemParams);

        // The remember selector shows the phone-agreement drawable as its selected image and is
        // centered below the login button with half a text size of gap.
        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("gl_hint_remember_password"));
        seRemember.setSelectedImage(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone_agreement"));
        LinearLayout.LayoutParams rememberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rememberParams.topMargin = (int) (mTextSize * 0.5);
        rememberParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        centerContainer.addView(seRemember, rememberParams);

    }

    private BaseButton newLoginButton() {
        BaseButton btnGotLogged = new BaseButton(mContext, true, true);
        btnGotLogged.getTv().setText(getString("gl_btn_login"));
        return btnGotLogged;
    }

    /**
     * Builds the password field with the "gl_hint_password" hint; it is reached through
     * getEtPassword, which returns the inner EditText.
     */
    private BasePasswordEditText newPhonePasswordEditText() {
        BasePasswordEditText etPassword = new BasePasswordEditText(mContext);
        etPassword.isShowPassword(false);
        etPassword.getEt().setHint(getString("gl_hint_password"));
        return etPassword;
    }

    private void showMemberPhoneNumber() {
        LinearLayout phoneNumberLayout = new LinearLayout(mContext);
        // In portrait the label sits above the number; in landscape the two share one line.
        if (isPortrait) {
            phoneNumberLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);

        }
        phoneNumberLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isPortrait) {
            // The cast happens before the multiply: mTextSize 25.6 gives 25 * 2 = 50 px here and
            // 25 * 4 = 100 px in landscape.
            layoutParams1.topMargin = (int) mTextSize * 2;
        } else {
            layoutParams1.topMargin = (int) mTextSize * 4;
        }

        centerContainer.addView(phoneNumberLayout, layoutParams1);

        TextView tvMemberPhoneNumber = new TextView(mContext);
        tvMemberPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvMemberPhoneNumber.setTextColor(this.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        tvMemberPhoneNumber.setText(getString("gl_efun_member_phone_number"));

        phoneNumberLayout.addView(tvMemberPhoneNumber);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(this.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        // Initial text, shown until it is replaced through getTvPhoneNumber.
        tvPhoneNumber.setText("+xxx xxxxxx");
        phoneNumberLayout.addView(tvPhoneNumber);

    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseSelector getSeRemember() {
        return seRemember;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> bottomBtnList = new ArrayList<>();

        // The list order is the problems button first, then password retrieval; both fields are
        // replaced on each call.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        bottomBtnList.add(btnProblem);

        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("gl_btn_password_retrieval"));
        bottomBtnList.add(btnPassword);

        return bottomBtnList;
    }
}
