/*
 * Builds the phone-binding form: a guest line, a verification-code field with its get-code button,
 * a password field and a bind button, all inside centerContainer. initView first calls the helpers
 * that create the widgets and add the guest line, then reads the code-field and code-button sizes
 * and places the remaining four widgets. Portrait stacks them one per row. Landscape groups them
 * into two horizontal rows inside a RelativeLayout: the code field with its button, and the
 * password field with the bind button.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

/**
 * @Description 绑定手机UI类。
 */
public class BindPhoneAccountView extends BaseRelativeLayout {
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnUpgrade;

    public BindPhoneAccountView(Context context) {
        super(context);
    }

    /**
     * The helper calls must come first, because they assign etVercode, btnVercode, etPassword and
     * btnUpgrade, which the placement code below adds. showGuestInfo also adds its row to
     * centerContainer first, so it sits above everything else.
     */
    @Override
    public void initView() {
        //游客信息
        showGuestInfo();
        //输入验证码
        newVercodeEditText();
        //获取验证码
        newVercodeBtn();
        //输入密码
        newPasswordEditText();
        //立即绑定
        newUpgradeBtn();

        // Both size entries are read as width then height. The code-field size is also used for
        // the password field, and the code-button size for the bind button.
        int[] size1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE,index);
        int[] size2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE,index);
        final int editVercodeWidth = size1[0];
        final int editVercodeHeight = size1[1];
        final int btnVercodeWidth = size2[0];
        final int btnVercodeHeight = size2[1];
        if(isPortrait){
            LinearLayout.LayoutParams layoutVerCode = new LinearLayout.LayoutParams(editVercodeWidth,editVercodeHeight);
            // The top gap is 80% of the text size, truncated; for example, mTextSize 30 gives
            // 24px.
            layoutVerCode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode,layoutVerCode);
            LinearLayout.LayoutParams layoutParamBtnCode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            layoutParamBtnCode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode,layoutParamBtnCode);
            // The password field and bind button reuse the same LayoutParams objects as the code
            // field and its button. addView keeps that object, so editing its fields later changes
            // both views of each pair.
            centerContainer.addView(etPassword,layoutVerCode);
            centerContainer.addView(btnUpgrade,layoutParamBtnCode);
        }else {
            // In landscape a RelativeLayout holds the two rows; it takes the parent's full height
            // and wraps its width.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout,layoutParams1);


            LinearLayout linearLayout1 = new LinearLayout(mContext);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id is what the second row anchors to; without the BELOW rule both rows
            // would overlap at the top of the RelativeLayout.
            linearLayout1.setId(View.generateViewId());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = (int) (mTextSize * 0.8);
            relativeLayout.addView(linearLayout1,layoutParams2);

            LinearLayout.LayoutParams layoutVerCode = new LinearLayout.LayoutParams(editVercodeWidth,editVercodeHeight);
            linearLayout1.addView(etVercode,layoutVerCode);
            LinearLayout.LayoutParams layoutParamBtnCode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            linearLayout1.addView(btnVercode,layoutParamBtnCode);

            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setId(View.generateViewId());
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = (int) (mTextSize * 0.8);
            // Places the second row under the first using the id generated above, with the 0.8
            // text-size top margin added on top.
            layoutParams3.addRule(RelativeLayout.BELOW,linearLayout1.getId());
            relativeLayout.addView(linearLayout2,layoutParams3);
            // The second row shares layoutVerCode and layoutParamBtnCode with the first row, so
            // the two rows end up with identical widths.
            linearLayout2.addView(etPassword,layoutVerCode);
            linearLayout2.addView(btnUpgrade,layoutParamBtnCode);
        }


    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("ui5_hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext,false,true);
        String verCodeTextBtn = String.format(getString("ui5_btn_vercode"),60);
        btnVercode.getTv().setText(verCodeTextBtn);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("ui5_hint_password"));
    }

    private void newUpgradeBtn() {
        btnUpgrade = new BaseButton(mContext,false,true);
        btnUpgrade.getTv().setText(getString("ui5_btn_upgrade"));
    }

    /**
     * Adds a centred horizontal row holding one guest text line, filled by formatting the guest
     * template with a fixed string. The TextView is not kept in a field, so nothing in this class
     * can change its text after initView.
     */
    private void showGuestInfo() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        centerContainer.addView(linearLayout,layoutParams1);
        TextView textView = new TextView(mContext);
        // 80% of the text size in pixels, matching the notice lines of the other forms.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_help_center")));
        String username = String.format(getString("ui5_guest"),"+xxx xxxxxx");
        textView.setText(username);

        linearLayout.addView(textView);
    }

    /**
     * Each call returns a new list holding a new button; the caller must use the instance it
     * receives.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
