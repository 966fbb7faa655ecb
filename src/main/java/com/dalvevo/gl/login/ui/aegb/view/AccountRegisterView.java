/*
 * Builds the registration screen. It has account and password inputs, a register button, an
 * agreement row with a check image and clickable text, and a help button at the bottom. initView
 * creates and stacks the inputs, the button and the row. The agreement text is created only when
 * setOnClickableSpanListener is called; that method appends the text to the row and routes taps on
 * the two highlighted phrases to the listener. The check image's initial selected state comes from
 * the user agreement value stored in SharedManager.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号注册 首页的视图
 */
public class AccountRegisterView extends BaseRelativeLayout {

    private BaseEditText etAccount; // 账号或邮箱或手机号码。
    private BasePasswordEditText etPassword; // 密码。
    private BaseButton btnRegister;   // 注册新账号按钮。
    private BaseButton btnProblem;  //帮助中心

    private LinearLayout agreementLayout; // 协议布局。
    private ImageView ivAgree; // 同意按钮。
    private TextView tvAgreement; // 协议文本布局
    /**
     * Read at tap time, so while it is null the clickable spans do nothing.
     */
    private OnClickableSpanListener mSpanClickListener;

    public AccountRegisterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The inputs use the password-retrieval size; the register button uses the problem-button
        // size.
        int[] btnSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProblemSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int btnWidth = btnSizeArrays[0];
        int btnHeight = btnSizeArrays[1];

        int btnPWidth = btnProblemSizeArrays[0];
        int btnPHeight = btnProblemSizeArrays[1];

        // 设置账号和密码的输入框。
        // 账号输入框。
        etAccount = new BaseEditText(mContext);
        // 密码输入框。
        etPassword = new BasePasswordEditText(mContext);


        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        etPassword.getEt().setHint(getString("gl_hint_password"));
        // 注册新账号按钮。
        etPassword.setId(View.generateViewId());
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.setId(View.generateViewId());
        btnRegister.getTv().setText(getString("gl_btn_register"));

        // The agreement row must exist before initView adds it to centerContainer at the end.
        newAgreementLayout();

        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        // There are 3 mTextSize above the account field, then 0.8 mTextSize between items; with
        // mTextSize 40 that is 120 px and then 32 px.
        accountParams.topMargin = (int) (3 * mTextSize);
        centerContainer.addView(etAccount, accountParams);

        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        passwordParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(etPassword, passwordParams);

        LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(
                btnPWidth, btnPHeight);
        registerParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(btnRegister, registerParams);

        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreementParams.topMargin = (int) (0.8 * mTextSize);
        // setMargins replaces the topMargin set just above, so the row's top margin ends up as
        // mTextSize * 0.5, e.g. 20 px for mTextSize 40.
        agreementParams.setMargins((int) (mTextSize), (int) (mTextSize * 0.5), (int) (mTextSize), (int) (mTextSize * 0.5));
        centerContainer.addView(agreementLayout, agreementParams);
    }

    /**
     * new协议布局，包含勾选按钮和文字。
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId(View.generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        // 协议勾选按钮。
        int agreeSize = (int) mTextSize;
        // The check image is square, with a side of mTextSize truncated to int, e.g. 40 px.
        ivAgree = new ImageView(mContext);
        // 是否同意协议。
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            // Only an explicit DISAGREE value leaves the image unselected; any other stored value
            // shows it selected.
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_efun_agreement"));
        LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(agreeSize, agreeSize);
        agreementLayout.addView(ivAgree, agreeParams);
    }

    /**
     * Must be called after initView, because it appends to agreementLayout. Each call adds another
     * TextView and replaces tvAgreement, and getTvAgreement returns null until the first call.
     */
    public void setOnClickableSpanListener(OnClickableSpanListener listener) {
        mSpanClickListener = listener;
        // 协议显示文本。
        int textSize = (int) (mTextSize * 0.8);
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        // 协议文本字体大小。
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.85));
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLayout.addView(tvAgreement);
    }

    /**
     * 协议文字高亮显示。
     */
    private SpannableString highlightAgreement() {
        // 协议、声明。
        String agreement = getString("gl_user_agreement");
        String secret = getString("gl_secret_agreement");
        String protocol = getString("gl_agreement_entrance");
        // Both phrases must occur inside the entrance text; otherwise indexOf returns -1, and
        // setSpan throws on a negative start.
        int agreeIndex = protocol.indexOf(agreement);
        int secretIndex = protocol.indexOf(secret);

        int protocolColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_agreement"));
        final int highlightColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_read_and_privacy"));

        // 高亮显示协议、声明。
        SpannableString spanString = new SpannableString(protocol);
        // The whole text is colored first, then the two phrases get the highlight color on top of
        // it.
        spanString.setSpan(new ForegroundColorSpan(protocolColor), 0, protocol.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(highlightColor), agreeIndex, agreeIndex + agreement.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onUserAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Paints the link in the highlight color and turns off ClickableSpan's default
                // underline; an UnderlineSpan is added separately over the same range.
                ds.setColor(highlightColor);
                ds.setUnderlineText(false);
            }
        }, agreeIndex, agreeIndex + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new UnderlineSpan(), agreeIndex, agreeIndex + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(highlightColor), secretIndex, secretIndex + secret.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same as the agreement span but calls onSecretAgreement; its INCLUSIVE_EXCLUSIVE flag
        // affects only text inserted at the span edges.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onSecretAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(highlightColor);
                ds.setUnderlineText(false);
            }
        }, secretIndex, secretIndex + secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new UnderlineSpan(), secretIndex, secretIndex + secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * Receives taps on the two highlighted phrases of the agreement text.
     */
    public interface OnClickableSpanListener {
        void onUserAgreement();

        void onSecretAgreement();
    }

    /********************************************************************************
     * Methods of get
     ********************************************************************************/
    @Override
    public List<BaseButton> getBottomBtnList() {

        List<BaseButton> list = new ArrayList<>();
        // Built anew on each call and stored in btnProblem, so getBtnProblem returns null before
        // the first call and the newest button after.
        btnProblem = new BaseButton(mContext, false, false);
        int drawableId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark");
        btnProblem.getIv().setImageResource(drawableId);
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);

        return list;
    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnRegister() {
        return btnRegister;
    }

    public ImageView getIvAgree() {
        // The image's selected state starts from the consent value read in newAgreementLayout.
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

}
