/*
 * Builds a guest-upgrade screen with a guest-info line, a verification-code field and button, a
 * password field and an upgrade button. initView first creates every view through the private
 * helpers, then arranges them by orientation. Portrait stacks all four views in centerContainer.
 * Landscape puts them in two horizontal rows inside a RelativeLayout: code field and button on
 * top, password field and upgrade button below.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneAccountView extends BaseRelativeLayout {

    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnUpgrade;

    public BindPhoneAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // showGuestInfo has to run first because it adds its row to centerContainer immediately.
        // That keeps the guest line above everything added afterwards, in both orientations.
        showGuestInfo();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newUpgradeBtn();

        // The password field and upgrade button reuse the code-field and code-button sizes, so all
        // four views take only two sizes.
        int[] textSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_VERCODE, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_VERCODE, index);
        int textWidth = textSize[0];
        int textHeight = textSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        if (isPortrait) {
            // etParam and btnParam are each passed to two views. The password field and upgrade
            // button therefore share LayoutParams objects with the code field and code button, and
            // a change to either object moves both views.
            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(textWidth, textHeight);
            // Rows are spaced by 0.8 of the text size, truncated to pixels. For example, an
            // mTextSize of 40 gives 32 px.
            etParam.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParam.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, btnParam);

            centerContainer.addView(etPassword, etParam);

            centerContainer.addView(btnUpgrade, btnParam);
        } else {
            // The bottom row carries a BELOW rule on the top row's generated id. The top row must
            // get its id before that rule is added, or the rows would overlap.
            RelativeLayout horizontalLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(horizontalLayout, horizontalParams);

            LinearLayout topLayout = new LinearLayout(mContext);
            topLayout.setOrientation(LinearLayout.HORIZONTAL);
            topLayout.setId(View.generateViewId());
            RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParam.topMargin = (int) (mTextSize * 0.8);
            horizontalLayout.addView(topLayout, linearParam);

            // Views inside each landscape row are added without margins, so each field directly
            // touches its button.
            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(textWidth, textHeight);
            topLayout.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            topLayout.addView(btnVercode, btnParam);

            LinearLayout bottomLayout = new LinearLayout(mContext);
            bottomLayout.setId(View.generateViewId());
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = (int) (mTextSize * 0.8);
            layoutParam.addRule(RelativeLayout.BELOW, topLayout.getId());
            horizontalLayout.addView(bottomLayout, layoutParam);

            bottomLayout.addView(etPassword, etParam);

            bottomLayout.addView(btnUpgrade, btnParam);
        }
    }

    private void newVercodeEditText() {
        // The code field always uses background type 9, whatever the orientation.
        etVercode = new BaseEditText(mContext, 9);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(7);
        // Uses the btn_vercode string, not the btn_get_vercode key used by the email screen,
        // formatted with 60.
        String strVercode = String.format(getString("btn_vercode"), 60);
        btnVercode.getTv().setText(strVercode);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        // The password field is always type 9 here. The email and change-password screens switch
        // to 8 in landscape.
        etPassword.setBackgroundType(9);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    private void newUpgradeBtn() {
        btnUpgrade = new BaseButton(mContext, false, true);
        btnUpgrade.setTextColorSign(7);
        btnUpgrade.getTv().setText(getString("btn_upgrade"));
    }

    private void showGuestInfo() {
        LinearLayout horizontalLayout = new LinearLayout(mContext);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerContainer.addView(horizontalLayout, linearParams);

        TextView account = new TextView(mContext);
        account.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        account.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui_text_help_center")));
        // A fixed literal is formatted into the guest string. The TextView is held only in a
        // local, so nothing can update it after initView.
        String text = String.format(getString("guest"), "+xxx xxxxxx");
        account.setText(text);
        horizontalLayout.addView(account);
    }

    /**
     * Returns a new single-item list with a fresh help-center button on every call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();
        BaseButton help = new BaseButton(mContext, true, false);
        help.getTv().setText(getString("user_help_center"));
        buttons.add(help);
        return buttons;
    }
}
