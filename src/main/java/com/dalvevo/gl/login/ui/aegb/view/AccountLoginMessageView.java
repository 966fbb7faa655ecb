/*
 * Lays out a one-field form inside the base layout's centerContainer: an account input and a next
 * button. It also supplies one plain bottom button. Sizes come from FixSizeUtil for the current
 * index, and vertical spacing is scaled from mTextSize.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * MESSEGE-LOGIN   流程 的视图
 */
public class AccountLoginMessageView extends BaseRelativeLayout {

    private BaseEditText etAccount; // 账号。
    private BaseButton btnLogin;   // 登录按钮。

    public AccountLoginMessageView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        //中间部分
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProblemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        int btnPWidth = btnProblemSize[0];
        int btnPHeight = btnProblemSize[1];

        // 账号输入框。
        etAccount = new BaseEditText(mContext);
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        // Margins are multiples of mTextSize truncated to int; with mTextSize 30 this gives 180 px
        // here and 24 px above the button.
        accountParams.topMargin = (int) (6 * mTextSize);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, accountParams);

        // 登录按钮。
        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("gl_btn_next"));
        LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
                btnPWidth, btnPHeight);
        loginBtnParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(btnLogin, loginBtnParams);

    }

    /********************************************************************************
     * Methods of get
     ********************************************************************************/

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // A new list and button are built on every call, and no field keeps the button, so no
        // getter returns it.
        list.add(new BaseButton(mContext, true, false));
        return list;
    }

    public EditText getEtAccount() {
        // Returns the inner EditText, not the BaseEditText wrapper.
        return etAccount.getEditText();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

}
