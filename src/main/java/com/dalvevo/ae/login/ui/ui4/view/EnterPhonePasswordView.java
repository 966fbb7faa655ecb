/*
 * Builds the phone-number password login screen, placing everything in the base layout's
 * centerContainer in this order: the member phone-number label and number, the password field, the
 * login button, then the remember-password selector. In landscape the password field and login
 * button share one horizontal row; in portrait they are stacked. The bottom buttons for problems
 * and password retrieval are created only when getBottomBtnList runs, so getBtnProblem and
 * getBtnPassword return null until then. The getters hand the widgets to other code, which
 * attaches listeners, reads the typed password and sets the phone number text.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseSelector;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：填写手机号密码界面
 */
public class EnterPhonePasswordView extends BaseRelativeLayout {

    // 中间
    // 密码输入框
    private BasePasswordEditText        etPassword;
    // 密码登陆按钮
    private BaseButton                  btnLogin;
    // 手机会员号
    private TextView                    tvPhoneNumber;
    // 底部
    // 忘记密码按钮
    private BaseButton                  btnPassword;
    // 问题按钮
    private BaseButton                  btnProblem;
    // 记住密码
    private BaseSelector                seRemember;

    public EnterPhonePasswordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The phone-number row is added to centerContainer before anything else, so it comes first
        // in that container's child order; moving this call changes where the number appears.
        showMemberPhoneNumber();
        etPassword = newPhonePasswordEditText();
        btnLogin = newLoginButton();
        
        // FixSizeUtil returns a {width, height} pair for a view type and the base class's index.
        // The login button borrows the BUTTON_PROBLEM size, so resizing that entry also resizes
        // this button.
        int[] editText = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_PHONE_PASSWORD, index);
        int[] button = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int editTextWidth = editText[0];
        int editTextHeight = editText[1];
        int buttonWidth = button[0];
        int buttonHeight = button[1];
        
        LinearLayout.LayoutParams etPasswordParams = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
        LinearLayout.LayoutParams btnLoginParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // Portrait gives the field and the button their own top margin of one text size each.
        // Landscape wraps both in a horizontal row, so the button sits to the right of the field,
        // and only the row carries the top margin.
        if (isPortrait) {
            etPasswordParams.topMargin = (int) mTextSize;
            centerContainer.addView(etPassword, etPasswordParams);
            btnLoginParams.topMargin = (int) mTextSize;
            centerContainer.addView(btnLogin, btnLoginParams);
        } else {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = (int) mTextSize;
            centerContainer.addView(linearLayout, linearParams);
            linearLayout.addView(etPassword, etPasswordParams);
            linearLayout.addView(btnLogin, btnLoginParams);
        }

        // The selector is added after the password section in both orientations, centred, with
        // half a text size above it; for example, an mTextSize of 30 gives a margin of 15px.
        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("hint_remember_password"));
        seRemember.setSelectedImage(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_phone_agreement"));
        LinearLayout.LayoutParams rememberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rememberParams.topMargin = (int) (mTextSize * 0.5);
        rememberParams.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember, rememberParams);
    }

    /**
     * 登陆按钮
     */
    private BaseButton newLoginButton() {
        BaseButton loginButton = new BaseButton(mContext, false, true);
        // Text colour sign 1 is also used by the password-retrieval bottom button, so the two
        // share a text colour.
        loginButton.getTv().setText(getString("btn_login"));
        loginButton.setTextColorSign(1);
        return loginButton;
    }

    /**
     * 密码输入框
     */
    private BasePasswordEditText newPhonePasswordEditText() {
        // Background type 3 and the hint are set here; callers reach the inner EditText through
        // getEtPassword rather than this wrapper.
        BasePasswordEditText tempEt = new BasePasswordEditText(mContext);
        tempEt.setBackgroundType(3);
        tempEt.isShowPassword(false);
        tempEt.getEt().setHint(getString("hint_password"));
        return tempEt;
    }

    /**
     * 显示会员手机号
     */
    private void showMemberPhoneNumber() {
        // Portrait puts the label above the number and landscape puts them side by side; the row
        // is centred horizontally in both cases.
        LinearLayout linearLayout = new LinearLayout(mContext);
        if (isPortrait) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) mTextSize;
        centerContainer.addView(linearLayout, layoutParams);
        // 会员手机号码提示
        TextView tvMember = new TextView(mContext);
        // Both texts are sized in pixels at 0.8 of mTextSize and share one colour resource; for
        // example, an mTextSize of 40 gives 32px text.
        tvMember.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvMember.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_member_phone_number")));
        tvMember.setText(getString("efun_member_phone_number"));
        linearLayout.addView(tvMember);
        // 手机号码
        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_member_phone_number")));
        tvPhoneNumber.setText("+xxx xxxxxx");
        linearLayout.addView(tvPhoneNumber);
    }

    /**
     * Returns the inner EditText rather than the BasePasswordEditText wrapper, so callers can read
     * or clear the typed text directly.
     */
    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Stays null until getBottomBtnList has run, because that method is what creates this button.
     */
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
        // Each call builds new buttons and overwrites btnProblem and btnPassword, so those getters
        // return the buttons from the most recent call. The returned list is in the order problem,
        // then password retrieval.
        List<BaseButton> btnList = new ArrayList<>();
        // 问题按钮
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);
        // 忘记密码
        btnPassword = new BaseButton(mContext, false, false);
        btnPassword.setTextColorSign(1);
        btnPassword.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_phone_password_retrieval_key"));
        btnPassword.getTv().setText(getString("btn_password_retrieval"));
        btnList.add(btnPassword);
        return btnList;
    }
}
