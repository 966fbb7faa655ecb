/*
 * Builds the screen for binding an account to a phone: a guest label, a verification-code field
 * with its request button, and a password field with a bind button. initView creates the widgets
 * through the private helpers, and the first helper already places the label in centerContainer.
 * It then reads sizes from FixSizeUtil and adds the fields, either stacked in centerContainer
 * (portrait) or as two rows, code above password, inside a RelativeLayout (landscape). The getters
 * return the created widgets, or the inner EditText for the two input fields.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 描述：手机绑定升级,验证码输入
 */
public class PhoneUpgradeView extends BaseRelativeLayout {

    private LinearLayout agreementLayout;

    private BaseButton btnRegister;
    private BaseButton btnVercode;

    private BaseEditText etVercode;

    private BasePasswordEditText etPassword;

    private ImageView ivAgree;

    private TextView tvAgreement;
    private TextView tvPhoneNumber;
    private BaseButton btnProblem;

    public PhoneUpgradeView(Context context, int index, String dialogName) {
        super(context, index, dialogName);
    }

    /**
     * The whole text gets gl_text_agreement, and the two linked phrases are recoloured and
     * underlined. Both phrases must occur in gl_agreement_entrance, otherwise indexOf yields -1
     * and setSpan rejects that start.
     */
    private SpannableString highlightAgreement() {
        String userAgreement = getString("gl_user_agreement");
        String secretAgreement = getString("gl_secret_agreement");
        String agreement = getString("gl_agreement_entrance");
        int start1 = agreement.indexOf(userAgreement);
        int start2 = agreement.indexOf(secretAgreement);
        int color1 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_agreement"));
        int color2 = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_read_and_privacy"));
        SpannableString spannableString = new SpannableString(agreement);
        spannableString.setSpan(new ForegroundColorSpan(color1), 0, agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start1, start1 + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start1, start1 + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, start2 + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start2, start2 + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a centred row with a checkbox image sized at 80% of mTextSize, followed by the
     * highlighted text at 85% of that size.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        int size = (int) (mTextSize * 0.8);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone_agreement"));
        // Only a stored DISAGREE leaves the image unselected; every other value selects it.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(size, size);
        agreementLayout.addView(ivAgree, lp1);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.85F);
        agreementLayout.addView(tvAgreement);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_password"));
    }

    /**
     * The button keeps the btnRegister field name but shows the bind label.
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.getTv().setText(getString("gl_btn_bind"));

    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String descStr = getString("gl_btn_get_vercode");
        btnVercode.getTv().setText(descStr);
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));
    }

    /**
     * Adds a single label straight to centerContainer. Because initView calls this helper first,
     * the label sits above the form in both orientations.
     */
    private void showMemberPhoneNumber() {
        TextView tvPhoneInfo = new TextView(mContext);
        tvPhoneInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // gl_guest is used as a format string, and its placeholder is filled with an empty string.
        tvPhoneInfo.setText(String.format(getString("gl_guest"), ""));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            lp1.topMargin = (int) (mTextSize * 0.8);
        } else {
            // The cast applies before the multiplication, so the margin is the truncated text size
            // times three, e.g. mTextSize 40.6 gives 40 × 3 = 120 px.
            lp1.topMargin = (int) mTextSize * 3;
        }
        centerContainer.addView(tvPhoneInfo, lp1);
    }

    /**
     * Builds a new problem button on each call and stores it, so getBtnProblem returns the latest
     * one, or null before any call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnBottomList = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        btnBottomList.add(btnProblem);
        return btnBottomList;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseButton getBtnRegister() {
        return btnRegister;
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * The helpers run before the size lookups so that the fields exist when they are placed below.
     */
    @Override
    public void initView() {
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] sizesBtnCode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int width = sizes[0];
        int height = sizes[1];
        int btnWidth = sizesBtnCode[0];
        int btnHeight = sizesBtnCode[1];
        LinearLayout.LayoutParams param;
        LinearLayout.LayoutParams param2;
        // Portrait shares param and param2 between the rows, so the password field and bind button
        // match the code field and code button in size and top margin.
        if (isPortrait) {
            param = new LinearLayout.LayoutParams(width, height);
            param.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, param);

            param2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            param2.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, param2);

            centerContainer.addView(etPassword, param);
            centerContainer.addView(btnRegister, param2);
        } else {
            // Landscape nests a RelativeLayout in centerContainer so that the password row can be
            // positioned below the code row by id.
            RelativeLayout rl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(rl, lp);

            LinearLayout llVer = new LinearLayout(mContext);
            llVer.setOrientation(LinearLayout.HORIZONTAL);
            // The BELOW rule on the password row refers to this generated id; without the id the
            // rule has nothing to anchor to.
            llVer.setId(View.generateViewId());
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl1.topMargin = (int) (mTextSize * 0.8);
            rl.addView(llVer, rl1);

            param = new LinearLayout.LayoutParams(width, height);
            llVer.addView(etVercode, param);

            param2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            param2.leftMargin = (int) (mTextSize * 0.8);
            // A small top margin lowers the button slightly beside the field, 4 px at mTextSize
            // 40.
            param2.topMargin = (int) (mTextSize * 0.1);
            llVer.addView(btnVercode, param2);

            LinearLayout llPwd = new LinearLayout(mContext);
            llPwd.setId(View.generateViewId());
            llPwd.setOrientation(LinearLayout.HORIZONTAL);
            rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl1.topMargin = (int) (mTextSize * 0.8);
            rl1.addRule(RelativeLayout.BELOW, llVer.getId());
            rl.addView(llPwd, rl1);
            // The password row reuses param and param2, so its field and button take the same
            // sizes and margins as the code row.
            llPwd.addView(etPassword, param);
            llPwd.addView(btnRegister, param2);

        }

    }
}
