/*
 * Builds a screen that shows a guest line with the device UUID, then a vercode input, a
 * get-vercode button, a password input and an upgrade button, all added to the inherited
 * centerContainer. initView first adds the UUID text and creates the four controls through the
 * new* helpers. Only then does it place them: in one column when isPortrait is true, otherwise as
 * two horizontal rows inside a RelativeLayout. Callers reach the widgets through the getters,
 * which return null until initView has run, or until getBottomBtnList has run in the case of
 * btnProblem.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机升级View
 */
public class PhoneUpgradeView extends BaseRelativeLayout {

    /**
     * Each widget field stays null until the builder that assigns it has run, either inside
     * initView or inside getBottomBtnList.
     */
    private TextView tvPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private ImageView ivAgree;
    private TextView tvAgreement;
    private BaseButton btnProblem;
    private LinearLayout agreementLayout;

    public PhoneUpgradeView(Context context, int dialogSign, String dialogFrom) {
        super(context, dialogSign, dialogFrom);
    }

    /**
     * The UUID text is added first, so it is the first child of centerContainer and sits above the
     * inputs in both orientations.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void initView() {
        showMemberPhoneNumber();

        // The four controls must exist before either layout branch below adds them, and both
        // branches place these same instances.
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        // getSize returns a two-element array chosen by the view-size key and index; index 0 is
        // used as the width and index 1 as the height.
        int[] vercodeEtWidthHeight = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_VERCODE, index);
        int[] vercodeBtnWidthHeight = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_VERCODE, index);

        int etWidth = vercodeEtWidthHeight[0];
        int etHeight = vercodeEtWidthHeight[1];
        int btnGetVercodeWidth = vercodeBtnWidthHeight[0];
        int btnGetVercodeHeight = vercodeBtnWidthHeight[1];

        // Portrait is one column. params1 is shared by both inputs and params2 by both buttons, so
        // each pair gets the same size and the same top gap of 0.8 × mTextSize; for example,
        // mTextSize 30 gives (int) 24.0 = 24 px.
        if (isPortrait) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    etWidth,
                    etHeight);
            params1.topMargin = (int) (mTextSize * 0.8);

            centerContainer.addView(etVercode, params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    btnGetVercodeWidth,
                    btnGetVercodeHeight);
            params2.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, params2);

            centerContainer.addView(etPassword, params1);

            centerContainer.addView(btnRegister, params2);
        } else {
            // Landscape uses two rows stacked inside this RelativeLayout, each row holding an
            // input followed by its button.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // The wrapper is as wide as its rows and as tall as its parent.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, params1);


            LinearLayout ll1 = new LinearLayout(mContext);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            // The id is generated here because the second row's BELOW rule refers to it; without
            // an id the second row would have no anchor to sit under.
            ll1.setId(View.generateViewId());

            RelativeLayout.LayoutParams rl_params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params1.topMargin = (int) (mTextSize * 0.8);
            relativeLayout.addView(ll1, rl_params1);

            // params2 and params3 are reused in both rows, so the password input matches the
            // vercode input's size and the upgrade button matches the get-vercode button's size.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    etWidth,
                    etHeight);
            ll1.addView(etVercode, params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    btnGetVercodeWidth,
                    btnGetVercodeHeight);
            ll1.addView(btnVercode, params3);

            LinearLayout ll2 = new LinearLayout(mContext);
            ll2.setId(View.generateViewId());
            ll2.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams rl_params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params2.topMargin = (int) (mTextSize * 0.8);
            // Places the password row under the vercode row, which works only because ll1 was
            // given its generated id above.
            rl_params2.addRule(RelativeLayout.BELOW, ll1.getId());

            relativeLayout.addView(ll2, rl_params2);
            ll2.addView(etPassword, params2);
            ll2.addView(btnRegister, params3);

        }
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext, 9);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    /**
     * Both buttons built by the new* helpers take their text colour sign from the inherited sign
     * field, so the get-vercode and upgrade buttons always match each other.
     */
    @SuppressLint("WrongConstant")
    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(sign);
        final String btnGetVercode = getString("btn_get_vercode");
        btnVercode.getTv().setText(btnGetVercode);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.setBackgroundType(9);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    @SuppressLint("WrongConstant")
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setTextColorSign(sign);
        btnRegister.getTv().setText(getString("btn_upgrade"));
    }

    /**
     * Builds a centred horizontal row holding a square icon and the highlighted agreement text,
     * and stores the row in agreementLayout.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        // half sets both the icon side and the text size; for mTextSize 40, half is 32 px and the
        // text is 32 × 0.85 = 27.2 px.
        int half = (int) (mTextSize * 0.8);

        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_phone_agreement"));

        // The icon starts selected for every stored agreement value except DISAGREE, so any other
        // stored value shows as agreed.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                half,
                half);
        agreementLayout.addView(ivAgree, params1);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(COMPLEX_UNIT_PX, half * 0.85F);

        agreementLayout.addView(tvAgreement);

    }

    /**
     * Gives the whole entrance string the common colour, then lays a second colour and an
     * underline over the first occurrence of each phrase. For example, a user phrase of length 4
     * starting at index 5 gets spans over indexes 5 up to but not including 9. Each phrase must
     * appear in the entrance string: otherwise indexOf returns -1 and setSpan rejects the negative
     * start.
     */
    private SpannableString highlightAgreement() {
        String user = getString("user_agreement");
        String privacy = getString("secret_agreement");
        String s = getString("agreement_entrance");
        int userIndex = s.indexOf(user);
        int privacyIndex = s.indexOf(privacy);

        int commonColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_agreement"));
        int privacyClickColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_read_and_privacy"));

        SpannableString spannableString = new SpannableString(s);
        //添加字体颜色
        spannableString.setSpan(new ForegroundColorSpan(commonColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(privacyClickColor), userIndex, userIndex + user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加下划线
        spannableString.setSpan(new UnderlineSpan(), userIndex, userIndex + user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //添加字体颜色
        spannableString.setSpan(new ForegroundColorSpan(privacyClickColor), privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加下划线
        spannableString.setSpan(new UnderlineSpan(), privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    /**
     * Formats the guest string with an empty argument, so its format slot adds no text, then puts
     * the UUID from DeviceUtil on a second line.
     */
    @SuppressLint("SetTextI18n")
    private void showMemberPhoneNumber() {
        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_help_center")));

        final String tip = getString("guest");

        String uuid = DeviceUtil.getUUID(mContext);

        String userName = String.format(tip, "");
        tvPhoneNumber.setText(userName + "\n" + uuid);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This gap is a full mTextSize, larger than the 0.8 × mTextSize gaps between the controls
        // below.
        params2.topMargin = (int) mTextSize;
        centerContainer.addView(tvPhoneNumber, params2);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText rather than its wrapper, so callers work with the typed text
     * directly.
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

    /**
     * Returns null until getBottomBtnList has been called, because btnProblem is created there.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    /**
     * Builds a new problem button on every call and overwrites btnProblem, so getBtnProblem
     * returns the button from the most recent list.
     */
    @SuppressLint("WrongConstant")
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        list.add(btnProblem);

        return list;
    }
}
