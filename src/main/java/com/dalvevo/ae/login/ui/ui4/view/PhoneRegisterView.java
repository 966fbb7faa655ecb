/*
 * Builds the phone registration form: the member's phone number line, a code field with a get-code
 * button, a password field with a register button, and an agreement row with a check image and
 * highlighted link text. initView first creates the widgets and then places them by orientation.
 * In portrait it stacks them in the inherited centerContainer. In landscape it hides that
 * container and puts them in a vertical group anchored above the inherited divideLine. The
 * agreement check starts from the choice stored by SharedManager, and getters expose the widgets
 * for listeners and updates.
 */
package com.dalvevo.ae.login.ui.ui4.view;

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
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneRegisterView extends BaseRelativeLayout {

    private LinearLayout llPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private ImageView ivAgree;
    private TextView tvAgreement;
    private BaseButton btnProblem;
    private LinearLayout agreementLayout;
    private TextView tvPhoneNumber;
    private BaseButton btnBottomRegister;


    public PhoneRegisterView(Context context, int sign, String user) {
        super(context, sign, user);
    }

    @Override
    public void initView() {

        // showMemberPhoneNumber only builds llPhoneNumber without adding it, so the branches below
        // decide where it goes; its orientation already matches isPortrait.
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        int[] size1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_VERCODE, index);
        int[] size2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_VERCODE, index);
        int w1 = size1[0];
        int h1 = size1[1];
        int w2 = size2[0];
        int h2 = size2[1];

        if (isPortrait) {
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            centerContainer.addView(llPhoneNumber, phoneParams);

            // editParams and buttonParams are shared with the password field and the register
            // button, so each field and each button gets the same size and a top gap of 0.8 text
            // sizes.
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(w1, h1);
            editParams.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, editParams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(w2, h2);
            buttonParams.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, buttonParams);

            centerContainer.addView(etPassword, editParams);
            centerContainer.addView(btnRegister, buttonParams);

            // The agreement row is built inside each branch, just before it is added; in portrait
            // it gets side margins of twice the text size.
            newAgreementLayout();
            LinearLayout.LayoutParams agrementParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            agrementParams.setMargins((int) (mTextSize * 2), (int) (mTextSize * 0.5), (int) (mTextSize * 2), 0);
            centerContainer.addView(agreementLayout, agrementParams);
        } else {
            // Landscape widens the fields by a quarter and shortens them to 80 percent, so with w1
            // 400 and h1 100 they become 500 by 80.
            int w3 = (int) (w1 * 1.25);
            int h3 = (int) (h1 * 0.8);

            // landscape: hide the center container and place the form above the divide line
            centerContainer.setVisibility(GONE);

            LinearLayout loginContainer = new LinearLayout(mContext);
            loginContainer.setId(View.generateViewId());
            loginContainer.setOrientation(LinearLayout.VERTICAL);

            // In landscape the phone line is horizontal and centred, with half a text size beneath
            // it before the code row.
            LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            phoneParams.gravity = Gravity.CENTER_HORIZONTAL;
            phoneParams.bottomMargin = (int) (mTextSize * 0.5);
            loginContainer.addView(llPhoneNumber, phoneParams);

            LinearLayout etContainer1 = new LinearLayout(mContext);
            etContainer1.setOrientation(LinearLayout.HORIZONTAL);
            etContainer1.setId(View.generateViewId());

            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(w3, h3);
            etContainer1.addView(etVercode, editParams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(w2, h2);
            etContainer1.addView(btnVercode, buttonParams);

            LinearLayout.LayoutParams etContainer1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            etContainer1Params.setMargins(0, 0, 0, (int) (mTextSize * 0.5));
            etContainer1Params.gravity = Gravity.CENTER_HORIZONTAL;
            loginContainer.addView(etContainer1, etContainer1Params);

            LinearLayout etContainer2 = new LinearLayout(mContext);
            etContainer2.setOrientation(LinearLayout.HORIZONTAL);
            etContainer2.setId(View.generateViewId());

            etContainer2.addView(etPassword, editParams);
            etContainer2.addView(btnRegister, buttonParams);

            // The password row is fixed to the field width plus the button width, e.g. 500 + 200 =
            // 700 px, at the field height h3, while the code row above wraps its content.
            LinearLayout.LayoutParams etContainer2Params = new LinearLayout.LayoutParams(w3 + w2, h3);
            etContainer2Params.bottomMargin = (int) (mTextSize * 0.5);
            etContainer2Params.gravity = Gravity.CENTER_HORIZONTAL;
            loginContainer.addView(etContainer2, etContainer2Params);

            newAgreementLayout();
            LinearLayout.LayoutParams agrementParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            agrementParams.bottomMargin = (int) (mTextSize);
            agrementParams.gravity = Gravity.CENTER_HORIZONTAL;
            loginContainer.addView(agreementLayout, agrementParams);

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // ABOVE places the group's bottom edge on top of divideLine; container and divideLine
            // are inherited from the base layout.
            containerParams.addRule(RelativeLayout.ABOVE, divideLine.getId());
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            container.addView(loginContainer, containerParams);
        }
    }

    private void newVercodeEditText() {
        // The code and password fields here always use background style 3 whatever sign is, while
        // the buttons still take their text colour from sign.
        etVercode = new BaseEditText(mContext, 3);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(sign);
        String vercodeBtnText = getString("btn_get_vercode");
        btnVercode.getTv().setText(vercodeBtnText);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.setId(View.generateViewId());
        etPassword.setBackgroundType(3);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setTextColorSign(sign);
        btnRegister.getTv().setText(getString("btn_register"));

        // A second register button with the same text and colour is built here and is reachable
        // only through getBtnBottomRegister; initView does not place it.
        btnBottomRegister = new BaseButton(mContext, false, true);
        btnBottomRegister.setTextColorSign(sign);
        btnBottomRegister.getTv().setText(getString("btn_register"));
    }

    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(View.generateViewId());

        // The check image is a square of 0.8 text sizes and the label text is 0.85 of that, e.g.
        // 32 px and 27.2 px for a text size of 40.
        int imageW = (int) (mTextSize * 0.8);

        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_phone_agreement"));
        // Only a stored DISAGREE leaves the image unselected, and any other stored value shows it
        // selected.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imageW, imageW);
        agreementLayout.addView(ivAgree, ivParams);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageW * 0.85f);
        agreementLayout.addView(tvAgreement);
    }


    /**
     * Colours the whole entrance text with color1, then overlays color2 and an underline on the
     * first occurrence of each agreement name. For "Agree to Terms and Privacy" with "Terms",
     * start1 is 9 and the span covers 9 to 14.
     */
    private SpannableString highlightAgreement() {
        String agreement1 = getString("user_agreement");
        String agreement2 = getString("secret_agreement");
        String fullText = getString("agreement_entrance");
        int start1 = fullText.indexOf(agreement1);
        // Both names must appear in the full text, because indexOf returns -1 otherwise and
        // setSpan throws for a negative start.
        int start2 = fullText.indexOf(agreement2);
        int color1 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_agreement"));
        int color2 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_read_and_privacy"));
        SpannableString spannableString = new SpannableString(fullText);
        // The full-text span is set first and the name spans after it, so the later color2 spans
        // win over color1 where they overlap.
        spannableString.setSpan(new ForegroundColorSpan(color1), 0, fullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start1, start1 + agreement1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start1, start1 + agreement1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, start2 + agreement2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start2, start2 + agreement2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void showMemberPhoneNumber() {
        // Portrait stacks the tip over the number and landscape puts them on one line; both texts
        // use 0.8 of the text size and the same colour resource.
        llPhoneNumber = new LinearLayout(mContext);
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }

        TextView tvTip = new TextView(mContext);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvTip.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_member_phone_number")));
        tvTip.setText(getString("register_phone_number"));
        llPhoneNumber.addView(tvTip);

        tvPhoneNumber = new TextView(mContext);

        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_member_phone_number")));
        tvPhoneNumber.setText("+xxx xxxxxx");
        llPhoneNumber.addView(tvPhoneNumber);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    /**
     * etPassword is assigned only in initView, so calling this earlier throws a
     * NullPointerException.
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

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> baseButtons = new ArrayList<>();
        // Each call replaces btnProblem, so getBtnProblem returns null until this has run and
        // returns the latest button afterwards.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        baseButtons.add(btnProblem);
        return baseButtons;
    }
}
