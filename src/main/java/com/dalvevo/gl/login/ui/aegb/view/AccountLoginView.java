/*
 * Builds the account login screen. A region-dependent logo, account and password inputs and a
 * login button are stacked in centerContainer, and three bottom buttons cover help, joining and
 * password retrieval. initView fills the center; getBottomBtnList creates the bottom buttons and
 * stores them in fields, so their getters return null until that method has run. Every size comes
 * from FixSizeUtil for the current index, and spacing is scaled from mTextSize.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录 首页的视图
 */
public class AccountLoginView extends BaseRelativeLayout {

    private BaseEditText etAccount; // 账号或邮箱或手机号码。
    private BasePasswordEditText etPassword; // 密码。
    private BaseButton btnLogin;   // 登录按钮。

    private BaseButton btnMember;   //成为会员按钮。
    private BaseButton btnPassword;   // 忘记密码按钮。
    private BaseButton btnProblem;  //帮助中心按钮

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        ImageView ivLogo = new ImageView(mContext);

        // Element 0 is the logo width and element 1 its height in pixels.
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);

        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];

        // The QRU region uses its own logo drawable. Any other region, including a null one, gets
        // the default logo, because equals is called on the literal.
        String logoName = "QRU".equals(ConfigUtil.getRegion(mContext)) ? "e_qru_logo" : "e_gl_logo";
        int logoId = ResourceUtil.getDrawableIdByName(mContext, logoName);

        // 添加首页 LOGO
        ivLogo.setContentDescription("logo");
        ivLogo.setImageResource(logoId);

        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        centerContainer.addView(ivLogo, logoParam);

        // Both inputs share the password-retrieval size, while the login button takes the
        // problem-button size.
        int[] btnSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProblemSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int btnWidth = btnSizeArrays[0];
        int btnHeight = btnSizeArrays[1];

        int btnProblemWidth = btnProblemSizeArrays[0];
        int btnProblemHeight = btnProblemSizeArrays[1];


        // 账号输入框。
        etAccount = new BaseEditText(mContext);
        // 密码输入框。
        etPassword = new BasePasswordEditText(mContext);
        etPassword.isShowPassword(false);

        // 设置账号和密码的输入框。
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        // The account field sits 2 mTextSize below the logo, and the following items are 0.8
        // mTextSize apart, e.g. 32 px when mTextSize is 40.
        accountParams.topMargin = (int) (2 * mTextSize);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, accountParams);

        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        passwordParams.topMargin = (int) (0.8 * mTextSize);
        etPassword.getEt().setHint(getString("gl_hint_password"));
        centerContainer.addView(etPassword, passwordParams);

        // 登录按钮。
        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("gl_btn_login"));
        LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
                btnProblemWidth, btnProblemHeight);
        loginBtnParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(btnLogin, loginBtnParams);
    }

    /********************************************************************************
     * Methods of get
     ********************************************************************************/
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        // Each call builds fresh buttons and overwrites these fields, so listeners must be set on
        // the instances from the latest call.
        btnProblem = new BaseButton(mContext, false, false);
        int drawableId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark");
        btnProblem.getIv().setImageResource(drawableId);
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        // The list order is help, member, password retrieval; anything that reads the list by
        // position depends on this order.
        list.add(btnProblem);

        btnMember = new BaseButton(mContext, true, false);
        btnMember.getTv().setText(getString("gl_btn_become_memeber"));
        list.add(btnMember);

        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("gl_btn_password_retrieval"));
        list.add(btnPassword);

        return list;
    }

    public EditText getEtAccount() {
        // Returns the wrapper's inner EditText, so text and hints are read from it directly.
        return etAccount.getEditText();
    }

    public EditText getEtPassword() {
        // The password wrapper exposes its field through getEt rather than getEditText.
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public BaseButton getBtnMember() {
        return btnMember;
    }

    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }


}
