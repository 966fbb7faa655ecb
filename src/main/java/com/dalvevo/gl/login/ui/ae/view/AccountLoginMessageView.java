/*
 * Builds the first step of a local-information login: one member-name field and a next button
 * stacked in the inherited centerContainer, sized from FixSizeUtil entries for the current index.
 * initView must run before getEtAccount or getBtnLogin, because both read fields that initView
 * creates. The bottom bar is built separately and holds one button.
 */
package com.dalvevo.gl.login.ui.ae.view;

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
 * 本地信息登录-首页
 */

public class AccountLoginMessageView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BaseButton btnLogin;

    public AccountLoginMessageView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // FixSizeUtil returns a width/height pair, read as [0] width and [1] height; the field
        // takes the first pair and the button the second.
        int[] edittext_password_retrieval = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] button_problem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int w = edittext_password_retrieval[0];
        int h = edittext_password_retrieval[1];
        int w2 = button_problem[0];
        int h2 = button_problem[1];

        etAccount = new BaseEditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // The large gap is six text heights, cast down to whole pixels; with mTextSize 30 that is
        // 180.
        lp.topMargin = (int) (mTextSize * 6);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, lp);

        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("gl_btn_next"));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w2, h2);
        lp3.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, lp3);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // The bottom button is rebuilt on every call and kept in no field, so nothing here sets
        // its text or reaches it later.
        BaseButton btnHasReadPrivacy = new BaseButton(mContext, true, false);
        list.add(btnHasReadPrivacy);
        return list;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper; before initView, etAccount
     * is null and this throws NullPointerException.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }
}
