/*
 * Builds the registration form: member-name field, password field, register button and an
 * agreement row. The row holds a checkbox image, and later a text whose two agreement names are
 * clickable links. Portrait stacks everything in the inherited centerContainer. Landscape hides
 * that container and stacks the same views bottom-up above divideLine in the inherited container
 * using RelativeLayout rules. The agreement text is added only when setOnClickableSpanListener
 * runs, and that call must follow initView, which creates agreementLayout. Link clicks are
 * forwarded to the OnClickableSpanListener.
 */
package com.dalvevo.ae.login.ui.ui4.view;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountRegisterView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;

    /**
     * Null until setOnClickableSpanListener runs. Both span click handlers check it before
     * calling.
     */
    private OnClickableSpanListener mSpanClickListener;

    private BaseButton btnRegister;
    private BaseButton btnProblem;

    private ImageView ivAgree;
    private TextView tvAgreement;

    /**
     * Holds the checkbox image from newAgreementLayout and later the agreement TextView.
     */
    private LinearLayout agreementLayout;

    /**
     * 构造方法 注册界面
     *
     * @param context
     */
    public AccountRegisterView(Context context) {
        super(context);
    }

    /**
     * 初始化界面各部件
     */
    @Override
    public void initView() {
        // Fields use the BUTTON_PASSWORD_RETRIEVAL {width, height} pair and the register button
        // uses BUTTON_PROBLEM, both picked by the inherited index.
        int[] w1h1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] w2h2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int w1 = w1h1[0];
        int h1 = w1h1[1];

        int w2 = w2h2[0];
        int h2 = w2h2[1];


        // Portrait uses background type 6 and landscape uses type 5 for both fields.
        if (isPortrait) {
            etAccount = new BaseEditText(mContext, 6);


            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(6);

        } else {
            etAccount = new BaseEditText(mContext, 5);

            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(5);
        }

        etAccount.getEditText().setHint(getString("hint_enter_member_name"));
        etPassword.getEt().setHint(getString("hint_password"));
        // The password field and the register button get generated ids because the landscape ABOVE
        // rules refer to them. agreementLayout gets its id in newAgreementLayout.
        etPassword.setId(View.generateViewId());


        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setId(View.generateViewId());
        btnRegister.getTv().setText(getString("btn_register"));
        btnRegister.setTextColorSign(4);

        //添加同意
        newAgreementLayout();


        // agreementLayout was created just above, and both branches below add it.
        if (isPortrait) {

            // Portrait order, top to bottom: account, password, register, agreement. The account
            // field sits five text sizes down and each later view half a text size below the one
            // before.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, h1);
            params1.topMargin = (int) (5 * mTextSize);
            centerContainer.addView(etAccount, params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w1, h1);
            params2.topMargin = (int) (0.5 * mTextSize);
            centerContainer.addView(etPassword, params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(w2, h2);
            params3.topMargin = (int) (0.5 * mTextSize);
            centerContainer.addView(btnRegister, params3);

            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params4.topMargin = (int) (0.5 * mTextSize);
            // setMargins replaces the topMargin set on the line above with the same value and adds
            // one text size of side margin, plus half a text size below.
            params4.setMargins((int) mTextSize, (int) (0.5 * mTextSize), (int) mTextSize, (int) (0.5 * mTextSize));
            centerContainer.addView(agreementLayout, params4);

        } else {
            // Landscape anchors agreementLayout above divideLine, then stacks the register button,
            // the password field and the account field, each ABOVE the previous view's id and
            // centered horizontally.
            centerContainer.setVisibility(View.GONE);

            LinearLayout topLayout = new LinearLayout(mContext);
            topLayout.setOrientation(LinearLayout.HORIZONTAL);
            topLayout.setId(View.generateViewId());

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ABOVE, divideLine.getId());
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.bottomMargin = (int) (0.5 * mTextSize);
            container.addView(agreementLayout, params1);


            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(w2, h2);
            params3.addRule(RelativeLayout.ABOVE, agreementLayout.getId());
            params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params3.bottomMargin = (int) (0.05 * mTextSize);
            container.addView(btnRegister, params3);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w1, h1);
            params2.addRule(RelativeLayout.ABOVE, btnRegister.getId());
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Gaps differ per row: 0.5, 0.05, 0.4 and 0.5 text sizes. With mTextSize 20 these
            // become 10, 1, 8 and 10 px after the int cast.
            params2.bottomMargin = (int) (0.4 * mTextSize);
            container.addView(etPassword, params2);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w1, h1);
            params.addRule(RelativeLayout.ABOVE, etPassword.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) (0.5 * mTextSize);
            container.addView(etAccount, params);

        }

    }

    /**
     * Creates the horizontal, centered agreement row with only the checkbox image. The text is
     * appended later by setOnClickableSpanListener.
     */
    private void newAgreementLayout() {

        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId(View.generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);


        float ivSize = mTextSize;

        ivAgree = new ImageView(mContext);


        // The checkbox starts unselected only when the stored agreement state is DISAGREE. Any
        // other stored value shows it selected.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_efun_agreement"));


        // The icon is a square one text size wide, e.g. 20 x 20 px for mTextSize 20.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) ivSize, (int) ivSize);
        agreementLayout.addView(ivAgree, params2);

    }


    /**
     * 协议处理，注册文字高亮
     *
     * @return
     */
    private SpannableString highlightAgreement() {
        String agreement = getString("user_agreement");
        String secret = getString("secret_agreement");
        String agreeAgreement = getString("agreement_entrance");

        //截取①②亮色文字开始位置
        int agreeIndex = agreeAgreement.indexOf(agreement);
        int secretIndex = agreeAgreement.indexOf(secret);

        // The whole text first gets the normal color. The link color is then layered over the two
        // name ranges.
        int colorNormal = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_agreement"));
        //可点击位置文字颜色
        final int colorLink = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_read_and_privacy"));


        SpannableString spannableAgreement = new SpannableString(agreeAgreement);

        //设置协议文字默认颜色
        spannableAgreement.setSpan(new ForegroundColorSpan(colorNormal), 0, agreeAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置①可点击
        ClickableSpan subAgreementClickSPan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The click does nothing while no listener is set.
                if (mSpanClickListener != null) {
                    mSpanClickListener.onUserAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Clickable text is drawn in the link color, and the clickable span itself turns
                // its own underline off.
                paint.setColor(colorLink);
                paint.setUnderlineText(false);
            }
        };

        //设置父协议文字内容可点击
        spannableAgreement.setSpan(new ForegroundColorSpan(colorLink), agreeIndex, agreeIndex + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each name range receives three spans: link color, click handler and underline. With
        // agreeIndex 9 and "Terms", all three cover 9..14.
        spannableAgreement.setSpan(subAgreementClickSPan1, agreeIndex, agreeIndex + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字带下划线
        spannableAgreement.setSpan(new UnderlineSpan(), agreeIndex, agreeIndex + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        //设置②可点击
        ClickableSpan subAgreementClickSPan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onSecretAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(colorLink);
                paint.setUnderlineText(false);
            }
        };

        // The privacy name gets the same three spans over secretIndex to secretIndex plus the name
        // length.
        spannableAgreement.setSpan(new ForegroundColorSpan(colorLink), secretIndex, secretIndex + secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(subAgreementClickSPan2, secretIndex, secretIndex + secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        spannableAgreement.setSpan(new UnderlineSpan(), secretIndex, secretIndex + secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableAgreement;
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
     * Stores the listener and builds the agreement TextView only now. Each call appends another
     * TextView to agreementLayout, which initView must already have created.
     */
    public void setOnClickableSpanListener(OnClickableSpanListener listener) {
        mSpanClickListener = listener;
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        // The text is 0.8 text sizes in raw pixels: mTextSize 30 gives 24 px.
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.8 * mTextSize));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLayout.addView(tvAgreement);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // btnProblem is assigned only here, so getBtnProblem returns null before the first call,
        // and each call replaces it.
        List<BaseButton> btnList = new ArrayList<>();

        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);

        return btnList;
    }

    /**
     * 协议点击监听接口
     */
    public interface OnClickableSpanListener {
        /**
         * 点击用户协议
         */
        void onUserAgreement();

        /**
         * 点击隐私协议
         */
        void onSecretAgreement();

    }
}
