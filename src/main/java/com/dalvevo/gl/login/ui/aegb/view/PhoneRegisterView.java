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
 * 描述：手机注册,验证码输入
 */
public class PhoneRegisterView extends BaseRelativeLayout {
    private LinearLayout llPhoneNumber;

    private LinearLayout agreementLayout;

    private BaseButton btnRegister;
    private BaseButton btnBottomRegister;
    private BaseButton btnVercode;

    private BaseEditText etVercode;

    private BasePasswordEditText etPassword;

    private ImageView ivAgree;

    private TextView tvAgreement;
    private TextView tvPhoneNumber;
    private BaseButton btnProblem;

    public PhoneRegisterView(Context context, int index, String dialogName) {
        super(context, index, dialogName);
    }

    /**
     * Colours the whole agreement entrance text with gl_text_agreement, then adds the
     * gl_text_read_and_privacy colour and an underline over the user-agreement and privacy phrases
     * found inside it. gl_agreement_entrance must contain both phrases: indexOf returns -1 for a
     * missing one, and setSpan rejects a negative start. Only the first occurrence of each phrase
     * is styled.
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
        // The base colour covers the entire text; the phrase spans added after it overlay just
        // their own ranges.
        spannableString.setSpan(new ForegroundColorSpan(color1), 0, agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start1, start1 + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start1, start1 + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, start2 + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start2, start2 + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a centred horizontal row with a square checkbox image followed by the highlighted
     * agreement text. Sizes derive from mTextSize: with mTextSize 40 the image is 32×32 px and the
     * text is 27.2 px.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(View.generateViewId());

        int size = (int) (mTextSize * 0.8);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone_agreement"));
        // The image's selected state mirrors the saved agreement choice; only DISAGREE clears it,
        // and any other stored value shows it selected.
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
        etPassword.setId(View.generateViewId());
        etPassword.getEt().setHint(getString("gl_hint_password"));
    }

    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.getTv().setText(getString("gl_btn_register"));

        btnBottomRegister = new BaseButton(mContext, true, true);
        btnBottomRegister.getTv().setText(getString("gl_btn_register"));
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
     * Creates the label/number pair, stacked vertically in portrait and side by side in landscape.
     * It only builds the views; initView decides where llPhoneNumber is added.
     */
    private void showMemberPhoneNumber() {
        llPhoneNumber = new LinearLayout(mContext);
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }

        TextView tvPhoneInfo = new TextView(mContext);
        tvPhoneInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        tvPhoneInfo.setText(getString("gl_register_phone_number"));
        llPhoneNumber.addView(tvPhoneInfo);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_member_phone_number")));
        tvPhoneNumber.setText("+xxx xxxxxx");
        llPhoneNumber.addView(tvPhoneNumber);
    }

    /**
     * Builds a fresh problem button with a question-mark icon on each call and stores it in
     * btnProblem. getBtnProblem therefore returns the button from the latest call, or null before
     * any call.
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

    public BaseButton getBtnBottomRegister() {
        return btnBottomRegister;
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

    /**
     * Returns the inner EditText, not the wrapper; calling it before initView throws
     * NullPointerException because etPassword is still null.
     */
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
     * The helper calls must run first because the layout code below adds the fields they assign.
     * newAgreementLayout is called inside each branch, just before its row is added.
     */
    @Override
    public void initView() {
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        // Each size array is read as [width, height] for the current index.
        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] sizesBtnCode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int width = sizes[0];
        int height = sizes[1];
        int btnWidth = sizesBtnCode[0];
        int btnHeight = sizesBtnCode[1];
        LinearLayout.LayoutParams param;
        LinearLayout.LayoutParams param2;
        LinearLayout ll;
        // Portrait stacks everything in centerContainer in this order: phone line, code field,
        // code button, password field, register button, agreement row.
        if (isPortrait) {
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerContainer.addView(llPhoneNumber, param);

            param = new LinearLayout.LayoutParams(width, height);
            param.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, param);

            param2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            param2.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, param2);

            // Reusing param and param2 gives the password field the code field's size and top
            // margin, and gives the register button the code button's size and margin.
            centerContainer.addView(etPassword, param);
            centerContainer.addView(btnRegister, param2);
            newAgreementLayout();
            param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side margins of twice the text size keep the agreement row inset, e.g. 80 px on each
            // side with mTextSize 40.
            param2.setMargins((int) (mTextSize * 2f), (int) (mTextSize * 0.5), (int) (mTextSize * 2f), 0);
            centerContainer.addView(agreementLayout, param2);
        } else {
            RelativeLayout.LayoutParams rp;
            // Landscape widens the fields by a quarter and shortens them to 80%, e.g. 400×100
            // becomes 500×80.
            width = (int) (width * 1.0 + width * 0.25);
            height = (int) (0.8 * height);
            // centerContainer is hidden, and the whole form is instead built in a new vertical
            // column that is added to container.
            centerContainer.setVisibility(View.GONE);
            ll = new LinearLayout(mContext);
            ll.setId(View.generateViewId());
            ll.setOrientation(LinearLayout.VERTICAL);
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = (int) (mTextSize * 0.5);
            param.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(llPhoneNumber, param);

            // First row: the code field, with the code button half a text size to its right.
            LinearLayout ll2 = new LinearLayout(mContext);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setId(View.generateViewId());

            param = new LinearLayout.LayoutParams(width, height);
            ll2.addView(etVercode, param);

            param2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            param2.leftMargin = (int) (mTextSize * 0.5);
            ll2.addView(btnVercode, param2);

            param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.bottomMargin = (int) (mTextSize * 0.5);
            param2.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(ll2, param2);

            // The ll2 variable is reused for a second row holding the password field and register
            // button, with the same sizes and spacing as the first row.
            ll2 = new LinearLayout(mContext);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setId(View.generateViewId());

            param = new LinearLayout.LayoutParams(width, height);
            ll2.addView(etPassword, param);

            param2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            param2.leftMargin = (int) (mTextSize * 0.5);
            ll2.addView(btnRegister, param2);

            param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.bottomMargin = (int) (mTextSize * 0.5);
            param2.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(ll2, param2);

            newAgreementLayout();
            param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.bottomMargin = (int) mTextSize;
            param2.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(agreementLayout, param2);

            // The column spans the container's width and is centred in it. The rows inside centre
            // themselves through the CENTER_HORIZONTAL gravity on their params.
            rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(ll, rp);
        }

    }
}
