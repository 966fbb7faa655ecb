/*
 * Builds a one-field account step: an account input box and a next button stacked in
 * centerContainer, with one bare bottom button. initView assigns both fields, so the two getters
 * work only after it has run.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginMessageView extends BaseRelativeLayout {

    //***********************定义变量***********************
    //账号
    private BaseEditText etAccount;
    //登录
    private BaseButton btnLogin;


    public AccountLoginMessageView(Context ctx) {
        super(ctx);
    }

    @Override
    public void initView() {
        // Sizes come from FixSizeUtil as {width, height} pairs keyed by index. The box takes the
        // password-retrieval entry and the button takes the problem entry, the same pairing the
        // other views use.
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];
        //账号输入框
        etAccount = new BaseEditText(mContext);
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        // Margins scale with mTextSize and are cut to int. With mTextSize 20 the box sits 120 px
        // below the child before it, and the button sits 16 px below the box.
        etLp.topMargin = (int) (mTextSize * 6f);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etLp);

        //登陆
        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("ui5_btn_next"));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, btnLp);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new list and a new button; the button gets no text or icon here and
        // is not kept in a field.
        List<BaseButton> buttonList = new ArrayList<BaseButton>();

        BaseButton btnFAQ = new BaseButton(mContext, true, false);
        buttonList.add(btnFAQ);

        return buttonList;
    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

}
