/*
 * Builds the registration form: account and password boxes, a register button, and an agreement
 * row with a tick image and, later, a text holding two clickable links. initView creates the
 * boxes, the button and the row with its image. The link text is added only when
 * setOnClickableSpanListener is called, so that call must come after initView because it adds to
 * agreementLayout. Taps on the links go to the stored OnClickableSpanListener.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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
import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountRegisterView extends BaseRelativeLayout {

    //用户协议
    private LinearLayout agreementLayout;
    private ImageView ivAgree;
    private TextView tvAgreement;
    //点击事件监听
    private OnClickableSpanListener mSpanClickListener;

    //***********************定义变量***********************
    //账号密码输入框
    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    //注册
    private BaseButton btnRegister;
    //注册帮助
    private BaseButton btnProblem;

    public AccountRegisterView(Context ctx) {
        super(ctx);
    }

    @Override
    public void initView() {
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        //账号密码输入框
        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        etPassword.getEt().setHint(getString("ui5_hint_password"));

        etPassword.setId(View.generateViewId());

        //注册
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.setId(View.generateViewId());
        btnRegister.getTv().setText(getString("ui5_btn_register"));


        //用户协议
        newAgreementLayout();
        //账号输入框
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        etLp.topMargin = (int) (mTextSize * 3f);
        centerContainer.addView(etAccount, etLp);
        //密码输入框
        LinearLayout.LayoutParams pasLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        pasLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etPassword, pasLp);
        //注册
        LinearLayout.LayoutParams registerLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        registerLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnRegister, registerLp);
        //用户协议
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (mTextSize * 0.8);
        // setMargins replaces all four margins, including the top margin just set. The row ends
        // with mTextSize on the left and right and half of mTextSize above and below; with
        // mTextSize 20 that is 20 px and 10 px.
        layoutParams.setMargins((int) mTextSize, (int) (mTextSize * 0.5), (int) mTextSize, (int) (mTextSize * 0.5));
        centerContainer.addView(agreementLayout, layoutParams);
    }

    //协议
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId(generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        ivAgree = new ImageView(mContext);
        // Any stored value other than DISAGREE leaves the image selected, so the box starts
        // ticked.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_efun_agreement"));

        // The tick image is a square whose side equals mTextSize in px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mTextSize, (int) mTextSize);
        agreementLayout.addView(ivAgree, layoutParams);
    }

    /**
     * Builds the agreement text from the entrance string and marks the user and privacy texts
     * inside it, each with a colour span, a ClickableSpan and an UnderlineSpan over the same
     * range. Both texts must occur in the entrance string: otherwise indexOf gives -1, and setSpan
     * rejects a negative start. For an entrance string "Read A and B" with texts "A" and "B", the
     * spans would cover 5–6 and 11–12.
     */
    private SpannableString highlightAgreement() {
        String userAgreement = getString("ui5_user_agreement");
        String secretAgreement = getString("ui5_secret_agreement");
        String dutyLimitation = getString("ui5_agreement_entrance");

        int userIndex = dutyLimitation.indexOf(userAgreement);
        int secretIndex = dutyLimitation.indexOf(secretAgreement);

        final int spanTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        final int spanAddTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));
        final SpannableString spannableString = new SpannableString(dutyLimitation);
        //设置基础颜色
        spannableString.setSpan(new ForegroundColorSpan(spanTextColor),
                0, dutyLimitation.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        //用户协议
        spannableString.setSpan(new ForegroundColorSpan(spanAddTextColor),
                userIndex, userIndex + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mSpanClickListener != null)
                    mSpanClickListener.onUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without this override the ClickableSpan would draw in the link colour with its
                // own underline. It keeps the chosen colour and leaves underlining to the separate
                // UnderlineSpan.
                ds.setColor(spanAddTextColor);
                ds.setUnderlineText(false);
            }
        }, userIndex, userIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), userIndex, userIndex + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //隐私协议
        spannableString.setSpan(new ForegroundColorSpan(spanAddTextColor),
                secretIndex, secretIndex + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mSpanClickListener != null)
                    mSpanClickListener.onSecretAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(spanAddTextColor);
                ds.setUnderlineText(false);
            }
        }, secretIndex, secretIndex + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), secretIndex, secretIndex + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttonList = new ArrayList<BaseButton>();

        //登录帮助
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        buttonList.add(btnProblem);

        return buttonList;
    }

    public interface OnClickableSpanListener {
        void onUserAgreement();

        void onSecretAgreement();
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
        return ivAgree;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public void setOnClickableSpanListener(OnClickableSpanListener listener) {
        this.mSpanClickListener = listener;
        // Each call builds and appends a new TextView, so two calls put two agreement texts in the
        // row.
        existTextView();
    }

    private void existTextView() {
        // This local mTextSize shadows the field: the field times 0.8, cut to int, then times 0.85
        // for the text size. A field value of 30 gives 24 and then 20.4 px.
        float mTextSize = (int) (AccountRegisterView.this.mTextSize * 0.8);
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.85));
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links would not
        // respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLayout.addView(tvAgreement);
    }
}
