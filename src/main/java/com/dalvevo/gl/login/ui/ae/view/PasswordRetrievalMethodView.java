/*
 * Builds a screen offering two ways to recover a password, by phone or by email, as two equally
 * sized buttons stacked in centerContainer, plus a bottom help button. initView creates the two
 * main buttons. The bottom button is created only in getBottomBtnList, so getBtnProblem returns
 * null until that method has run, and each call replaces the stored button.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BasePasswordRetrivalButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择找回密码的方式（手机或邮箱）
 */
public class PasswordRetrievalMethodView extends BaseRelativeLayout {

    private BasePasswordRetrivalButton btnPhone;
    private BasePasswordRetrivalButton btnEmail;

    private BaseButton btnProblem;

    /**
     * sign goes to the base class and is also passed to each retrieval button in initView.
     */
    public PasswordRetrievalMethodView(Context context, int sign) {
        super(context, sign);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {

        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];
        // The boolean flag is true for the phone button and false for the email button; both also
        // receive sign.
        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        btnPhone.getTv().setText(getString("gl_password_retrieval_by_phone"));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);

        // mTextSize is cast to int before multiplying, so with mTextSize 13.7 the portrait margin
        // is 13 * 3 = 39 and the landscape margin is 78.
        if (isPortrait) {
            btnParams.topMargin = (int) mTextSize * 3;
        } else {
            btnParams.topMargin = (int) mTextSize * 6;
        }
        centerContainer.addView(btnPhone, btnParams);

        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        btnEmail.getTv().setText(getString("gl_password_retrieval_by_email"));
        LinearLayout.LayoutParams btnFacebookParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // Also truncated first: 13.7 gives (int) (13 * 0.8) = 10.
        btnFacebookParams.topMargin = (int) ((int) mTextSize * 0.8);
        centerContainer.addView(btnEmail, btnFacebookParams);
    }


    public BasePasswordRetrivalButton getBtnPhone() {
        return btnPhone;
    }

    public BasePasswordRetrivalButton getBtnEmail() {
        return btnEmail;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {

        List<BaseButton> bottomBtnList = new ArrayList<>();

        // Created here rather than in initView; this assignment is what lets getBtnProblem return
        // it.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv()
                .setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        bottomBtnList.add(btnProblem);
        return bottomBtnList;

    }
}
