/*
 * Builds a form in centerContainer with a guest line, a verification-code field and its button,
 * then a password field and a button labelled from ui5_btn_upgrade. initView first adds the guest
 * line and creates the four widgets through the new... helpers, then reads two fixed sizes and
 * places them. In portrait all four are stacked; in landscape each pair shares one horizontal row,
 * with the password row placed below the code row.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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
        // The order matters here. showGuestInfo adds its row to centerContainer at once, so it
        // must run before anything else to stay on top. The four helpers must also set the fields
        // before the layout code below adds them, since adding a null child fails.
        showGuestInfo();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newUpgradeBtn();

        int[] etVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int etVercodeWidth = etVercodeSize[0];
        int etVercodeHeight = etVercodeSize[1];
        int btnVercodeWidth = btnVercodeSize[0];
        int btnVercodeHeight = btnVercodeSize[1];

        if (isPortrait) {
            // In portrait the password field and the upgrade button reuse lpVercode and
            // lpBtnVercode. They therefore get the same size and the same 0.8-text-size top margin
            // as the code pair (mTextSize 40 gives 32px).
            LinearLayout.LayoutParams lpVercode = new LinearLayout.LayoutParams(etVercodeWidth, etVercodeHeight);
            lpVercode.topMargin = (int)(mTextSize * 0.8);;
            centerContainer.addView(etVercode, lpVercode);
            LinearLayout.LayoutParams lpBtnVercode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            lpBtnVercode.topMargin = (int)(mTextSize * 0.8);;
            centerContainer.addView(btnVercode, lpBtnVercode);

            centerContainer.addView(etPassword, lpVercode);
            centerContainer.addView(btnUpgrade, lpBtnVercode);

        }
        else {
            // Landscape wraps both rows in a RelativeLayout added to centerContainer. The code row
            // needs a generated id so the password row can be ruled BELOW it.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams lpRl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, lpRl);

            LinearLayout llVercode = new LinearLayout(mContext);
            llVercode.setOrientation(LinearLayout.HORIZONTAL);
            llVercode.setId(View.generateViewId());
            RelativeLayout.LayoutParams lpLl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the rows carry top margins. Inside each row the field and button touch, since
            // neither child's params sets a margin.
            lpLl.topMargin = (int)(mTextSize * 0.8);;
            relativeLayout.addView(llVercode, lpLl);

            LinearLayout.LayoutParams lpEtVercode = new LinearLayout.LayoutParams(etVercodeWidth, etVercodeHeight);
            llVercode.addView(etVercode, lpEtVercode);
            LinearLayout.LayoutParams lpBtnVercode = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            llVercode.addView(btnVercode, lpBtnVercode);

            LinearLayout llPassword = new LinearLayout(mContext);
            llPassword.setId(View.generateViewId());
            llPassword.setOrientation(LinearLayout.HORIZONTAL);
            // lpLl is replaced with a new object instead of being edited, because the first one is
            // still attached to the code row; adding the BELOW rule to it would change that row's
            // params too.
            lpLl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpLl.topMargin = (int)(mTextSize * 0.8);;
            lpLl.addRule(RelativeLayout.BELOW, llVercode.getId());
            relativeLayout.addView(llPassword, lpLl);

            // The password pair reuses the code row's child params, so the password field gets the
            // EDITTEXT_VERCODE size and the upgrade button gets the BUTTON_VERCODE size.
            llPassword.addView(etPassword, lpEtVercode);
            llPassword.addView(btnUpgrade, lpBtnVercode);
        }
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("ui5_hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        // The ui5_btn_vercode string is formatted with 60 before it becomes the button label.
        btnVercode.getTv().setText(String.format(getString("ui5_btn_vercode"), 60));
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("ui5_hint_password"));
    }

    private void newUpgradeBtn() {
        btnUpgrade = new BaseButton(mContext, false, true);
        btnUpgrade.getTv().setText(getString("ui5_btn_upgrade"));
    }

    private void showGuestInfo() {
        LinearLayout llContent = new LinearLayout(mContext);
        llContent.setOrientation(LinearLayout.HORIZONTAL);
        llContent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        centerContainer.addView(llContent, lp);

        TextView tvGuest = new TextView(mContext);
        tvGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvGuest.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        // The guest line is ui5_guest filled with the literal "+xxx xxxxxx", drawn at 80% of
        // mTextSize in the ui5_text_help_center colour.
        String str = String.format(getString("ui5_guest"), "+xxx xxxxxx");
        tvGuest.setText(str);
        llContent.addView(tvGuest);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
