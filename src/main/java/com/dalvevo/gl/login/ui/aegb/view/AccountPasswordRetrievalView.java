/*
 * Lays out the first step of password retrieval: one account input and a next button in
 * centerContainer, with a single help button at the bottom. The input's top margin depends on
 * orientation. Sizes come from FixSizeUtil for the current index.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码 首页的视图
 */
public class AccountPasswordRetrievalView extends BaseRelativeLayout {

    private BaseEditText etAccount; // 账号或邮箱或手机号码。
    private BaseButton btnRegister;   // 下一步按钮。

    public AccountPasswordRetrievalView(Context context) {
        super(context);

    }

    @Override
    public void initView() {

        // The input uses the password-retrieval size and the button the problem-button size;
        // element 0 is the width and element 1 the height.
        int[] retrievalSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] problemSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int retrievalWidth = retrievalSizeArrays[0];
        int retrievalHeight = retrievalSizeArrays[1];

        int registerWidth = problemSizeArrays[0];
        int registerHeight = problemSizeArrays[1];

        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                retrievalWidth, retrievalHeight);
        // Portrait leaves 5 mTextSize above the input and landscape leaves 1, e.g. 150 px against
        // 30 px when mTextSize is 30; the input itself is built the same way in both branches.
        if (isPortrait) {

            // 账号输入框。
            etAccount = new BaseEditText(mContext);
            accountParams.topMargin = (int) (5 * mTextSize);
        } else {
            // 账号输入框。
            etAccount = new BaseEditText(mContext);
            accountParams.topMargin = (int) (1 * mTextSize);
        }
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, accountParams);

        // Unlike the main buttons of the other forms, this one passes false as the second
        // constructor argument.
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.getTv().setText(getString("gl_btn_next"));

        LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
                registerWidth, registerHeight);
        loginBtnParams.topMargin = (int) (1 * mTextSize);
        centerContainer.addView(btnRegister, loginBtnParams);
    }

    /********************************************************************************
     * Methods of get
     ********************************************************************************/
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        // The help button is local and not kept in a field, so no getter returns it; each call
        // makes a new one.
        BaseButton problem = new BaseButton(mContext, false, false);
        int drawableId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark");
        problem.getIv().setImageResource(drawableId);
        problem.getTv().setText(getString("gl_btn_problems"));
        list.add(problem);

        return list;
    }

}
