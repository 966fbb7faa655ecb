/*
 * Builds the account-upgrade screen: a guest line, a verification-code field with its request
 * button, and a password field with the upgrade button. initView creates the widgets first, then
 * lays them out by orientation. In portrait they stack in centerContainer. In landscape two
 * horizontal rows go into a RelativeLayout inside centerContainer, with the password row anchored
 * below the code row by id. The guest line is added to centerContainer while it is being built, so
 * it stays above the form in both orientations.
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

public class PhoneUpgradeView extends BaseRelativeLayout{

    private TextView tvPhoneNumber;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;
    private LinearLayout agreementLayout;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * Assigned only in getBottomBtnList, so it is null before that call.
     */
    private BaseButton btnProblem;

    public PhoneUpgradeView(Context context, int index, String pageName) {
        super(context, index, pageName);
    }

    @Override
    public void initView() {
        // Unlike the other builders, this one adds its label to centerContainer at once, which
        // makes the label the first child, ahead of the form.
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        // {width, height} in pixels. The code-field and code-button sizes also serve the password
        // field and the upgrade button.
        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int etW = sizes[0];
        int etH = sizes[1];
        int btnW = btnSize[0];
        int btnH = btnSize[1];
        if (isPortrait) {
            //竖屏
            //vercode
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(etW,etH);
            etVercodeLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode,etVercodeLp);

            //get vercode btn
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnW,btnH);
            btnLp.topMargin = (int) (mTextSize * 0.8);
            // The same LayoutParams objects go to the password field and the upgrade button below,
            // so each field pair and each button pair share size and margins.
            centerContainer.addView(btnVercode,btnLp);

            //password
            centerContainer.addView(etPassword,etVercodeLp);

            //do upgrade btn
            centerContainer.addView(btnRegister,btnLp);
        } else {
            // This RelativeLayout wraps its width and fills centerContainer's height, and it holds
            // the two rows positioned by rules.
            RelativeLayout rootLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(rootLayout,rlLp);

            LinearLayout llCodeLayout = new LinearLayout(mContext);
            llCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The id must be set before the BELOW rule reads it. Without one, the password row
            // would have no anchor to sit under.
            llCodeLayout.setId(View.generateViewId());
            RelativeLayout.LayoutParams llCodeLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            llCodeLayoutLp.topMargin = (int) (mTextSize * 0.8);
            rootLayout.addView(llCodeLayout,llCodeLayoutLp);

            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(etW,etH);
            llCodeLayout.addView(etVercode,etVercodeLp);

            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnW, btnH);
            btnLp.leftMargin = (int) (mTextSize * 0.8);
            // The left margin of 0.8 × mTextSize separates the button from the field, and a small
            // top offset of 0.1 × mTextSize (4 px at mTextSize 40) moves the button down.
            btnLp.topMargin = (int) (mTextSize * 0.1);
            llCodeLayout.addView(btnVercode, btnLp);

            LinearLayout llPasswordLayout = new LinearLayout(mContext);
            llPasswordLayout.setId(View.generateViewId());
            llPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams llPasswordLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            llPasswordLayoutLp.topMargin = (int) (mTextSize * 0.8);
            // Places the password row under the code row, with a gap of 0.8 × mTextSize.
            llPasswordLayoutLp.addRule(RelativeLayout.BELOW, llCodeLayout.getId());
            rootLayout.addView(llPasswordLayout,llPasswordLayoutLp);

            // The code row's params are reused here, so the password row gets the same field size
            // and button spacing, including the 0.1 × mTextSize top offset.
            llPasswordLayout.addView(etPassword, etVercodeLp);
            llPasswordLayout.addView(btnRegister, btnLp);
        }
    }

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
        String hintPwStr = getString("ui5_hint_password");
        etPassword.getEt().setHint(hintPwStr);
    }

    /**
     * Same BaseButton style as the code button, but labelled with the upgrade string.
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext,true,true);
        String btnRegisterStr = getString("ui5_btn_upgrade");
        btnRegister.getTv().setText(btnRegisterStr);
    }

    /**
     * Builds an agreement row of a square icon and highlighted terms text, without a generated id.
     * Each call replaces agreementLayout, ivAgree and tvAgreement.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        int agreementSize = (int) (mTextSize * 0.8);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone_agreement"));
        // Every stored value except DISAGREE shows the icon as selected.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);

        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams agreeLp = new LinearLayout.LayoutParams(agreementSize, agreementSize);
        agreementLayout.addView(ivAgree, agreeLp);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        // The text is 85% of the 0.8 × mTextSize icon, so at mTextSize 40 it is 27.2 px.
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, agreementSize * 0.85f);
        agreementLayout.addView(tvAgreement);
    }

    /**
     * Applies the base colour over the whole entrance text, then adds the highlight colour and an
     * underline on each title's first occurrence. A title missing from the text makes indexOf
     * return -1, and setSpan then throws.
     */
    private SpannableString highlightAgreement() {
        String userAgreement = getString("ui5_user_agreement");
        String secretAgreement = getString("ui5_secret_agreement");
        String phoneAgreement = getString("ui5_agreement_entrance");

        int posUser = phoneAgreement.indexOf(userAgreement);
        int posSecret = phoneAgreement.indexOf(secretAgreement);

        int normalColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_agreement"));
        int highColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_read_and_privacy"));

        SpannableString ss = new SpannableString(phoneAgreement);
        ss.setSpan(new ForegroundColorSpan(normalColor), 0, phoneAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(highColor), posUser, posUser + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), posUser, posUser + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置下划线文本

        ss.setSpan(new ForegroundColorSpan(highColor), posSecret, posSecret + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), posSecret, posSecret + secretAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置下划线文本

        return ss;
    }

    /**
     * Builds the guest line by formatting the ui5_guest string with an empty argument, colours it
     * with the help-centre colour, and adds it straight to centerContainer.
     */
    private void showMemberPhoneNumber() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        String hintTvStr = getString("ui5_guest");
        String phoneStr = String.format(hintTvStr, "");
        textView.setText(phoneStr);
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            textViewLp.topMargin = (int) (mTextSize * 0.8);
        }else {
            // The cast binds before the multiplication, so a fractional mTextSize is truncated
            // first: 40.6 gives 120, not 121. Portrait uses (int)(mTextSize × 0.8) instead.
            textViewLp.topMargin = (int) mTextSize * 3;
        }
        centerContainer.addView(textView,textViewLp);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText of the code wrapper.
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

    /**
     * Rebuilds btnProblem with a question-mark icon on every call and returns it as the only
     * bottom button, replacing any earlier instance held in the field.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext,false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
