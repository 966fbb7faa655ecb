/*
 * Builds the email-binding form as one vertical column: a notice line, a password field, an email
 * field, a verification-code field with its get-code button, and a confirm button. Every width and
 * height comes from FixSizeUtil entries for the current index. initView creates, fills and places
 * the widgets, and the getters then hand them to callers. Orientation decides both how the code
 * row is laid out and which parent holds the column: portrait stacks everything inside
 * centerContainer, while landscape puts the code field and button side by side and places the
 * column directly in container, with centerContainer hidden.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
    /**
     * These are assigned only in initView, so the getters below return null until initView has
     * run.
     */
    private TextView tvNotice;
    private BasePasswordEditText etPassword;
    private BaseEditText etEmail,etVercode;
    private BaseButton btnVercode,btnConfirmBind;

    public BindEmailView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Each size lookup yields a two-entry array read as width then height. The
        // password-retrieval size also sets the notice width and the email field size, so the
        // notice, password and email rows line up.
        int[] sizePass = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL,index);
        int[] sizeCode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE,index);
        // The code-button size is reused for the confirm button further down, so both buttons
        // share the same dimensions.
        int[] sizeCodeBtn = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE,index);
        //输入框与按钮的宽度，高度
        final int editWidth = sizePass[0];
        final int editHeight = sizePass[1];
        final int editVercodeWidth = sizeCode[0];
        final int editVercodeHeight = sizeCode[1];
        final int btnVercodeWidth = sizeCodeBtn[0];
        final int btnVercodeHeight = sizeCodeBtn[1];

        //整体布局
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(View.generateViewId());

        //绑定提示
        tvNotice = new TextView(mContext);
        // Text is 80% of the inherited text size in raw pixels; for example, mTextSize 30 gives
        // 24px.
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_help_center")));
        // The notice template takes one string argument, filled here with a fixed value;
        // getTvNotice exposes the view so its text can be set again later.
        String tips = String.format(getString("ui5_notice_bind_email"),"xxxxxx");
        tvNotice.setText(tips);
        // Half the text size, truncated: mTextSize 30 gives 15px and 25 gives 12px. It is used as
        // the gap above every row after the notice, and as the gap between the code field and its
        // button in landscape.
        int oneMargin = (int) (mTextSize * 0.5);
        LinearLayout.LayoutParams layoutParamsHint = new LinearLayout.LayoutParams(editWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only landscape gets a gap above the notice; in portrait the notice sits at the very top
        // of the column.
        if (!isPortrait) {
            layoutParamsHint.topMargin = (int) (mTextSize * 0.5);
        }
        // Centring each child horizontally keeps the fixed-width rows centred inside the vertical
        // column.
        layoutParamsHint.gravity=Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(tvNotice,layoutParamsHint);

        //密码输入框
        etPassword = new BasePasswordEditText(mContext);
        // BasePasswordEditText exposes its inner field through getEt, while BaseEditText uses
        // getEditText.
        etPassword.getEt().setHint(getString("ui5_hint_password"));
        LinearLayout.LayoutParams layoutParamsPassword = new LinearLayout.LayoutParams(editWidth, editHeight);
        layoutParamsPassword.topMargin = oneMargin;
        layoutParamsPassword.gravity=Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(etPassword,layoutParamsPassword);

        //邮箱地址输入框
        etEmail = new BaseEditText(mContext);
        etEmail.getEditText().setHint(getString("ui5_hint_email"));

        LinearLayout.LayoutParams layoutParamsEmail = new LinearLayout.LayoutParams(editWidth, editHeight);
        layoutParamsEmail.topMargin = oneMargin;
        layoutParamsEmail.gravity=Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(etEmail,layoutParamsEmail);

        //验证码输入框
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("ui5_hint_vercode"));

        //获取验证码按钮
        btnVercode = new BaseButton(mContext,true,true);
        // The get-code label is formatted with 60, the same number a countdown would start from; the
        // get-code string holds no format argument, so the label shows no number.
        String verCodeTextBtn = String.format(getString("ui5_btn_get_vercode"), 60);
        btnVercode.getTv().setText(verCodeTextBtn);

        // Portrait stacks the code field at full field width with the button beneath it. Landscape
        // wraps both in a horizontal row instead, so the narrower code-field size applies there.
        if(isPortrait) {
            LinearLayout.LayoutParams layoutParamCode = new LinearLayout.LayoutParams(editWidth, editHeight);
            layoutParamCode.topMargin = oneMargin;
            layoutParamCode.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(etVercode, layoutParamCode);

            LinearLayout.LayoutParams layoutParamBtnCode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            layoutParamBtnCode.topMargin = oneMargin;
            layoutParamBtnCode.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(btnVercode, layoutParamBtnCode);

        }else {
            // The row wraps its content and is centred through its own gravity, so its width is
            // the code field plus the margin plus the button.
            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParamsCode = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsCode.topMargin = oneMargin;
            layoutParamsCode.gravity=Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(linearLayout2,layoutParamsCode);

            LinearLayout.LayoutParams layoutVerCode = new LinearLayout.LayoutParams(editVercodeWidth, editVercodeHeight);
            linearLayout2.addView(etVercode,layoutVerCode);
            LinearLayout.LayoutParams layoutParamBtnCode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            // Putting the left margin on the button rather than the field places the gap between
            // the two.
            layoutParamBtnCode.leftMargin = oneMargin;
            linearLayout2.addView(btnVercode,layoutParamBtnCode);
        }

        //确认绑定按钮
        btnConfirmBind = new BaseButton(mContext,true,true);
        btnConfirmBind.getTv().setText(getString("ui5_confirm_bind"));

        // The confirm button reuses the code-button size.
        LinearLayout.LayoutParams layoutParamBtnBind = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
        layoutParamBtnBind.topMargin = oneMargin;
        layoutParamBtnBind.gravity=Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(btnConfirmBind,layoutParamBtnBind);
        if(isPortrait) {
            centerContainer.addView(linearLayout);
        }else {
            // In landscape the shared centerContainer is hidden and the column is centred in
            // container instead. The MATCH_PARENT width, together with each child's horizontal
            // gravity, keeps the rows centred.
            centerContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(linearLayout,layoutParams);
        }
    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    /**
     * Returns the inner EditText, unlike getEtPassword which returns the wrapper; it dereferences
     * etEmail, so initView must already have run.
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

    public BasePasswordEditText getEtPassword() {
        return etPassword;
    }

    /**
     * Each call builds a new list holding a new button. Nothing here keeps a reference to it, so
     * the caller must wire up the instance it receives.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
