/*
 * Builds the account-and-password login form: member-name field, password field, login button and
 * a remember-password selector, stacked in the inherited centerContainer. initView creates the
 * form views; getBottomBtnList separately creates the problems, become-member and
 * password-retrieval buttons for the bottom bar and stores them in fields. Callers reach the
 * widgets through the getters, so each getter returns a view only after the method that creates it
 * has run.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseSelector;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;

    private BaseButton btnLogin;
    private BaseButton btnPassword;
    private BaseButton btnMember;
    private BaseButton btnProblem;

    private BaseSelector seRemember;

    /**
     * 构造方法 登录界面
     *
     * @param context
     */
    public AccountLoginView(Context context) {
        super(context);
    }

    /**
     * 初始化界面各部件
     */
    @Override
    public void initView() {
        // Both input fields use the BUTTON_PASSWORD_RETRIEVAL {width, height} pair and the login
        // button uses BUTTON_PROBLEM, each picked by the inherited index.
        int[] w1h1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);

        int[] w2h2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int w1 = w1h1[0];
        int h1 = w1h1[1];

        int w2 = w2h2[0];
        int h2 = w2h2[1];

        LinearLayout.LayoutParams params;
        // Portrait uses background type 6 for both fields and pushes the account field down six
        // text sizes. Landscape uses type 5 with no extra gap.
        if (isPortrait) {
            etAccount = new BaseEditText(mContext, 6);

            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(6);
            // The password field starts with its text hidden.
            etPassword.isShowPassword(false);

            params = new LinearLayout.LayoutParams(w1, h1);
            params.topMargin = (int) (6 * mTextSize);
        } else {
            etAccount = new BaseEditText(mContext, 5);

            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(5);
            etPassword.isShowPassword(false);

            params = new LinearLayout.LayoutParams(w1, h1);
        }
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));


        centerContainer.addView(etAccount, params);

        // The password field gets its own params with half a text size above it: mTextSize 30
        // gives (int)(0.5*30) = 15 px.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, h1);
        params1.topMargin = (int) (0.5 * mTextSize);

        etPassword.getEt().setHint(getString("hint_password"));
        centerContainer.addView(etPassword, params1);

        //登录
        btnLogin = new BaseButton(mContext, false, true);
        btnLogin.setTextAndBackground(true);
        btnLogin.setTextColorSign(4);
        btnLogin.getTv().setText(getString("btn_login"));

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w2, h2);
        params2.topMargin = (int) (0.5 * mTextSize);
        centerContainer.addView(btnLogin, params2);


        // The remember selector wraps its content and is centered horizontally under the login
        // button.
        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("hint_remember_password"));

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.topMargin = (int) (0.5 * mTextSize);
        params3.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember, params3);

    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // The list order is problems, become-member, password retrieval, and a consumer may lay
        // the buttons out in that order.
        List<BaseButton> btnList = new ArrayList<>();


        // These three buttons are assigned only here, so getBtnProblem, getBtnMember and
        // getBtnPassword return null until this method runs. Each later call replaces them with
        // new instances.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);

        btnMember = new BaseButton(mContext, false, true);
        btnMember.setTextColorSign(4);
        btnMember.getTv().setText(getString("btn_become_memeber"));
        btnList.add(btnMember);

        btnPassword = new BaseButton(mContext, false, false);
        btnPassword.setTextColorSign(4);
        btnPassword.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_efun_password_retrieval_key"));
        btnPassword.getTv().setText(getString("btn_password_retrieval"));
        btnList.add(btnPassword);


        return btnList;
    }

    /**
     * Valid only after initView has assigned etAccount.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    /**
     * Returns the inner EditText of the password wrapper, not the wrapper itself.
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

    /**
     * Null until initView has run.
     */
    public BaseSelector getSeRemember() {
        return seRemember;
    }
}
