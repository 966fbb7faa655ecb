/*
 * Lays out a login chooser: a header strip with a centred logo, a help icon at the end and a close
 * icon at the start, a thin divider, then a column of login buttons. initView builds the header
 * and divider into the inherited container and then calls initMainLoginView. That method reads the
 * login order from LoginConfig and creates one styled button per recognised login type, in that
 * order. Sizes come from FixSizeUtil for the current index, and margins from mTextSize. Every
 * button and icon is created only inside initView, so each getter returns null before it runs, and
 * a login button whose type is absent from the config stays null afterwards.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.ui.base.BaseLinearLayout;
import com.dalvevo.gl.login.ui.base.BaseLoginButton;
import com.dalvevo.gl.login.ui.base.ZoomImageView;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;

/**
 * The lint warning is suppressed because the view has only a Context constructor, so it can be
 * built in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class SwitchAccountView extends BaseLinearLayout {

    /**
     * Set only when the login order holds "phonelogin"; otherwise it stays null.
     */
    private BaseLoginButton btnPhoneLogin;

    /**
     * Set only when the login order holds "efun"; otherwise it stays null.
     */
    private BaseLoginButton btnEfunLogin;
    /**
     * facebook登录按钮
     */
    private BaseLoginButton btnFbLogin;

    /**
     * google登录按钮
     */
    private BaseLoginButton btnGoogleLogin;

    /**
     * vk登录按钮
     */
    private BaseLoginButton btnVkLogin;

    /**
     * Set only when the login order holds "hms"; otherwise it stays null.
     */
    private BaseLoginButton btnHmsLogin;

    /**
     * Set only when the login order holds "mac"; otherwise it stays null.
     */
    private BaseLoginButton btnMacLogin;

    /**
     * 右上角帮助按钮
     */
    private ZoomImageView btnHelp;

    /**
     * 左上角关闭按钮
     */
    private ZoomImageView btnClose;

    public SwitchAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The logo size array gives width at [0] and height at [1]. Of the question-mark size
        // array only [0] is read, and it is used for both sides of the square help and close
        // icons.
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];
        int[] questionPicSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.QUESTION_PIC, index);
        int askPicHeight = questionPicSize[0];

        FrameLayout logoFl = new FrameLayout(mContext);
        // The header frame is 1.3 times the logo height, so a 100 px logo gives a 130 px strip,
        // leaving room for the logo's top margin of 0.8 mTextSize.
        FrameLayout.LayoutParams logoFlParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (logoHeight * 1.3));
        container.addView(logoFl, logoFlParams);

        String logoName = "e_gl_logo";
        // Region "QRU" from ConfigUtil switches to a different logo drawable. Any other region,
        // including null, keeps the default, because equals is called on the constant.
        if ("QRU".equals(ConfigUtil.getRegion(mContext))) {
            logoName = "e_qru_logo";
        }
        int logoId = ResourceUtil.getDrawableIdByName(mContext, logoName);

        ImageView logo = new ImageView(mContext);
        logo.setContentDescription("logo");
        logo.setImageResource(logoId);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoParams.topMargin = (int) (mTextSize * 0.8);
        logoFl.addView(logo, logoParams);

        int helpId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark");
        btnHelp = new ZoomImageView(mContext);
        btnHelp.setContentDescription("help");
        btnHelp.setImageResource(helpId);
        // Help and close share one square size and the same mTextSize top margin in the same
        // frame. Gravity pins them to the end and start edges, with the logo centred between them.
        FrameLayout.LayoutParams btnHelpParams = new FrameLayout.LayoutParams(askPicHeight, askPicHeight);
        btnHelpParams.topMargin = (int) mTextSize;
        btnHelpParams.rightMargin = (int) mTextSize;
        btnHelpParams.gravity = Gravity.END;
        logoFl.addView(btnHelp, btnHelpParams);

        int closeId = ResourceUtil.getDrawableIdByName(mContext, "e_gl_close_btn");
        btnClose = new ZoomImageView(mContext);
        btnClose.setContentDescription("close");
        btnClose.setImageResource(closeId);
        FrameLayout.LayoutParams btnCloseParams = new FrameLayout.LayoutParams(askPicHeight, askPicHeight);
        btnCloseParams.topMargin = (int) mTextSize;
        btnCloseParams.leftMargin = (int) mTextSize;
        btnCloseParams.gravity = Gravity.START;
        logoFl.addView(btnClose, btnCloseParams);

        // A plain TextView with only a background colour serves as a 2 px high divider line.
        TextView divider = new TextView(mContext);
        divider.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_divider_line_bg")));
        double baseNum;
        double multiple;
        // Width comes from DIVIDE_LINE_HORIZONTAL. In portrait it is the screen width times the
        // entry at index. In landscape it is the screen height times the entry at index,
        // truncated, then times the entry at index + 2, so the array must have index + 2 in range.
        // For example, a landscape height of 720 with entries 0.9 and 0.8 gives 648, then 518 px.
        if (isPortrait) {
            baseNum = mScreenWidth;
            multiple = GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index];
        } else {
            baseNum = (int) (mScreenHeight * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]);
            multiple = GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2];
        }
        int width = (int) (baseNum * multiple);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, 2);
        layoutParams.topMargin = (int) (mTextSize * 0.5);
        layoutParams.rightMargin = (int) mTextSize;
        layoutParams.leftMargin = (int) mTextSize;
        container.addView(divider, layoutParams);

        // The login column is built last so it follows the header and divider in the container.
        initMainLoginView(container);
    }

    /**
     * Creates a vertical, centred column that fills the rest of the container. It adds one button
     * per entry of the configured login order, so the on-screen order matches the config order.
     */
    private void initMainLoginView(ViewGroup container) {
        LinearLayout loginContainer = new LinearLayout(mContext);
        loginContainer.setOrientation(LinearLayout.VERTICAL);
        loginContainer.setGravity(Gravity.CENTER);
        int paddingHorizontal = (int) (mTextSize * 1.5);
        int paddingVertical = (int) (mTextSize * 0.5);
        loginContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loginParams.gravity = Gravity.CENTER;
        container.addView(loginContainer, loginParams);

        // Only [0] of the BUTTON_EFUN_LOGIN size is read; it is the height of every login button,
        // while the width matches the parent.
        int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index);
        int buttonHeight = buttonSize[0];

        // This one LayoutParams instance is shared by every button added below, so a change to it
        // affects all of them alike.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        buttonLayoutParams.bottomMargin = (int) (mTextSize * 0.6);

        // 获取登录顺序
        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        // An empty order list adds no buttons and leaves every login button field null.
        int len = loginOrderBeans.size();

        for (int i = 0; i < len; i++) {
            String logintype = loginOrderBeans.get(i).getLogintype();
            // A switch on a String calls hashCode on it, so a null login type throws
            // NullPointerException. A type repeated in the list adds a second button, but the
            // field keeps only the last one, so the earlier button cannot be reached through the
            // getter.
            switch (logintype) {
                case "efun":
                    // Each case follows the same steps. It sets the text size, then text and
                    // background colours from named colour resources, then an icon drawable and a
                    // label string, and finally adds the button to the column.
                    btnEfunLogin = new BaseLoginButton(mContext);
                    btnEfunLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int efunTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_efun"));
                    btnEfunLogin.setTextColor(efunTextColor);
                    int efunBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_efun_bg"));
                    btnEfunLogin.setLoginButtonColor(efunBtnColor);
                    btnEfunLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_member"));
                    btnEfunLogin.getTv().setText(getString("gl_efun_login"));
                    loginContainer.addView(btnEfunLogin, buttonLayoutParams);
                    break;
                case "phonelogin":
                    btnPhoneLogin = new BaseLoginButton(mContext);
                    btnPhoneLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int phoneTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_phone"));
                    btnPhoneLogin.setTextColor(phoneTextColor);
                    int phoneBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_phone_bg"));
                    btnPhoneLogin.setLoginButtonColor(phoneBtnColor);
                    btnPhoneLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone"));
                    btnPhoneLogin.getTv().setText(getString("gl_phone_login"));
                    loginContainer.addView(btnPhoneLogin, buttonLayoutParams);
                    break;
                case "google":
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int googleTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_google"));
                    btnGoogleLogin.setTextColor(googleTextColor);
                    int googleBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_google_bg"));
                    btnGoogleLogin.setLoginButtonColor(googleBtnColor);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_google"));
                    btnGoogleLogin.getTv().setText(getString("gl_google"));
                    loginContainer.addView(btnGoogleLogin, buttonLayoutParams);
                    break;
                case "fb":
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int fbTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_fb"));
                    btnFbLogin.setTextColor(fbTextColor);
                    int fbBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_fb_bg"));
                    btnFbLogin.setLoginButtonColor(fbBtnColor);
                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_facebook"));
                    btnFbLogin.getTv().setText(getString("gl_facebook_login"));
                    loginContainer.addView(btnFbLogin, buttonLayoutParams);
                    break;
                case "vk":
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int vkTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_vk"));
                    btnVkLogin.setTextColor(vkTextColor);
                    int vkBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_vk_bg"));
                    btnVkLogin.setLoginButtonColor(vkBtnColor);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_vk"));
                    btnVkLogin.getTv().setText(getString("gl_vk_login"));
                    loginContainer.addView(btnVkLogin, buttonLayoutParams);
                    break;
                case "hms":
                    btnHmsLogin = new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int hmsTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_hms"));
                    btnHmsLogin.setTextColor(hmsTextColor);
                    int hmsBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_hms_bg"));
                    btnHmsLogin.setLoginButtonColor(hmsBtnColor);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_hms"));
                    btnHmsLogin.getTv().setText(getString("gl_hms_login"));
                    loginContainer.addView(btnHmsLogin, buttonLayoutParams);
                    break;
                case "mac":
                    btnMacLogin = new BaseLoginButton(mContext);
                    btnMacLogin.setTextSize(mTextSize);
                    // 设置按钮文字颜色
                    int macTextColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_mac"));
                    btnMacLogin.setTextColor(macTextColor);
                    int macBtnColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_mac_bg"));
                    btnMacLogin.setLoginButtonColor(macBtnColor);
                    btnMacLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_mac"));
                    btnMacLogin.getTv().setText(getString("gl_mac_login"));
                    loginContainer.addView(btnMacLogin, buttonLayoutParams);
                    break;
                // Unrecognised types are logged and skipped, so they add nothing to the screen.
                default:
                    LogUtil.e("无法识别的第三方方式：" + loginOrderBeans.get(i).getLogintype());
                    break;
            }
        }
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }

    public BaseLoginButton getBtnHmsLogin() {
        return btnHmsLogin;
    }

    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
    }

    /**
     * Unlike the login buttons, help and close exist after initView whatever the login
     * configuration holds.
     */
    public ZoomImageView getBtnHelp() {
        return btnHelp;
    }

    public ZoomImageView getBtnClose() {
        return btnClose;
    }
}
