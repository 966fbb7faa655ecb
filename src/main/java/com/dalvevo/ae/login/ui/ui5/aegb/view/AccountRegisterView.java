/*
 * Builds the registration screen: account and password fields, a register button and an agreement
 * row stacked in centerContainer, plus a problem button for the bottom row. The agreement row
 * starts with only an icon, whose selected state comes from SharedManager. Its text is added by
 * setOnClickableSpanListener, which builds a coloured, clickable string and routes link taps to
 * the listener. That call needs agreementLayout, so it must come after initView, and
 * getTvAgreement returns null before it. getBtnProblem likewise returns null until
 * getBottomBtnList has run.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister, btnProblem;
    private LinearLayout agreementLayout;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * Both link handlers check this for null, so passing null to setOnClickableSpanListener leaves
     * the links without any effect when tapped.
     */
    private OnClickableSpanListener mSpanClickListener;

    public AccountRegisterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etW = etSize[0];
        int etH = etSize[1];
        int btnW = btnSize[0];
        int btnH = btnSize[1];

        // account,password
        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        etPassword.getEt().setHint(getString("ui5_hint_password"));
        etPassword.setId(View.generateViewId());

        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.setId(View.generateViewId());
        btnRegister.getTv().setText(getString("ui5_btn_register"));
        // Creates agreementLayout and ivAgree before any view is added, so the row is ready when
        // it is appended below the register button.
        newAgreementLayout();

        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etW, etH);
        // At a 30 px text size the account field gets 90 px above it. The password field and the
        // register button each sit 24 px below the view before them.
        etParams.topMargin = (int) (mTextSize * 3);
        centerContainer.addView(etAccount, etParams);


        LinearLayout.LayoutParams etPasswordParams = new LinearLayout.LayoutParams(etW, etH);
        etPasswordParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etPassword, etPasswordParams);
        // register button
        LinearLayout.LayoutParams btnRegisterParams = new LinearLayout.LayoutParams(btnW, btnH);
        btnRegisterParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnRegister, btnRegisterParams);
        // agreement
        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementParams.topMargin = (int) (mTextSize * 0.8);
        // setMargins replaces the topMargin set just before. The row therefore ends up with half a
        // text size above and below it and one text size on each side: at 30 px that is 15 px top
        // and bottom and 30 px left and right.
        agreementParams.setMargins((int) mTextSize, (int) (mTextSize * 0.5), (int) mTextSize, (int) (mTextSize * 0.5));
        centerContainer.addView(agreementLayout, agreementParams);
    }

    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId(View.generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        float iconWidth = mTextSize;
        ivAgree = new ImageView(mContext);
        // The icon starts selected unless the stored user-agreement value equals 2.
        if(SharedManager.getInstance().getUserAgreement()==2){
            ivAgree.setSelected(false);
        }else{
            ivAgree.setSelected(true);
        }
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_efun_agreement"));
        // The icon is a square, one mTextSize on each side.
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams((int) mTextSize, (int) mTextSize);
        agreementLayout.addView(ivAgree, ivParams);
    }

    /**
     * Colours the whole entrance text with ui5_text_agreement. It then lays the
     * ui5_text_read_and_privacy colour, a click handler and an underline over each of the two link
     * substrings. Each range comes from indexOf, so both link strings must occur in the entrance
     * text; a -1 start would make setSpan throw. Only the first occurrence is linked. For example,
     * with entrance "Read Terms" and link "Terms", indexOf gives 5 and the spans cover 5 to 10.
     */
    private SpannableString highlightAgreement() {
        String userAgreement = getString("ui5_user_agreement");
        String secretAgreement = getString("ui5_secret_agreement");
        String agreement = getString("ui5_agreement_entrance");
        int indexUserAgreement = agreement.indexOf(userAgreement);
        int indexSecretAgreement = agreement.indexOf(secretAgreement);
        int color1 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        int color2 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));
        SpannableString ss = new SpannableString(agreement);
        ss.setSpan(new ForegroundColorSpan(color1), 0, agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // user agreement color
        ss.setSpan(new ForegroundColorSpan(color2), indexUserAgreement, indexUserAgreement + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // user agreement link
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onUserAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // updateDrawState sets the link colour and turns off the ClickableSpan's own
                // underline. The separate UnderlineSpan on the same range still draws one.
                ds.setColor(color2);
                ds.setUnderlineText(false);
            }
        }, indexUserAgreement, indexUserAgreement + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), indexUserAgreement, indexUserAgreement + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // secret agreement color
        ss.setSpan(new ForegroundColorSpan(color2), indexSecretAgreement, indexSecretAgreement + secretAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // secret agreement link
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onSecretAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color2);
                ds.setUnderlineText(false);
            }
        }, indexSecretAgreement, indexSecretAgreement + secretAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), indexSecretAgreement, indexSecretAgreement + secretAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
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

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    /**
     * Stores the listener and builds the agreement TextView. Each call appends another TextView to
     * agreementLayout, so a second call shows the text twice.
     */
    public void setOnClickableSpanListener(OnClickableSpanListener listener) {
        mSpanClickListener = listener;
        // The size is 0.8 × mTextSize cut to an int, then multiplied by 0.85 as a float. At 30 px
        // this gives 24 and then 20.4 px.
        int textSizeAgree = (int) (mTextSize * 0.8);
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSizeAgree * 0.85));
        // LinkMovementMethod passes taps on to the ClickableSpans; without it the links do not
        // respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLayout.addView(tvAgreement);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }

    /**
     * Callbacks for taps on the two link ranges built by highlightAgreement.
     */
    public interface OnClickableSpanListener {
        void onUserAgreement();

        void onSecretAgreement();
    }
}
