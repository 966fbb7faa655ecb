/*
 * Builds the phone registration screen with four parts: a line showing the member's phone number,
 * a verification-code field with its request button, a password field with the register button,
 * and an agreement row with a checkbox image and highlighted terms text. initView first creates
 * every widget through the helper methods and only then places them, so each placement refers to
 * fields that already exist. Portrait stacks everything in the base layout's center container.
 * Landscape hides that container and builds its own vertical column of horizontal rows, centered
 * in the outer container. The getters expose the widgets to outside code once initView has run.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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

/**
 * register
 */
public class PhoneRegisterView extends BaseRelativeLayout {

    private TextView tvPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * Null until getBottomBtnList runs, which replaces it with a new button on each call.
     */
    private BaseButton btnProblem;

    /**
     * Built alongside btnRegister with the same label but not placed by initView; it is reachable
     * only through getBtnBottomRegister.
     */
    private BaseButton btnBottomRegister;
    private LinearLayout llPhoneNumber;
    private LinearLayout agreementLayout;

    public PhoneRegisterView(Context context, int displayType, String functionType) {
        super(context, displayType, functionType);
    }

    @Override
    public void initView() {

        // Widget creation must come before the orientation branch below. That branch adds
        // llPhoneNumber, etVercode, btnVercode, etPassword and btnRegister as children and would
        // fail on null views.
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        int[] etVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int etVercodeW = etVercodeSize[0];
        int etVercodeH = etVercodeSize[1];
        int btnVercodeW = btnVercodeSize[0];
        int btnVercodeH = btnVercodeSize[1];

        // Portrait is one column in the center container: phone line, code field, code button,
        // password field, register button and agreement row, in that order.
        if (isPortrait) {
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams llpPhoneNumber = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            centerContainer.addView(llPhoneNumber, llpPhoneNumber);

            LinearLayout.LayoutParams llpVercode = new LinearLayout.LayoutParams(etVercodeW, etVercodeH);
            llpVercode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, llpVercode);

            LinearLayout.LayoutParams llpVercodeBtn = new LinearLayout.LayoutParams(btnVercodeW, btnVercodeH);
            llpVercodeBtn.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, llpVercodeBtn);

            // Reuses the code field's params object, so the password field gets the same size and
            // 0.8 text-size top margin. The register button likewise shares llpVercodeBtn with the
            // code button.
            centerContainer.addView(etPassword, llpVercode);

            centerContainer.addView(btnRegister, llpVercodeBtn);

            newAgreementLayout();
            LinearLayout.LayoutParams llpAgreementLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The agreement row is inset 2 text-size units on both sides with 0.5 above, e.g. 40,
            // 10 and 40 px when mTextSize is 20.
            llpAgreementLayout.setMargins((int) (mTextSize * 2), (int) (mTextSize * 0.5), (int) (mTextSize * 2), 0);
            centerContainer.addView(agreementLayout, llpAgreementLayout);
        } else {

            // Landscape widens the code field to 1.25× and shortens it to 0.8× of the looked-up
            // size, so a 400×100 size becomes 500×80.
            LinearLayout.LayoutParams llpVercode = new LinearLayout.LayoutParams((int) (etVercodeW * 1.25), (int) (etVercodeH * 0.8));
            LinearLayout.LayoutParams llpVercodeBtn = new LinearLayout.LayoutParams(btnVercodeW, btnVercodeH);

            // The center container is hidden and mainLayout goes straight into the outer container
            // instead. Nothing added to centerContainer therefore shows in landscape.
            centerContainer.setVisibility(View.GONE);
            LinearLayout mainLayout = new LinearLayout(mContext);
            mainLayout.setId(generateViewId());
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams llpMainLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // mobile number
            llpMainLayout.bottomMargin = (int) (mTextSize * 0.5);
            llpMainLayout.gravity = Gravity.CENTER_HORIZONTAL;
            mainLayout.addView(llPhoneNumber, llpMainLayout);

            //vercode
            LinearLayout vercodeLayout = new LinearLayout(mContext);
            vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            vercodeLayout.setId(generateViewId());
            // A fresh params object per child keeps the width and height but gives each view its
            // own instance, so a margin set for one view does not carry over to another.
            llpVercode = new LinearLayout.LayoutParams(llpVercode.width, llpVercode.height);
            vercodeLayout.addView(etVercode, llpVercode);
            llpVercodeBtn = new LinearLayout.LayoutParams(llpVercodeBtn.width, llpVercodeBtn.height);

            // Gap of 0.5 text-size units between the code field and its button.
            llpVercodeBtn.leftMargin = (int) (0.5 * mTextSize);
            vercodeLayout.addView(btnVercode, llpVercodeBtn);

            llpMainLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llpMainLayout.bottomMargin = (int) (mTextSize * 0.5);
            llpMainLayout.gravity = Gravity.CENTER_HORIZONTAL;
            mainLayout.addView(vercodeLayout, llpMainLayout);

            // password
            LinearLayout passwordLayout = new LinearLayout(mContext);
            passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
            passwordLayout.setId(generateViewId());
            llpVercode = new LinearLayout.LayoutParams(llpVercode.width, llpVercode.height);
            passwordLayout.addView(etPassword, llpVercode);
            // Rebuilt from the looked-up button size, which equals the copy made above, then given
            // the same 0.5 text-size left gap.
            llpVercodeBtn = new LinearLayout.LayoutParams(btnVercodeW, btnVercodeH);
            llpVercodeBtn.leftMargin = (int) (0.5 * mTextSize);
            passwordLayout.addView(btnRegister, llpVercodeBtn);

            llpMainLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llpMainLayout.bottomMargin = (int) (mTextSize * 0.5);
            llpMainLayout.gravity = Gravity.CENTER_HORIZONTAL;
            mainLayout.addView(passwordLayout, llpMainLayout);

            // agree
            newAgreementLayout();
            llpMainLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The agreement row, last in the column, gets a full text-size unit of space below it.
            llpMainLayout.bottomMargin = (int) mTextSize;
            llpMainLayout.gravity = Gravity.CENTER_HORIZONTAL;
            mainLayout.addView(agreementLayout, llpMainLayout);

            // centered in the outer container
            RelativeLayout.LayoutParams rlpMainLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width with CENTER_IN_PARENT centers the column vertically. Horizontal
            // centering of the rows comes from each row's own gravity.
            rlpMainLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(mainLayout, rlpMainLayout);
        }
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        EditText et = etVercode.getEditText();
        et.setHint(getString("ui5_hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String getVercode = getString("ui5_btn_get_vercode");
        btnVercode.getTv().setText(getVercode);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.setId(generateViewId());
        EditText et = etPassword.getEt();
        et.setHint(getString("ui5_hint_password"));
    }

    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.getTv().setText(getString("ui5_btn_register"));

        btnBottomRegister = new BaseButton(mContext, true, true);
        btnBottomRegister.getTv().setText(getString("ui5_btn_register"));
    }

    private void newAgreementLayout() {
        // 用户协议
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(generateViewId());

        // The checkbox image is 0.8 text-size units square and the text is 0.85 of that. For
        // example, mTextSize 30 gives a 24 px image and 20.4 px text.
        int imgSize = (int) (mTextSize * 0.8);

        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone_agreement"));
        // The image starts selected for every stored agreement value except DISAGREE, so the saved
        // choice sets its initial selected state.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }

        LinearLayout.LayoutParams llpIv = new LinearLayout.LayoutParams(imgSize, imgSize);
        agreementLayout.addView(ivAgree, llpIv);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgSize * 0.85f);
        agreementLayout.addView(tvAgreement);
    }

    private SpannableString highlightAgreement() {
        String agree = getString("ui5_user_agreement");
        String privacy = getString("ui5_secret_agreement");
        String showStr = getString("ui5_agreement_entrance");

        // Both terms must occur in the entrance text. Otherwise indexOf gives -1 and setSpan
        // rejects the negative start with an exception. Only the first occurrence of each term is
        // styled.
        int startAgree = showStr.indexOf(agree);
        int startPrivacy = showStr.indexOf(privacy);
        int colorId = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        int agreeColorId = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));

        SpannableString ss = new SpannableString(showStr);

        // The base color covers the whole string. The term spans are added afterwards so their
        // color and underline apply over it within their ranges.
        ss.setSpan(new ForegroundColorSpan(colorId), 0, showStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(agreeColorId), startAgree, startAgree + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), startAgree, startAgree + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(agreeColorId), startPrivacy, startPrivacy + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), startPrivacy, startPrivacy + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void showMemberPhoneNumber() {
        llPhoneNumber = new LinearLayout(mContext);
        // Portrait stacks the label above the number; landscape puts them on one line.
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }

        TextView tvPre = new TextView(mContext);
        tvPre.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPre.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_member_phone_number")));
        tvPre.setText(getString("ui5_register_phone_number"));
        llPhoneNumber.addView(tvPre);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_member_phone_number")));
        // Holds only this initial text until it is changed through getTvPhoneNumber.
        tvPhoneNumber.setText("+xxx xxxxxx");
        llPhoneNumber.addView(tvPhoneNumber);

    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText. Like the other unwrapping getters, it needs initView to have run
     * first.
     */
    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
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

    public BaseButton getBtnBottomRegister() {
        return btnBottomRegister;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call makes a new question-mark button and stores it in btnProblem. getBtnProblem
        // therefore returns the one from the latest call, or null before any call.
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
