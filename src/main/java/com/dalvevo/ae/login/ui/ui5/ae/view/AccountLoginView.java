/*
 * Builds the account login screen: a logo, account and password boxes, a login button and a
 * remember-password selector, added to centerContainer in that order, plus three bottom buttons.
 * initView creates the centre widgets and getBottomBtnList creates the bottom ones. Each getter
 * returns null until the method that assigns its field has run. getEtAccount and getEtPassword
 * hand callers the inner EditText of each box rather than the wrapper views.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseSelector;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginView extends BaseRelativeLayout {

    //***********************定义变量***********************
    //账号
    private BaseEditText etAccount;
    //密码
    private BasePasswordEditText etPassword;
    //记住账号密码
    private BaseSelector seRemember;
    //登录
    private BaseButton btnLogin;
    //忘记密码
    private BaseButton btnPassword;
    //立即注册
    private BaseButton btnMember;
    //登录帮助
    private BaseButton btnProblem;

    public AccountLoginView(Context ctx) {
        super(ctx);
    }

    @Override
    public void initView() {
        // The logo size comes from its own FixSizeUtil entry. Both input boxes share the
        // password-retrieval entry, and the login button uses the problem entry.
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];
        // The drawable id comes from a name lookup at run time, so the resource must keep the name
        // efun_ui5_logo.
        int logoResId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_logo");
        ImageView ivLogo = new ImageView(mContext);
        ivLogo.setContentDescription("logo");
        ivLogo.setImageResource(logoResId);
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        centerContainer.addView(ivLogo, logoLp);

        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        //账号输入框
        etAccount = new BaseEditText(mContext);
        //密码输入框
        etPassword = new BasePasswordEditText(mContext);
        etPassword.isShowPassword(false);   //默认隐藏密码

        // The two boxes get separate LayoutParams with the same size but different top margins.
        // The account box has 2 × mTextSize above it; the password box and the login button each
        // have 0.8 × mTextSize, cut to int. With mTextSize 25 that is 50 px and 20 px.
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        etLp.topMargin = (int) (mTextSize * 2f);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etLp);

        LinearLayout.LayoutParams pasLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        pasLp.topMargin = (int) (mTextSize * 0.8);
        etPassword.getEt().setHint(getString("ui5_hint_password"));
        centerContainer.addView(etPassword, pasLp);

        //登陆
        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("ui5_btn_login"));
        LinearLayout.LayoutParams loginLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        loginLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, loginLp);

        //记住密码
        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("ui5_hint_remember_password"));
        // The selector wraps its content, is centred by its layout gravity and has half of
        // mTextSize above it (12 px when mTextSize is 25).
        LinearLayout.LayoutParams reLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        reLp.topMargin = (int) (mTextSize * 0.5);
        reLp.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember, reLp);

    }


    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds fresh buttons and overwrites btnProblem, btnMember and btnPassword, so
        // listeners must go on the buttons from the latest call. The list order is help, register,
        // forgot password.
        List<BaseButton> buttonList = new ArrayList<BaseButton>();
        //登录帮助
        btnProblem = new BaseButton(mContext, false, false);
        // Only the help button gets the question-mark image next to its text; the other two set
        // text alone.
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        buttonList.add(btnProblem);
        //立即注册
        btnMember = new BaseButton(mContext, true, false);
        btnMember.getTv().setText(getString("ui5_btn_become_memeber"));
        buttonList.add(btnMember);
        //忘记密码
        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("ui5_btn_password_retrieval"));
        buttonList.add(btnPassword);
        return buttonList;
    }

    /**
     * Throws NullPointerException if called before initView, because etAccount is assigned only
     * there.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    /**
     * This and the next two getters return null until getBottomBtnList has run.
     */
    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnMember() {
        return btnMember;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseSelector getSeRemember() {
        return seRemember;
    }
}
