/*
 * Builds the screen where a member enters a password for a phone account. initView adds a label
 * and phone-number row, a password field and a login button to centerContainer, and
 * getBottomBtnList supplies the problem and password-retrieval buttons. Every widget field is
 * assigned only inside initView or getBottomBtnList, so the getters return null until those have
 * run. getEtPassword throws a NullPointerException before initView, because it dereferences
 * etPassword. Sizes come from FixSizeUtil keyed by index, and all margins and text sizes scale
 * with mTextSize.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterPhonePasswordView extends BaseRelativeLayout {
    private BaseButton btnLogin;
    private BaseButton btnProblem;
    private BaseButton btnPassword;
    private BasePasswordEditText etPassword;
    private TextView tvPhoneNumber;

    public EnterPhonePasswordView(Context context) {
        super(context);
    }


    private BaseButton newLoginButton() {
        // Uses the same (true, true) flag pair as the main action buttons of the other views here;
        // the bottom-bar buttons pass false as the second flag.
        BaseButton btnLogin = new BaseButton(mContext, true, true);
        String loginText = getString("gl_btn_login");
        btnLogin.getTv().setText(loginText);
        return btnLogin;
    }


    private BasePasswordEditText newPhonePasswordEditText() {
        BasePasswordEditText passwordEditText = new BasePasswordEditText(mContext);
        // The show flag is set explicitly to false here; PasswordRetrievalView builds its
        // BasePasswordEditText without this call.
        passwordEditText.isShowPassword(false);
        passwordEditText.getEt().setHint(getString("gl_hint_password"));
        return passwordEditText;
    }


    private void showMemberPhoneNumber() {
        LinearLayout containerPhoneNumber = new LinearLayout(mContext);
        // Portrait stacks the label above the number; landscape puts them side by side on one
        // line.
        if (isPortrait) { //竖屏
            containerPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else { //横屏
            containerPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }
        containerPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams paramsContainerPhoneNumber = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast truncates before the multiply, so mTextSize 20.6 becomes 20, giving 40 px in
        // portrait and 80 px in landscape.
        if (isPortrait) { //竖屏
            paramsContainerPhoneNumber.topMargin = 2 * (int) mTextSize;
        } else { //横屏
            paramsContainerPhoneNumber.topMargin = 4 * (int) mTextSize;
        }

        // The container goes into centerContainer before the password field and login button that
        // initView adds next, so it stays above them.
        centerContainer.addView(containerPhoneNumber, paramsContainerPhoneNumber);

        TextView tvPhoneNumberHint = new TextView(mContext);
        // Size is set in raw pixels, not sp, so it follows mTextSize directly: mTextSize 20 gives
        // 16 px text. The label and the number share the colour resource
        // gl_text_member_phone_number.
        tvPhoneNumberHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumberHint.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        String phoneNumberLabelText = getString("gl_efun_member_phone_number");
        tvPhoneNumberHint.setText(phoneNumberLabelText);
        containerPhoneNumber.addView(tvPhoneNumberHint);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        // Fixed initial text; getTvPhoneNumber exposes this view so the text can be replaced.
        String pnNumberText = "+xxx xxxxxx";
        tvPhoneNumber.setText(pnNumberText);
        containerPhoneNumber.addView(tvPhoneNumber);

    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);

        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("gl_btn_password_retrieval"));
        list.add(btnPassword);

        return list;
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    /**
     * Returns the inner EditText rather than the wrapper, so etPassword must already be set by
     * initView.
     */
    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    @Override
    public void initView() {

        // Children are appended to centerContainer in call order, so this block must come before
        // the password field and login button.
        showMemberPhoneNumber();

        etPassword = newPhonePasswordEditText();

        btnLogin = newLoginButton();

        // Each lookup returns width at position 0 and height at position 1 for the current index.
        int[] sizeEditTextPhonePassword = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_PHONE_PASSWORD, index);
        int[] sizeButtonProblem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int editTextPhonePasswordWidth = sizeEditTextPhonePassword[0];
        int editTextPhonePasswordHeight = sizeEditTextPhonePassword[1];

        int buttonProblemWidth = sizeButtonProblem[0];
        int buttonProblemHeight = sizeButtonProblem[1];

        LinearLayout.LayoutParams paramsEditTextPhonePassword = new LinearLayout.LayoutParams(editTextPhonePasswordWidth, editTextPhonePasswordHeight);
        LinearLayout.LayoutParams paramsButtonProblem = new LinearLayout.LayoutParams(buttonProblemWidth, buttonProblemHeight);

        paramsEditTextPhonePassword.topMargin = (int) (mTextSize);
        centerContainer.addView(etPassword, paramsEditTextPhonePassword);

        paramsButtonProblem.topMargin = (int) (mTextSize);
        // The login button is sized with the BUTTON_PROBLEM dimensions. Both it and the password
        // field sit mTextSize below the view above them.
        centerContainer.addView(btnLogin, paramsButtonProblem);
    }
}
