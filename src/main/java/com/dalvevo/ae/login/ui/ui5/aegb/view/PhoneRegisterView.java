/*
 * Builds the phone-registration screen: a phone-number line, a verification-code field with its
 * request button, a password field, a register button and an agreement row made of a check icon
 * and highlighted terms text. initView first creates the widgets through the builder methods, then
 * places them by orientation. In portrait they stack in centerContainer. In landscape
 * centerContainer is hidden, and a centred vertical LinearLayout of side-by-side rows is added to
 * container instead. Sizes come from FixSizeUtil, margins scale with mTextSize, and callers reach
 * the widgets through the getters.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class PhoneRegisterView extends BaseRelativeLayout {

    private TextView tvPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private LinearLayout agreementLayout;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * Assigned only inside getBottomBtnList, so it stays null until that method has run.
     */
    private BaseButton btnProblem;
    /**
     * Row holding the register tip label and tvPhoneNumber; it is vertical in portrait and
     * horizontal in landscape.
     */
    private LinearLayout llPhoneNumber;
    private BaseButton btnBottomRegister;

    public PhoneRegisterView(Context context, int index, String pageName) {
        super(context, index, pageName);
    }

    @Override
    public void initView() {
        // The builders must run before any layout below, because every addView reads the fields
        // they assign. The agreement row is the exception: it is built inside each branch.
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        // getSize returns {width, height} in pixels for the given widget kind and this view's
        // index. The code-field and code-button sizes are reused for the password field and the
        // register button.
        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int etW = sizes[0];
        int etH = sizes[1];
        int btnW = btnSize[0];
        int btnH = btnSize[1];
        if (isPortrait) {
            //竖屏

            //phone number
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams llPhoneLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // In portrait the on-screen order follows the addView calls: phone line, code field,
            // code button, password, register, agreement.
            centerContainer.addView(llPhoneNumber, llPhoneLp);

            //vercode
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(etW,etH);
            // Example: with mTextSize 40 the gap above the code field is (int) 32.0 = 32 px.
            etVercodeLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode,etVercodeLp);

            //get vercode btn
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnW,btnH);
            btnLp.topMargin = (int) (mTextSize * 0.8);
            // btnLp and etVercodeLp are each passed to two views below. Both buttons, and both
            // fields, therefore share one LayoutParams object, and editing its size or margins
            // later changes both views.
            centerContainer.addView(btnVercode,btnLp);

            //password
            centerContainer.addView(etPassword,etVercodeLp);

            //register btn
            centerContainer.addView(btnRegister,btnLp);

            //user agreement
            newAgreementLayout();
            LinearLayout.LayoutParams llAgreementLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // With mTextSize 40 this gives 80 px on each side and 20 px on top, so the agreement
            // text wraps inside a narrower band.
            llAgreementLp.setMargins((int)(mTextSize * 2), (int) (mTextSize*0.5), (int) (mTextSize * 2),0);
            centerContainer.addView(agreementLayout,llAgreementLp);

        } else {

            // Landscape fields are shorter and wider than the fetched size: etW 400 and etH 100
            // give 500 x 80.
            int etH2 = (int) (etH * 0.8);
            int etW2 = (int) (etW* 1.25);
            // centerContainer is hidden, so in landscape only the column added to container below
            // is shown.
            centerContainer.setVisibility(View.GONE);
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setId(View.generateViewId());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams llPhoneLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llPhoneLp.bottomMargin = (int) (mTextSize * 0.5);
            llPhoneLp.gravity = Gravity.CENTER_HORIZONTAL;
            rootLayout.addView(llPhoneNumber, llPhoneLp);

            // Each row pairs a field with its button side by side, and the button's left margin of
            // half the text size separates them.
            LinearLayout llCodeLayout = new LinearLayout(mContext);
            llCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            llCodeLayout.setId(View.generateViewId());
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(etW2,etH2);
            llCodeLayout.addView(etVercode,etVercodeLp);

            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnW, btnH);
            btnLp.leftMargin = (int) (mTextSize * 0.5);
            llCodeLayout.addView(btnVercode, btnLp);

            LinearLayout.LayoutParams llCodeLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            llCodeLayoutLp.bottomMargin = (int) (mTextSize * 0.5);
            llCodeLayoutLp.gravity = Gravity.CENTER_HORIZONTAL;
            rootLayout.addView(llCodeLayout,llCodeLayoutLp);

            LinearLayout.LayoutParams etPasswordLp = new LinearLayout.LayoutParams(etW2,etH2);

            LinearLayout llPasswordLayout = new LinearLayout(mContext);
            llPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
            llPasswordLayout.setId(View.generateViewId());
            llPasswordLayout.addView(etPassword, etPasswordLp);

            LinearLayout.LayoutParams btnRegisterLp = new LinearLayout.LayoutParams(btnW, btnH);
            btnRegisterLp.leftMargin = (int) (mTextSize * 0.5);
            llPasswordLayout.addView(btnRegister, btnRegisterLp);

            LinearLayout.LayoutParams llPasswordLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            llPasswordLayoutLp.bottomMargin = (int) (mTextSize * 0.5);
            llPasswordLayoutLp.gravity = Gravity.CENTER_HORIZONTAL;
            rootLayout.addView(llPasswordLayout,llPasswordLayoutLp);

            newAgreementLayout();

            LinearLayout.LayoutParams llAgreementLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            llAgreementLp.bottomMargin = (int) mTextSize;
            llAgreementLp.gravity = Gravity.CENTER_HORIZONTAL;
            rootLayout.addView(agreementLayout,llAgreementLp);

            // The column fills the container's width, wraps its height and is centred by
            // CENTER_IN_PARENT. Its children use CENTER_HORIZONTAL gravity to sit in the middle of
            // that width.
            RelativeLayout.LayoutParams rootlLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(rootLayout, rootlLp);

        }

    }

    /**
     * Builds the code field and sets the hint on its inner EditText from a string resource.
     */
    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        String hintVercodeStr = getString("ui5_hint_vercode");
        etVercode.getEditText().setHint(hintVercodeStr);
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext,true,true);
        String btnVercodeStr = getString("ui5_btn_get_vercode");
        btnVercode.getTv().setText(btnVercodeStr);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.setId(View.generateViewId());
        String hintPwStr = getString("ui5_hint_password");
        etPassword.getEt().setHint(hintPwStr);
    }

    /**
     * Builds btnRegister and btnBottomRegister, two separate BaseButton instances that carry the
     * same register label.
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext,true,true);
        String btnRegisterStr = getString("ui5_btn_register");
        btnRegister.getTv().setText(btnRegisterStr);

        btnBottomRegister = new BaseButton(mContext,true,true);
        String bottomRegister = getString("ui5_btn_register");
        btnBottomRegister.getTv().setText(bottomRegister);
    }

    /**
     * Builds the agreement row: a square icon of 0.8 × mTextSize followed by the highlighted terms
     * text. Each call creates new views and replaces the agreementLayout, ivAgree and tvAgreement
     * fields.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(View.generateViewId());

        int agreementSize = (int) (mTextSize * 0.8);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone_agreement"));
        // The icon shows as agreed, meaning selected, for every stored value except DISAGREE.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);

        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams agreeLp = new LinearLayout.LayoutParams(agreementSize, agreementSize);
        agreementLayout.addView(ivAgree, agreeLp);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        // The text is 85% of the icon size: with mTextSize 40 the icon is 32 px and the text is
        // 27.2 px.
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, agreementSize * 0.85f);
        agreementLayout.addView(tvAgreement);
    }

    /**
     * Colours the whole entrance sentence with the normal colour. It then layers the highlight
     * colour and an underline over the first occurrence of each title.
     */
    private SpannableString highlightAgreement() {
        String userAgreement = getString("ui5_user_agreement");
        String secretAgreement = getString("ui5_secret_agreement");
        String phoneAgreement = getString("ui5_agreement_entrance");

        // indexOf returns -1 when a title does not occur in the entrance string. setSpan then
        // rejects the negative start with an IndexOutOfBoundsException, so both titles must appear
        // in that resource.
        int posUser = phoneAgreement.indexOf(userAgreement);
        int posSecret = phoneAgreement.indexOf(secretAgreement);

        int normalColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        int highColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));

        SpannableString ss = new SpannableString(phoneAgreement);
        ss.setSpan(new ForegroundColorSpan(normalColor), 0, phoneAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Example: for the entrance text "Read Terms and Privacy" and the title "Terms", posUser
        // is 5 and the span covers 5..10. With inclusive-exclusive, text inserted at the start
        // joins the span and text inserted at the end does not.
        ss.setSpan(new ForegroundColorSpan(highColor), posUser, posUser + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), posUser, posUser + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置下划线文本

        ss.setSpan(new ForegroundColorSpan(highColor), posSecret, posSecret + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), posSecret, posSecret + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置下划线文本

        return ss;
    }

    /**
     * Builds the phone line from a tip label and tvPhoneNumber, both at 0.8 × mTextSize in the
     * member-phone colour. Portrait stacks them and landscape puts them on one line.
     */
    private void showMemberPhoneNumber() {
        llPhoneNumber = new LinearLayout(mContext);
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        }else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_member_phone_number")));
        String registerTip = getString("ui5_register_phone_number");
        textView.setText(registerTip);
        llPhoneNumber.addView(textView);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_member_phone_number")));
        String phoneStr = "+xxx xxxxxx";
        tvPhoneNumber.setText(phoneStr);
        llPhoneNumber.addView(tvPhoneNumber);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText of the BaseEditText wrapper, not the wrapper itself.
     */
    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    /**
     * Returns the inner EditText of the password wrapper.
     */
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

    public BaseButton getBtnBottomRegister() {
        return btnBottomRegister;
    }

    /**
     * Creates a new problem button with a question-mark icon on every call and stores it in
     * btnProblem. getBtnProblem therefore returns the most recent instance, or null before the
     * first call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false,false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
