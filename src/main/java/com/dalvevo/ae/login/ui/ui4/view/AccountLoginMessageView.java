/*
 * Builds the first step of a member-name login: one account input field and a "next" button,
 * stacked in the inherited centerContainer, with a help-center button offered for the bottom bar.
 * initView must run before the getters, because it creates the views they return. Sizes come from
 * FixSizeUtil and spacing is derived from the inherited mTextSize.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginMessageView extends BaseRelativeLayout {


    private BaseEditText etAccount;


    private BaseButton btnLogin;

    /**
     * 构造方法 登录界面
     *
     * @param context
     */
    public AccountLoginMessageView(Context context) {
        super(context);
    }

    /**
     * 初始化界面各部件
     */
    @Override
    public void initView() {
        // The field takes the BUTTON_PASSWORD_RETRIEVAL size and the button takes BUTTON_PROBLEM,
        // both looked up by the inherited index. Each array is read as {width, height}.
        int[] w1h1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);

        int[] w2h2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int w1 = w1h1[0];
        int h1 = w1h1[1];

        int w2 = w2h2[0];
        int h2 = w2h2[1];

        LinearLayout.LayoutParams params;
        // Both orientations build background type 9. Only portrait adds a top gap, six text sizes
        // high: mTextSize 20 gives (int)(6*20) = 120 px.
        if (isPortrait) {
            etAccount = new BaseEditText(mContext, 9);

            params = new LinearLayout.LayoutParams(w1, h1);
            params.topMargin = (int) (6 * mTextSize);
        } else {
            etAccount = new BaseEditText(mContext, 9);

            params = new LinearLayout.LayoutParams(w1, h1);
        }
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));


        centerContainer.addView(etAccount, params);

        //登录
        btnLogin = new BaseButton(mContext, false, true);
        btnLogin.setTextAndBackground(true);
        btnLogin.setTextColorSign(7);
        btnLogin.getTv().setText(getString("btn_next"));

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w2, h2);
        // Half a text size of space above the button: mTextSize 20 gives 10 px.
        params2.topMargin = (int) (0.5 * mTextSize);
        centerContainer.addView(btnLogin, params2);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new list and a new help-center button. No field keeps that button, so
        // the caller can reach it only through the returned list.
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton btnHelpCenter = new BaseButton(mContext, true, false);
        btnHelpCenter.getTv().setText(getString("user_help_center"));
        btnList.add(btnHelpCenter);
        return btnList;
    }

    /**
     * Valid only after initView has assigned etAccount.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }
}
