/*
 * Builds a screen with a description line, a verification-code field with its request button, and
 * a password field with a button labelled from ui5_btn_upgrade. initView creates the widgets
 * first. showMemberPhoneNumber adds the description to the center container straight away, so it
 * sits at the top in both orientations. Portrait then stacks the remaining four views in the
 * center container. Landscape puts them in two horizontal rows inside a RelativeLayout, with the
 * password row placed below the code row. The getters hand the widgets to outside code after
 * initView has run.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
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
 * upgrade view
 */
public class PhoneUpgradeView extends BaseRelativeLayout {

    private TextView tvPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * Null until getBottomBtnList runs; each call replaces it.
     */
    private BaseButton btnProblem;

    /**
     * Created and placed by showMemberPhoneNumber.
     */
    private TextView tvDesc;
    private LinearLayout agreementLayout;

    public PhoneUpgradeView(Context context, int displayType, String functionType) {
        super(context, displayType, functionType);
    }

    @Override
    public void initView() {

        // Runs first because it adds tvDesc to the center container directly, which places the
        // description above every view added below.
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

        if (isPortrait) {
            LinearLayout.LayoutParams llpVercode = new LinearLayout.LayoutParams(etVercodeW, etVercodeH);
            llpVercode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, llpVercode);

            LinearLayout.LayoutParams llpVercodeBtn = new LinearLayout.LayoutParams(btnVercodeW, btnVercodeH);
            llpVercodeBtn.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, llpVercodeBtn);

            // The password field and upgrade button reuse the code field's and code button's
            // params objects. They take the same sizes and 0.8 text-size top margins.
            centerContainer.addView(etPassword, llpVercode);

            centerContainer.addView(btnRegister, llpVercodeBtn);

        } else {

            // Landscape wraps both rows in a RelativeLayout inside the center container, filling
            // the height and wrapping the width.
            RelativeLayout rlOutContainer = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams llpOut = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            centerContainer.addView(rlOutContainer, llpOut);
            LinearLayout vercodeLayout = new LinearLayout(mContext);
            vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A generated id is required because the password row's BELOW rule refers to this row
            // by id.
            vercodeLayout.setId(generateViewId());

            //vercode
            RelativeLayout.LayoutParams rlpVercodeLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlpVercodeLayout.topMargin = (int) (mTextSize * 0.8);
            rlOutContainer.addView(vercodeLayout, rlpVercodeLayout);

            //vercode editText
            LinearLayout.LayoutParams llpVercode = new LinearLayout.LayoutParams(etVercodeW, etVercodeH);
            vercodeLayout.addView(etVercode, llpVercode);

            //vercode button
            LinearLayout.LayoutParams llpVercodeBtn = new LinearLayout.LayoutParams(btnVercodeW, btnVercodeH);
            // The button sits 0.8 text-size units to the right of the field and 0.1 lower, e.g. 16
            // and 2 px when mTextSize is 20.
            llpVercodeBtn.leftMargin = (int) (mTextSize * 0.8);
            llpVercodeBtn.topMargin = (int) (mTextSize * 0.1);
            vercodeLayout.addView(btnVercode, llpVercodeBtn);
            //password
            LinearLayout passwordLayout = new LinearLayout(mContext);
            passwordLayout.setId(generateViewId());
            passwordLayout.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams rlpPasswordLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlpPasswordLayout.topMargin = (int) (mTextSize * 0.8);
            // Places the password row under the code row, 0.8 text-size units apart.
            rlpPasswordLayout.addRule(RelativeLayout.BELOW, vercodeLayout.getId());
            // The row is then filled with the password field and upgrade button using the same
            // params objects as the code row. Both rows therefore line up with equal sizes and
            // margins.
            rlOutContainer.addView(passwordLayout, rlpPasswordLayout);

            //password editText
            passwordLayout.addView(etPassword, llpVercode);

            //upgrade button
            passwordLayout.addView(btnRegister, llpVercodeBtn);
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
        EditText et = etPassword.getEt();
        et.setHint(getString("ui5_hint_password"));
    }

    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.getTv().setText(getString("ui5_btn_upgrade"));
    }

    private void newAgreementLayout() {
        // 用户协议
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        // The image side is 0.8 text-size units and the text is 0.85 of that, e.g. 24 px and 20.4
        // px for mTextSize 30.
        int imgSize = (int) (mTextSize * 0.8);

        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone_agreement"));
        // Selected for every stored agreement value except DISAGREE.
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

        // Both terms must appear in the entrance string. A missing one makes indexOf return -1 and
        // setSpan throw. Only the first occurrence of each is styled.
        int startAgree = showStr.indexOf(agree);
        int startPrivacy = showStr.indexOf(privacy);
        int colorId = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        int agreeColorId = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));

        SpannableString ss = new SpannableString(showStr);

        // The whole-string color goes on first; the term spans added after it apply over it within
        // their ranges.
        ss.setSpan(new ForegroundColorSpan(colorId), 0, showStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(agreeColorId), startAgree, startAgree + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), startAgree, startAgree + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(agreeColorId), startPrivacy, startPrivacy + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), startPrivacy, startPrivacy + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void showMemberPhoneNumber() {
        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));

        String tip = getString("ui5_guest");
        // Formats ui5_guest with an empty string as its only argument, which fills its first
        // placeholder with nothing. An extra argument is ignored if there is no placeholder.
        String formatTip = String.format(tip, "");
        tvDesc.setText(formatTip);

        LinearLayout.LayoutParams llpDesc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Portrait leaves 0.8 text-size units above the description and landscape leaves three
        // units, e.g. 16 versus 60 px for mTextSize 20.
        if (isPortrait) {
            llpDesc.topMargin = (int) (mTextSize * 0.8);
        } else {
            llpDesc.topMargin = (int) mTextSize * 3;
        }
        centerContainer.addView(tvDesc, llpDesc);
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
     * Unwraps the inner EditText; it needs initView to have run first.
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

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // Each call builds a new question-mark button and stores it in btnProblem. getBtnProblem
        // therefore sees the latest one, or null before any call.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
