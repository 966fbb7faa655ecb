/*
 * Builds an email-binding form. A notice line, a password field, an email field, a
 * verification-code field with its get-code button, and a confirm button are stacked in one
 * vertical LinearLayout. initView reads three fixed sizes from FixSizeUtil. It puts the code field
 * and its button on separate rows when isPortrait is true, and side by side on one row otherwise.
 * In portrait the finished column goes into centerContainer; in landscape centerContainer is
 * hidden and the column is centred inside container instead. Every field is assigned only in
 * initView, so callers must wait for it before using the getters.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BindEmailView extends BaseRelativeLayout {

    private TextView tvNotice;
    private BaseEditText etEmail;
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BaseButton btnConfirmBind;
    private BasePasswordEditText etPassword;

    public BindEmailView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Each getSize result is read as [width, height]. The BUTTON_PASSWORD_RETRIEVAL size sets
        // the width of the notice and the full-row fields. EDITTEXT_VERCODE is used only for the
        // landscape code field. BUTTON_VERCODE sizes both the get-code button and the confirm
        // button.
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] vercodeEtSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] vercodeBtnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int etWith = etSize[0];
        int etHeight = etSize[1];
        int vercodeEtWith = vercodeEtSize[0];
        int vercodeEtHeight = vercodeEtSize[1];
        int vercodeBtnWith = vercodeBtnSize[0];
        int vercodeBtnHeight = vercodeBtnSize[1];

        LinearLayout llContainer = new LinearLayout(mContext);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setId(View.generateViewId());
        //0，提示
        tvNotice = new TextView(mContext);
        // The notice text is 80% of mTextSize in pixels, so an mTextSize of 40 gives 32px text.
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        // The notice is filled from the ui5_notice_bind_email format with the literal "xxxxxx";
        // getTvNotice hands the same TextView to callers.
        String tvStr = String.format(getString("ui5_notice_bind_email"), "xxxxxx");
        tvNotice.setText(tvStr);

        LinearLayout.LayoutParams pNotice = new LinearLayout.LayoutParams(etWith, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only landscape gives the notice a top margin of half the text size, truncated by the int
        // cast (mTextSize 35 gives 17.5, so 17px). In portrait it sits at the top of the column
        // with no gap.
        if (!isPortrait) {
            pNotice.topMargin = (int)(mTextSize * 0.5);
        }
        pNotice.gravity = Gravity.CENTER_HORIZONTAL;
        llContainer.addView(tvNotice, pNotice);

        //1，密码
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("ui5_hint_password"));
        LinearLayout.LayoutParams pEmail = new LinearLayout.LayoutParams(etWith, etHeight);
        // pEmail is the password field's params. Each row below repeats the same half-text-size
        // top margin and horizontal centring, each with its own LayoutParams object.
        pEmail.topMargin = (int)(mTextSize * 0.5);;
        pEmail.gravity = Gravity.CENTER_HORIZONTAL;
        llContainer.addView(etPassword, pEmail);
        //2，邮箱
        etEmail = new BaseEditText(mContext);
        etEmail.getEditText().setHint(getString("ui5_hint_email"));
        LinearLayout.LayoutParams pEtEmail = new LinearLayout.LayoutParams(etWith, etHeight);
        pEtEmail.topMargin = (int)(mTextSize * 0.5);;
        pEtEmail.gravity = Gravity.CENTER_HORIZONTAL;
        llContainer.addView(etEmail, pEtEmail);
        //4,验证码输入框、验证码btn
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("ui5_hint_vercode"));
        btnVercode = new BaseButton(mContext, true, true);
        // The button label is formatted with 60; the get-code string holds no slot, so it is not shown.
        String btnStr = String.format(getString("ui5_btn_get_vercode"), 60);
        btnVercode.getTv().setText(btnStr);

        //竖屏：验证码输入框和btn各占一行
        if (isPortrait) {
            // In portrait the code field takes the full-row width and height from etSize, not the
            // EDITTEXT_VERCODE size, so it lines up with the password and email fields above it.
            LinearLayout.LayoutParams pEtVercode = new LinearLayout.LayoutParams(etWith, etHeight);
            pEtVercode.topMargin = (int)(mTextSize * 0.5);;
            pEtVercode.gravity = Gravity.CENTER_HORIZONTAL;
            llContainer.addView(etVercode, pEtVercode);

            LinearLayout.LayoutParams pBtnVercode = new LinearLayout.LayoutParams(vercodeBtnWith, vercodeBtnHeight);
            pBtnVercode.topMargin = (int)(mTextSize * 0.5);;
            pBtnVercode.gravity = Gravity.CENTER_HORIZONTAL;
            llContainer.addView(btnVercode, pBtnVercode);
        }
        else {//横屏：验证码输入框和btn放一行
            // The horizontal row wraps its children, so its width is the code field width plus the
            // button width plus the button's left margin. The row carries the top margin and
            // centring that each child carries in portrait.
            LinearLayout llVercode = new LinearLayout(mContext);
            llVercode.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams pVercodeLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pVercodeLl.topMargin = (int)(mTextSize * 0.5);;
            pVercodeLl.gravity = Gravity.CENTER_HORIZONTAL;
            llContainer.addView(llVercode, pVercodeLl);
            //4.1输入框
            LinearLayout.LayoutParams pEtVercode = new LinearLayout.LayoutParams(vercodeEtWith, vercodeEtHeight);
            llVercode.addView(etVercode, pEtVercode);
            //4.2btn
            LinearLayout.LayoutParams pBtnVercode = new LinearLayout.LayoutParams(vercodeBtnWith, vercodeBtnHeight);
            pBtnVercode.leftMargin = (int)(mTextSize * 0.5);;
            llVercode.addView(btnVercode, pBtnVercode);
        }

        //4.3,确定按钮
        btnConfirmBind = new BaseButton(mContext, true, true);
        btnConfirmBind.getTv().setText(getString("ui5_confirm_bind"));
        LinearLayout.LayoutParams pConfBtn = new LinearLayout.LayoutParams(vercodeBtnWith, vercodeBtnHeight);
        pConfBtn.topMargin = (int)(mTextSize * 0.5);
        pConfBtn.gravity = Gravity.CENTER_HORIZONTAL;
        llContainer.addView(btnConfirmBind, pConfBtn);

        // Portrait adds the column to centerContainer. Landscape sets centerContainer to GONE so
        // it takes no space, then places the column in container at full width and centred in both
        // directions.
        if (isPortrait) {
            centerContainer.addView(llContainer);
        }
        else {
            centerContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(llContainer, p);
        }
    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper. Before initView runs,
     * etEmail is still null and this call throws a NullPointerException.
     */
    public EditText getEtEmail() {
        return etEmail.getEditText();
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public BaseButton getBtnConfirmBind() {
        return btnConfirmBind;
    }

    /**
     * Unlike the other field getters, this returns the BasePasswordEditText wrapper. Callers reach
     * its text field through getEt(), as initView does when setting the hint.
     */
    public BasePasswordEditText getEtPassword() {
        return etPassword;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
