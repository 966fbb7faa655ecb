/*
 * Builds a welcome screen inside the inherited container: a logo, a welcome line, an auto-login
 * countdown line and a row of two buttons, added in that order from top to bottom. Sizes come from
 * FixSizeUtil lookups keyed by index, and margins scale with mTextSize and follow the orientation.
 * Callers reach the texts and buttons through the getters after initView has run.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseLinearLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * welcome login dialog
 */
public class WelcomeView extends BaseLinearLayout {

    private TextView tvCountdown;
    private TextView tvWelcome;
    private BaseButton btnLogin;
    private BaseButton btnSwitch;

    public WelcomeView(Context context) {
        super(context);
    }

    /**
     * The order of the addView calls sets the on-screen order, so moving one block moves that
     * element on screen.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        int[] logoLP = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.LOGO_WELCOME, index);
        int width = logoLP[0];
        int height = logoLP[1];

        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_logo"));

        // the logo stays invisible (but keeps its space) when GlHelper.isQ is true
        int visibility = GlHelper.isQ(mContext) ? View.INVISIBLE : View.VISIBLE;
        imageView.setVisibility(visibility);

        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                width,
                height);
        // Portrait leaves a gap of twice mTextSize above the logo, landscape a gap of one
        // mTextSize.
        if (isPortrait) {
            ll_param.topMargin = (int) (mTextSize * 2);
        } else {
            ll_param.topMargin = (int) mTextSize;
        }
        // Logs the screen size and the height/width ratio that picks the welcome line's top margin
        // below.
        LogUtil.i("====== >" + "mScreenWidth = " + mScreenWidth + "  ," + "mScreenHeight = " + mScreenHeight + " ,mScreenHeight/mScreenWidth = " + (mScreenHeight * 1.0 / mScreenWidth));
        container.addView(imageView, ll_param);

        tvWelcome = new TextView(mContext);
        String text = getString("welcome_member");
        // The welcome_member string is formatted with a constant literal.
        String name = String.format(text, "xxxxxxxxx");
        tvWelcome.setText(name);
        tvWelcome.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_welcome")));
        tvWelcome.setTextSize(COMPLEX_UNIT_PX, mTextSize);
        LinearLayout.LayoutParams ll_param2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A ratio of 0.75 or more gets a one-mTextSize gap and a smaller ratio gets two; for
        // example, 1080 high by 1920 wide gives 0.5625, so the gap is 2 × mTextSize.
        if (mScreenHeight * 1.0 / mScreenWidth >= 0.75) {
            ll_param2.topMargin = (int) mTextSize;
        } else {
            ll_param2.topMargin = (int) (mTextSize * 2);
        }
        ll_param2.leftMargin = (int) mTextSize;
        ll_param2.rightMargin = (int) mTextSize;
        ll_param2.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(tvWelcome, ll_param2);

        tvCountdown = new TextView(mContext);
        String cTip = getString("autologin_soon");
        // Formats the countdown with 3, then gives the last three characters of the formatted text
        // the number colour, whatever those characters are. The formatted text must be at least
        // three characters long, or the span start goes negative and setSpan throws.
        String countdown = String.format(cTip, 3);
        SpannableString saCountdown = new SpannableString(countdown);
        tvCountdown.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_aulogin_soon")));
        saCountdown.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_countdown_number"))),
                saCountdown.length() - 3, saCountdown.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCountdown.setText(saCountdown);
        tvCountdown.setTextSize(COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams1.topMargin = (int) mTextSize;
        container.addView(tvCountdown, llParams1);

        LinearLayout btnLayout = new LinearLayout(mContext);
        btnLayout.setContentDescription("btnLayout");
        LinearLayout.LayoutParams anim = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        anim.topMargin = (int) mTextSize;
        // Portrait stacks the two buttons vertically and landscape puts them side by side;
        // btnSwitch's margin below follows the same choice.
        if (isPortrait) {
            btnLayout.setOrientation(LinearLayout.VERTICAL);

        } else {
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);

        }
        container.addView(btnLayout, anim);
        // Both buttons use the BUTTON_LOGIN size, with index 0 as the width and index 1 as the
        // height.
        int[] bLoginlp = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_LOGIN, index);
        int w = bLoginlp[0];
        int h = bLoginlp[1];

        btnLogin = new BaseButton(mContext, false, true);
        btnLogin.setContentDescription("btnLogin");
        btnLogin.getTv().setText(getString("btn_login_immediately"));
        btnLogin.setTextColorSign(4);
        // Both buttons get weight 1, so any spare length along btnLayout's orientation is shared
        // equally between them.
        LinearLayout.LayoutParams LLP01 = new LinearLayout.LayoutParams(
                w,
                h, 1);
        btnLayout.addView(btnLogin, LLP01);

        btnSwitch = new BaseButton(mContext, false, true);
        btnSwitch.setContentDescription("btnSwitch");
        btnSwitch.getTv().setText(getString("btn_switch_account"));
        btnSwitch.setTextColorSign(4);

        // btnSwitch has its own params object, so this margin applies to btnSwitch alone.
        LinearLayout.LayoutParams LLP02 = new LinearLayout.LayoutParams(
                w,
                h, 1);
        // Portrait puts the gap above btnSwitch and landscape puts it to the left, matching the
        // direction btnLayout stacks in.
        if (isPortrait) {
            LLP02.topMargin = (int) mTextSize;
        } else {
            LLP02.leftMargin = (int) mTextSize;
        }
        btnLayout.addView(btnSwitch, LLP02);
    }

    public TextView getTvCountdown() {
        return tvCountdown;
    }

    public TextView getTvWelcome() {
        return tvWelcome;
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public BaseButton getBtnSwitch() {
        return btnSwitch;
    }
}
