/*
 * Lays out the account-and-password login screen. A region-dependent logo, member-name and
 * password fields, a login button and a remember-password selector are stacked in centerContainer,
 * and getBottomBtnList builds three bottom-bar buttons. Sizes come from FixSizeUtil for the
 * inherited index, and gaps are multiples of mTextSize. The center views exist only after
 * initView. btnProblem, btnMember and btnPassword stay null until getBottomBtnList has run, so
 * their getters return null before that.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.ui.base.BaseSelector;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登录界面
 */

public class AccountLoginView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    /**
     * The login button is created in initView; the other three buttons are created in
     * getBottomBtnList.
     */
    private BaseButton btnLogin, btnPassword, btnMember, btnProblem;
    private BaseSelector seRemember;

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The logo box size comes from the LOGO_INDEX entry, read as [0] width and [1] height.
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int w = size[0];
        int h = size[1];
        /*
         QRU:"e_qru_logo",
         AE:"e_gl_logo"
         */
        String logoName = ("QRU".equals(ConfigUtil.getRegion(mContext)) ? "e_qru_logo" : "e_gl_logo");
        // Only the exact region string "QRU" picks the QRU logo; any other value, including null,
        // falls to the default name, whose drawable id is then looked up by name.
        int logoId = ResourceUtil.getDrawableIdByName(mContext, logoName);
        ImageView iv = new ImageView(mContext);
        iv.setContentDescription("logo");
        iv.setImageResource(logoId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // The logo is added first, so the fields and buttons that follow are laid out below it.
        centerContainer.addView(iv, lp);

        int[] edittext_password_retrieval = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] button_problem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int w1 = edittext_password_retrieval[0];
        int h1 = edittext_password_retrieval[1];
        int w2 = button_problem[0];
        int h2 = button_problem[1];

        // Both input wrappers share the first size pair from FixSizeUtil; the second pair sizes
        // the login button.
        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        etPassword.isShowPassword(false);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, h1);
        // The gap above the account field is two text heights, e.g. 60 px when mTextSize is 30.
        // The password field and login button each sit 0.8 text heights lower, 24 px in that case.
        lp1.topMargin = (int) (mTextSize * 2);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w1, h1);
        lp2.topMargin = (int) (mTextSize * 0.8);
        etPassword.getEt().setHint(getString("gl_hint_password"));
        centerContainer.addView(etPassword, lp2);

        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("gl_btn_login"));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w2, h2);
        lp3.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, lp3);

        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("gl_hint_remember_password"));
        // The selector keeps its wrapped size and is centered horizontally under the login button,
        // half a text height lower.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (mTextSize * 0.5);
        params.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember, params);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds fresh buttons and reassigns the fields, so the getters return the
        // buttons from the most recent call. The list order is problem, become-member, password
        // retrieval.
        List<BaseButton> list = new ArrayList<>();
        // Only this button gets an icon, and it is built with both flags false, unlike the two
        // text buttons.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);

        btnMember = new BaseButton(mContext, true, false);
        btnMember.getTv().setText(getString("gl_btn_become_memeber"));
        list.add(btnMember);

        btnPassword = new BaseButton(mContext, true, false);
        btnPassword.getTv().setText(getString("gl_btn_password_retrieval"));
        list.add(btnPassword);

        return list;
    }

    /**
     * Returns the inner EditText, not the BaseEditText wrapper; this throws NullPointerException
     * if initView has not run.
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
