/*
 * Builds the screen for choosing how to retrieve a password: a phone button and an email button
 * stacked in centerContainer, plus a problem button at the bottom. Both retrieval buttons use the
 * BUTTON_PASSWORD_RETRIEVAL size. The constructor's int goes to the base class, and the inherited
 * sign is passed to both retrieval buttons. btnProblem is created only in getBottomBtnList, so
 * getBtnProblem returns null before that call.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordRetrivalButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalMethodView extends BaseRelativeLayout {
    private BasePasswordRetrivalButton btnPhone;//手机获取验证码
    private BasePasswordRetrivalButton btnEmail;//邮箱找回
    private BaseButton btnProblem;//遇到问题

    public PasswordRetrievalMethodView(Context context, int password) {
        super(context, password);
    }

    @Override
    public void initView() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int btnWith = size[0];
        int btnHeight = size[1];
        // The boolean is the only argument that differs between the two retrieval buttons: true
        // here, false for the email button.
        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        String receivePhone = getString("ui5_password_retrieval_by_phone");
        btnPhone.getTv().setText(receivePhone);
        LinearLayout.LayoutParams phoneLp = new LinearLayout.LayoutParams
                (btnWith, btnHeight);
        if (isPortrait) {
            // Landscape doubles the top gap; with mTextSize 20.7 the truncated 20 gives 60 in
            // portrait and 120 in landscape.
            phoneLp.topMargin = (int) (mTextSize) * 3;
        } else {
            phoneLp.topMargin = (int) (mTextSize) * 6;
        }

        centerContainer.addView(btnPhone, phoneLp);


        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        String receiveEmail = getString("ui5_password_retrieval_by_email");
        btnEmail.getTv().setText(receiveEmail);
        LinearLayout.LayoutParams emailLp = new LinearLayout.LayoutParams
                (btnWith, btnHeight);
        // Truncates twice: mTextSize 25.5 becomes 25, then 25 * 0.8 = 20.0 becomes 20.
        emailLp.topMargin = (int) ((int) (mTextSize) * 0.8);

        centerContainer.addView(btnEmail, emailLp);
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
        List<BaseButton> btnBottom = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,
                "efun_ui5_question_mark"));
        String problem = getString("ui5_btn_problems");
        btnProblem.getTv().setText(problem);
        btnBottom.add(btnProblem);
        return btnBottom;
    }
}
