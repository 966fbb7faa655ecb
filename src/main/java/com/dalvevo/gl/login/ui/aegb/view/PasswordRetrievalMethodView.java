/*
 * Offers the choice between retrieving a password by phone or by email. initView stacks two
 * equally sized BasePasswordRetrivalButton views in centerContainer, and getBottomBtnList supplies
 * a question-mark problem button. The sign given to the constructor goes to the base class and is
 * passed on to both buttons. Each getter returns null until the method that sets its field has
 * run.
 */
package com.dalvevo.gl.login.ui.aegb.view;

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

public class PasswordRetrievalMethodView extends BaseRelativeLayout {
    private BaseButton btnProblem;
    private BasePasswordRetrivalButton btnPhone;
    private BasePasswordRetrivalButton btnEmail;

    public PasswordRetrievalMethodView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {

        List<BaseButton> list = new ArrayList<>();

        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);
        return list;
    }

    public BasePasswordRetrivalButton getBtnEmail() {
        return btnEmail;
    }

    public BasePasswordRetrivalButton getBtnPhone() {
        return btnPhone;
    }


    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public void initView() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int width = size[0];
        int height = size[1];


        // The boolean is true for the phone button and false for the email one; both receive the
        // same sign.
        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        btnPhone.getTv().setText(getString("gl_password_retrieval_by_phone"));
        LinearLayout.LayoutParams paramsBtnPhone = new LinearLayout.LayoutParams(width, height);
        if (isPortrait) { //竖屏
            // The cast binds before the multiply, so mTextSize 20.7 becomes 20, giving a 60 px
            // margin in portrait and 120 px in landscape.
            paramsBtnPhone.topMargin = (int) mTextSize * 3;
        } else {//横屏
            paramsBtnPhone.topMargin = (int) mTextSize * 6;
        }
        centerContainer.addView(btnPhone, paramsBtnPhone);

        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        btnEmail.getTv().setText(getString("gl_password_retrieval_by_email"));
        LinearLayout.LayoutParams paramsBtnEmail = new LinearLayout.LayoutParams(width, height);
        // Truncates twice: mTextSize 20.7 becomes 20, then 16.0, then 16 px between the two
        // buttons.
        paramsBtnEmail.topMargin = (int) ((int) mTextSize * 0.8);
        centerContainer.addView(btnEmail, paramsBtnEmail);
    }
}
