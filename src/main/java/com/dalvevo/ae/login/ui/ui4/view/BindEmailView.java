/*
 * Builds the email-binding screen as one vertical LinearLayout holding a notice line, a password
 * field, an email field, a verification-code field with its button, and a confirm button. Field
 * sizes come from FixSizeUtil for the current index, and every gap is derived from mTextSize. In
 * portrait the column is added to centerContainer. In landscape centerContainer is hidden, the
 * column goes into container above divideLine, and the code field and its button sit side by side.
 * Each field is assigned only inside initView, so the getters return the views that call built.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
        // Each getSize result is read as [width, height]. The notice, password and email rows all
        // take their width from the BUTTON_PASSWORD_RETRIEVAL size, so those three rows line up.
        int[] emailSize = FixSizeUtil.getInstance()
                .getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] vercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.EDITTEXT_VERCODE, index);
        int[] btnVercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_VERCODE, index);

        int emailWidth = emailSize[0];
        int emailHeight = emailSize[1];
        int vercodeWidth = vercodeSize[0];
        int vercodeHeight = vercodeSize[1];
        int vercodeBtnWidth = btnVercodeSize[0];
        int vercodeBtnHeight = btnVercodeSize[1];

        LinearLayout markCenterContainer = new LinearLayout(mContext);
        markCenterContainer.setOrientation(LinearLayout.VERTICAL);
        markCenterContainer.setId(View.generateViewId());

        tvNotice = new TextView(mContext);
        // The notice is 80% of the shared text size, in raw pixels. For example, an mTextSize of
        // 40 gives 32 px.
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui_text_help_center")));
        // A fixed literal is formatted into notice_bind_email. Callers can replace the whole text
        // later through getTvNotice.
        String notice = String.format(getString("notice_bind_email"), "xxxxxx");
        tvNotice.setText(notice);
        LinearLayout.LayoutParams noticeParam;
        // Both branches set the same width and centering; only the top margin differs. It is three
        // text sizes in portrait and half a text size in landscape, so an mTextSize of 40 gives
        // 120 px versus 20 px.
        if (isPortrait) {
            noticeParam = new LinearLayout.LayoutParams(emailWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            noticeParam.topMargin = (int) (mTextSize * 3);
            noticeParam.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            noticeParam = new LinearLayout.LayoutParams(emailWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            noticeParam.topMargin = (int) (mTextSize * 0.5);
            noticeParam.gravity = Gravity.CENTER_HORIZONTAL;
        }
        markCenterContainer.addView(tvNotice, noticeParam);

        // The two orientations differ only in the background type passed: 9 in portrait and 8 in
        // landscape. The email field below follows the same split, while the code field always
        // gets 9.
        if (isPortrait) {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(9);
        } else {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(8);
        }
        etPassword.getEt().setHint(getString("hint_password"));
        LinearLayout.LayoutParams passwordParam = new LinearLayout.LayoutParams(emailWidth, emailHeight);
        // Every row after the notice is spaced by half a text size, truncated to whole pixels.
        passwordParam.topMargin = (int) (mTextSize * 0.5);
        passwordParam.gravity = Gravity.CENTER_HORIZONTAL;
        markCenterContainer.addView(etPassword, passwordParam);

        if (isPortrait) {
            etEmail = new BaseEditText(mContext, 9);
        } else {
            etEmail = new BaseEditText(mContext, 8);
        }
        etEmail.getEditText().setHint(getString("hint_email"));
        LinearLayout.LayoutParams emailParam;
        emailParam = new LinearLayout.LayoutParams(emailWidth, emailHeight);
        emailParam.topMargin = (int) (mTextSize * 0.5);
        emailParam.gravity = Gravity.CENTER_HORIZONTAL;
        markCenterContainer.addView(etEmail, emailParam);

        // The code field and its button are created before the orientation split because both
        // branches add them, either as separate rows or as one horizontal pair.
        etVercode = new BaseEditText(mContext, 9);
        etVercode.getEditText().setHint(getString("hint_vercode"));

        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(7);
        // btn_get_vercode holds no format argument, so the 60 it is formatted with is not shown.
        String strVercode = String.format(getString("btn_get_vercode"), 60);
        btnVercode.getTv().setText(strVercode);

        // In portrait the code field takes the full email width and height, and the button sits on
        // its own centered row below it at the BUTTON_VERCODE size.
        if (isPortrait) {
            LinearLayout.LayoutParams vercodeParam;
            vercodeParam = new LinearLayout.LayoutParams(emailWidth, emailHeight);
            vercodeParam.topMargin = (int) (mTextSize * 0.5);
            vercodeParam.gravity = Gravity.CENTER_HORIZONTAL;
            markCenterContainer.addView(etVercode, vercodeParam);

            LinearLayout.LayoutParams btnVercodeParam;
            btnVercodeParam = new LinearLayout.LayoutParams(vercodeBtnWidth, vercodeBtnHeight);
            btnVercodeParam.topMargin = (int) (mTextSize * 0.5);
            btnVercodeParam.gravity = Gravity.CENTER_HORIZONTAL;
            markCenterContainer.addView(btnVercode, btnVercodeParam);
        } else {
            // In landscape a wrap-content horizontal row holds the code field at the
            // EDITTEXT_VERCODE size, with the button to its right half a text size away. The row
            // itself carries the top margin and the centering.
            LinearLayout vercodeLayout = new LinearLayout(mContext);
            vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams vercodeLayoutParam;
            vercodeLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            vercodeLayoutParam.topMargin = (int) (mTextSize * 0.5);
            vercodeLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            markCenterContainer.addView(vercodeLayout, vercodeLayoutParam);

            LinearLayout.LayoutParams vercodeParam;
            vercodeParam = new LinearLayout.LayoutParams(vercodeWidth, vercodeHeight);
            vercodeLayout.addView(etVercode, vercodeParam);

            LinearLayout.LayoutParams btnVercodeParam;
            btnVercodeParam = new LinearLayout.LayoutParams(vercodeBtnWidth, vercodeBtnHeight);
            btnVercodeParam.leftMargin = (int) (mTextSize * 0.5);
            vercodeLayout.addView(btnVercode, btnVercodeParam);
        }

        btnConfirmBind = new BaseButton(mContext, false, true);
        btnConfirmBind.setTextColorSign(7);
        btnConfirmBind.getTv().setText(getString("confirm_bind"));
        LinearLayout.LayoutParams confirmParam;
        // The confirm button reuses the verification button's size, so both buttons have matching
        // dimensions.
        confirmParam = new LinearLayout.LayoutParams(vercodeBtnWidth, vercodeBtnHeight);
        confirmParam.topMargin = (int) (mTextSize * 0.5);
        confirmParam.gravity = Gravity.CENTER_HORIZONTAL;
        markCenterContainer.addView(btnConfirmBind, confirmParam);

        // In landscape centerContainer is set to GONE. The column is then placed in container with
        // an ABOVE rule anchored on divideLine's id, so it sits above that divider.
        if (isPortrait) {
            centerContainer.addView(markCenterContainer);
        } else {
            centerContainer.setVisibility(GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ABOVE, divideLine.getId());
            container.addView(markCenterContainer, param);
        }

    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper, unlike getEtPassword, which
     * returns the wrapper.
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
     * Builds a new list on each call holding a single help-center button. Because a new BaseButton
     * is made every time, repeated calls return distinct instances.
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
