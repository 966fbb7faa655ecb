/*
 * Builds the account-and-password login screen: a logo, an account field, a password field and a
 * login button stacked in centerContainer, plus three bottom buttons. initView lays out the center
 * block with sizes from FixSizeUtil and gaps from mTextSize. getBottomBtnList creates the problem,
 * member and password-retrieval buttons and keeps them in fields. The getters for those three
 * buttons therefore return null until getBottomBtnList has run.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginView extends BaseRelativeLayout {
    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private BaseButton btnLogin, btnPassword, btnMember, btnProblem;

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The logo size comes from the LOGO_INDEX entry for the current index, read as [width,
        // height] in pixels.
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoW = logoSize[0];
        int logoH = logoSize[1];
        // logo
        int resId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_logo");
        ImageView ivLogo = new ImageView(mContext);
        // The content description gives accessibility services a label for the image.
        ivLogo.setContentDescription("logo");
        ivLogo.setImageResource(resId);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoW, logoH);
        centerContainer.addView(ivLogo, logoParams);

        // Edit fields use the BUTTON_PASSWORD_RETRIEVAL size and the login button uses the
        // BUTTON_PROBLEM size, matching the other screens in this package.
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etW = etSize[0];
        int etH = etSize[1];
        int btnW = btnSize[0];
        int btnH = btnSize[1];
        // account,password
        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        etPassword.isShowPassword(false);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etW, etH);
        // At a 30 px text size the account field sits 60 px below the logo. The password field and
        // the login button each sit 24 px below the view before them.
        etParams.topMargin = (int) (mTextSize * 2);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etParams);

        LinearLayout.LayoutParams etPwParams = new LinearLayout.LayoutParams(etW, etH);
        etPwParams.topMargin = (int) (mTextSize * 0.8);
        // BasePasswordEditText exposes its inner EditText through getEt, while BaseEditText uses
        // getEditText.
        etPassword.getEt().setHint(getString("ui5_hint_password"));
        centerContainer.addView(etPassword, etPwParams);

        // login button
        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("ui5_btn_login"));
        LinearLayout.LayoutParams btnLoginParams = new LinearLayout.LayoutParams(btnW, btnH);
        btnLoginParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, btnLoginParams);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        // Only the problem button gets a question-mark icon; the other two carry text alone.
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        btnList.add(btnProblem);

        btnMember = new BaseButton(mContext, true, false);
        btnMember.getTv().setText(getString("ui5_btn_become_memeber"));
        btnList.add(btnMember);

        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("ui5_btn_password_retrieval"));
        btnList.add(btnPassword);

        return btnList;
    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    /**
     * Returns the inner EditText of the password field; call it after initView.
     */
    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnMember() {
        return btnMember;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }
}
