/*
 * Builds the registration screen: member-name and password fields, a register button and an
 * agreement row with a tick image, stacked in centerContainer, plus a problems button for the
 * bottom bar. newAgreementLayout sets the tick's selected state from the stored user-agreement
 * choice. initView does not add the agreement text. It is built and appended only when
 * setOnClickableSpanListener is called, which turns the two agreement phrases into tappable spans
 * that forward to the listener. That call needs agreementLayout, so it must come after initView.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.text.Spannable;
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
 * 注册页面
 */

public class AccountRegisterView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private BaseButton btnProblem, btnRegister;
    private TextView tvAgreement;
    private ImageView ivAgree;
    private LinearLayout agreementLayout;
    /**
     * Receives taps on the two agreement phrases. It is read at tap time, so while it is null the
     * taps do nothing.
     */
    private OnClickableSpanListener mSpanClickListener;

    public AccountRegisterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] edittext_password_retrieval = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] button_problem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int w1 = edittext_password_retrieval[0];
        int h1 = edittext_password_retrieval[1];
        int w2 = button_problem[0];
        int h2 = button_problem[1];

        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        etPassword.getEt().setHint(getString("gl_hint_password"));
        etPassword.setId(generateViewId());

        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.setId(generateViewId());
        btnRegister.getTv().setText(getString("gl_btn_register"));

        // The agreement row is built here so that it exists when it is added last, below the
        // register button.
        newAgreementLayout();

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, h1);
        // The gap above the account field is three text heights, e.g. 90 px when mTextSize is 30.
        // The password field and register button each follow 0.8 text heights lower.
        lp1.topMargin = (int) (mTextSize * 3);
        centerContainer.addView(etAccount, lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w1, h1);
        lp2.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etPassword, lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w2, h2);
        lp3.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnRegister, lp3);
        LinearLayout.LayoutParams paremas4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paremas4.topMargin = (int) (mTextSize * 0.8);
        // The agreement row ends up with margins of one text height left and right and half a text
        // height top and bottom, e.g. 30 and 15 px at mTextSize 30.
        paremas4.setMargins((int) mTextSize, (int) (mTextSize * 0.5), (int) mTextSize, (int) (mTextSize * 0.5));
        centerContainer.addView(agreementLayout, paremas4);
    }

    /**
     * Creates the horizontal, centered row and its first child, the tick image, sized to a square
     * one text height on each side.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId( generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        float textHeight = mTextSize;
        ivAgree = new ImageView(mContext);

        // Only a stored DISAGREE leaves the tick unselected; any other stored value shows it
        // selected.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }

        int drawableId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_efun_agreement");
        ivAgree.setImageResource(drawableId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) textHeight, (int) textHeight);
        agreementLayout.addView(ivAgree, lp);
    }

    /**
     * Builds the agreement sentence with the user-agreement and privacy phrases recolored,
     * underlined and clickable. Each phrase is found with indexOf, so only its first occurrence is
     * marked. The entrance string must contain both phrases: a missing one gives -1, and setSpan
     * rejects the negative start.
     */
    private SpannableString highlightAgreement() {
        String sa_user_agreement = getString("gl_user_agreement");
        String sa_secret_agreement = getString("gl_secret_agreement");
        String sa_content = getString("gl_agreement_entrance");

        int index1 = sa_content.indexOf(sa_user_agreement);
        int index2 = sa_content.indexOf(sa_secret_agreement);
        int color_gray = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_agreement"));
        final int color_orange = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_read_and_privacy"));

        SpannableString builder = new SpannableString(sa_content);
        // Gray covers the whole sentence first; the orange spans set later over the two phrases
        // take precedence where they overlap.
        builder.setSpan(new ForegroundColorSpan(color_gray), 0, sa_content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(color_orange), index1, index1 + sa_user_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the user-agreement phrase calls onUserAgreement on whichever listener is current
        // at that moment.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onUserAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color_orange);
                textPaint.setUnderlineText(false);
            }
        }, index1,  index1 + sa_user_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), index1, index1 + sa_user_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(color_orange), index2, index2 + sa_secret_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The privacy phrase gets the same treatment, with taps forwarded to onSecretAgreement.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onSecretAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color_orange);
                textPaint.setUnderlineText(false);
            }
        }, index2, index2 + sa_secret_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), index2, index2 + sa_secret_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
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

    /**
     * Stores the listener, then builds the agreement TextView; each call appends one more TextView
     * to agreementLayout, after the tick image. The text size is 0.8 and then 0.85 of mTextSize in
     * pixels: with mTextSize 40, textHeight is 32 and the size is 27.2 px.
     */
    public void setOnClickableSpanListener(OnClickableSpanListener listener) {
        this.mSpanClickListener = listener;
        int textHeight = (int) (mTextSize * 0.8);
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textHeight * 0.85));
        // LinkMovementMethod routes touches on the text to the ClickableSpan onClick methods;
        // without it the phrases are colored but cannot be tapped.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLayout.addView(tvAgreement);
    }

    /**
     * Callback for the two tappable phrases in the agreement sentence, one method per phrase.
     */
    public interface OnClickableSpanListener {
        void onUserAgreement();
        void onSecretAgreement();
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // btnProblem is created here, so getBtnProblem returns null until this has run, and each
        // call replaces it with a new button.
        List<BaseButton> list = new ArrayList<>();

        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);

        return list;
    }
}
