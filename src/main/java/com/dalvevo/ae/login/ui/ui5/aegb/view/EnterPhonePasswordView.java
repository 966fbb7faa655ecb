/*
 * Builds the screen where a user enters the password for a phone account. initView stacks three
 * things in centerContainer: a row showing the phone number, a password field and a login button.
 * getBottomBtnList creates the problem and password-retrieval buttons, so btnProblem and
 * btnPassword stay null until it has run. Sizes come from FixSizeUtil, looked up by a size
 * constant and the inherited index, and every margin scales with mTextSize. Callers reach the
 * widgets through the getters to attach listeners and set the number text.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterPhonePasswordView extends BaseRelativeLayout {
    private BasePasswordEditText etPassword;//手机密码
    private BaseButton btnLogin;//登录
    private TextView tvPhoneNumber;//手机号
    /**
     * Assigned only in getBottomBtnList, together with btnProblem; each call to that method
     * replaces both with new buttons.
     */
    private BaseButton btnPassword;//密码找回
    private BaseButton btnProblem;//遇到问题

    public EnterPhonePasswordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        //手机号码
        showMemberPhoneNumber();

        //输入密码
        etPassword = newPhonePasswordEditText();

        //登录按钮
        btnLogin = newLoginButton();

        // Each getSize result is read as a two-element array of width then height, for the
        // password field and for the login button.
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_PHONE_PASSWORD, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int editTextWidth = size[0];
        int editTextHeight = size[1];

        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
        LinearLayout.LayoutParams btnLp = new LinearLayout
                .LayoutParams(btnWidth, btnHeight);

        // The cast truncates the float text size, so with mTextSize 30.6 the gap above the field
        // is 30.
        etLp.topMargin = (int) mTextSize ;

        centerContainer.addView(etPassword, etLp);

        btnLp.topMargin = (int) mTextSize ;
        centerContainer.addView(btnLogin, btnLp);
    }

    private BaseButton newLoginButton() {
        BaseButton button = new BaseButton(mContext, true, true);
        String login = getString("ui5_btn_login");
        button.getTv().setText(login);
        return button;
    }

    private BasePasswordEditText newPhonePasswordEditText() {
        BasePasswordEditText editText = new BasePasswordEditText(mContext);
        editText.isShowPassword(false);
        String hintPasswrod = getString("ui5_hint_password");
        editText.getEt().setHint(hintPasswrod);
        return editText;
    }

    /**
     * Builds a row of two TextViews, a fixed label and tvPhoneNumber, with the same size and
     * color. They stack vertically in portrait and sit side by side in landscape, centered
     * horizontally in both.
     */
    private void showMemberPhoneNumber() {
        LinearLayout linearLayout = new LinearLayout(mContext);

        if (isPortrait) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            // The cast binds before the multiplication, so mTextSize 30.6 gives 30 * 2 = 60, not
            // 61; landscape uses four times the truncated size instead.
            llLp.topMargin = (int) mTextSize * 2;
        } else {
            llLp.topMargin = (int) mTextSize * 4;
        }

        centerContainer.addView(linearLayout, llLp);

        TextView textView = new TextView(mContext);
        // Size is set in raw pixels (COMPLEX_UNIT_PX) at 80% of mTextSize, so it scales with the
        // same value as the margins.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui5_text_member_phone_number")));
        String text = getString("ui5_efun_member_phone_number");
        textView.setText(text);
        linearLayout.addView(textView);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui5_text_member_phone_number")));
        tvPhoneNumber.setText("+xxx xxxxxx");
        linearLayout.addView(tvPhoneNumber);
    }


    /**
     * Returns the inner EditText of the password widget, not the wrapper; valid only after
     * initView has created etPassword.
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

    public BaseButton getBtnPassword() {
        return btnPassword;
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

        btnPassword = new BaseButton(mContext, true, false);
        String retrieval = getString("ui5_btn_password_retrieval");
        btnPassword.getTv().setText(retrieval);
        btnBottom.add(btnPassword);
        return btnBottom;
    }
}
