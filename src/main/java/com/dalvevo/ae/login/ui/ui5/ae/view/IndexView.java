/*
 * Builds the first login screen inside the inherited container. At the top is a header frame
 * holding a logo and a help icon, then a thin divider, then a vertical column of login buttons.
 * Which buttons exist, and in what order, comes from the login order list in LoginConfig. Each
 * recognized type creates one button and stores it in its own field, and the getters expose these
 * so other code can attach actions. The mac button can then be hidden, based on a stored
 * first-login type and the saved bind info. Hiding it changes the top margin of the button layout
 * params that all buttons share.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseLoginButton;
import com.dalvevo.ae.login.ui.ui5.base.ZoomImageView;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;

public class IndexView extends BaseLinearLayout {
    private LinearLayout thirdLoginLayout;
    private LinearLayout.LayoutParams thirdLoginLayoutParam;
    /**
     * Each button field stays null unless its login type appears in the configured order list and
     * initView has run. If a type appears twice, the field holds the later button, while both
     * buttons stay on screen.
     */
    private BaseLoginButton btnMacLogin;        // mac登录按钮
    private BaseLoginButton btnPhoneLogin;      // 手机登录按钮
    private BaseLoginButton btnFbLogin;         // fb登录按钮
    private BaseLoginButton btnVkLogin;         // vk登录按钮
    private BaseLoginButton btnHmsLogin;        // hms登录按钮
    private BaseLoginButton btnEfunLogin;       // efun登录按钮
    private BaseLoginButton btnGoogleLogin;     // google登录按钮
    /**
     * The help icon is created on every initView run, regardless of configuration, so getBtnHelp
     * returns a view once the layout has been built.
     */
    private ZoomImageView btnHelp;                // 提供帮助的图标

    public IndexView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Sizes come from FixSizeUtil for the inherited size index. The logo entry yields width
        // and height, while only the first value of the help icon entry is used, for both sides,
        // so the icon is square.
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];
        int imgHelpSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.QUESTION_PIC, index)[0];

        // logo、帮助信息
        FrameLayout logoLayout = new FrameLayout(mContext);
        // The header frame is 1.3 times the logo height so the logo's top margin fits inside it; a
        // 100px logo, for example, gives a 130px tall frame.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (1.3 * logoHeight));
        container.addView(logoLayout, logoLayoutParams);

        int logoId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_logo");
        ImageView logo = new ImageView(mContext);
        logo.setContentDescription("logo");
        logo.setImageResource(logoId);
        FrameLayout.LayoutParams logParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
        logParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The logo is centered horizontally and pushed down by 0.8 of the text size. The help icon
        // below is pinned to the right with a one-text-size top and right inset. Both sit in the
        // same frame, so the icon overlaps the header row instead of taking its own line.
        logParams.topMargin = (int) (0.8 * mTextSize);
        logoLayout.addView(logo, logParams);

        int btnHelpId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark");
        btnHelp = new ZoomImageView(mContext);
        btnHelp.setContentDescription("help");
        btnHelp.setImageResource(btnHelpId);
        FrameLayout.LayoutParams btnHelpParams = new FrameLayout.LayoutParams(imgHelpSize, imgHelpSize);
        btnHelpParams.topMargin = (int) mTextSize;
        btnHelpParams.rightMargin = (int) mTextSize;
        btnHelpParams.gravity = Gravity.RIGHT;
        logoLayout.addView(btnHelp, btnHelpParams);

        // 分割线
        TextView dividLine = new TextView(mContext);
        dividLine.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_divider_line_bg")));
        LinearLayout.LayoutParams dividLineParams = null;
        // The divider is 2px tall. In portrait its width is the screen width times the
        // DIVIDE_LINE_HORIZONTAL entry at index. In landscape, the screen height times that entry
        // is truncated to int and then multiplied by the entry two places later; height 1000 with
        // entries 0.5 and 0.8 gives 500 * 0.8 = 400px.
        if (isPortrait) {
            dividLineParams = new LinearLayout.LayoutParams((int) (mScreenWidth * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]), 2);
        } else {
            dividLineParams = new LinearLayout.LayoutParams
                    ((int) ((int) (mScreenHeight * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index])
                            * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2]), 2);
        }
        dividLineParams.topMargin = (int) (0.5 * mTextSize);
        dividLineParams.rightMargin = (int) mTextSize;
        dividLineParams.leftMargin = (int) mTextSize;
        container.addView(dividLine, dividLineParams);

        // The buttons must be added after the header and divider so they appear below them in the
        // container.
        initMainLoginView(container);
    }

    /**
     * 按配置顺序创建各登录方式按钮
     */
    private void initMainLoginView(ViewGroup container) {
        // The buttons go into a vertical, centered column that fills the rest of the container,
        // padded 1.5 text sizes at the sides and half a text size at top and bottom.
        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        int padingHorizontal = (int) (1.5 * mTextSize);
        int padingVertical = (int) (0.5 * mTextSize);
        thirdLoginLayout.setPadding(padingHorizontal, padingVertical, padingHorizontal, padingVertical);
        thirdLoginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        thirdLoginLayoutParam.gravity = Gravity.CENTER;
        container.addView(thirdLoginLayout, thirdLoginLayoutParam);

        //初始按钮布局样式
        int[] loginButton = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index);
        // Only the first value of the button size entry is used, and it becomes the height; the
        // width always fills the column.
        int loginButtonHeight = loginButton[0];
        int loginButtonWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // This one LayoutParams object is handed to every button added below. Any later change to
        // it, such as the top margin set when the mac button is hidden, applies to each button
        // sharing it.
        LinearLayout.LayoutParams loginButtonParam = new LinearLayout.LayoutParams(loginButtonWidth, loginButtonHeight);
        loginButtonParam.bottomMargin = (int) (0.6 * mTextSize);

        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        // The loop walks the configured order, so buttons appear top to bottom in list order. An
        // empty list leaves the column empty and every button field null. The size value also
        // counts entries of unknown types.
        for (int i = 0, size = loginOrderBeans.size(); i < size; i++) {
            String logintype = loginOrderBeans.get(i).getLogintype();
            // Switching on a String throws NullPointerException if a configured login type is
            // null. Each case builds its button the same way: text size, then text and background
            // colors from named color resources, an icon and a label, and finally adds it to the
            // column.
            switch (logintype) {
                case "efun":
                    btnEfunLogin = new BaseLoginButton(mContext);
                    btnEfunLogin.setTextSize(mTextSize);
                    int colorEfunText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_efun"));
                    btnEfunLogin.setTextColor(colorEfunText);
                    int colorEfun = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_efun_bg"));
                    btnEfunLogin.setLoginButtonColor(colorEfun);
                    btnEfunLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_member"));
                    btnEfunLogin.getTv().setText(getString("ui5_efun_login"));
                    thirdLoginLayout.addView(btnEfunLogin, loginButtonParam);
                    break;
                case "google":
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    int colorGoogleText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_google"));
                    btnGoogleLogin.setTextColor(colorGoogleText);
                    int colorGoogle = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_google_bg"));
                    btnGoogleLogin.setLoginButtonColor(colorGoogle);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_google"));
                    btnGoogleLogin.getTv().setText(getString("ui5_google"));
                    thirdLoginLayout.addView(btnGoogleLogin, loginButtonParam);
                    break;
                case "fb":
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    int colorFbText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_fb"));
                    btnFbLogin.setTextColor(colorFbText);
                    int colorFb = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_fb_bg"));
                    btnFbLogin.setLoginButtonColor(colorFb);
                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_facebook"));
                    btnFbLogin.getTv().setText(getString("ui5_facebook_login"));
                    thirdLoginLayout.addView(btnFbLogin, loginButtonParam);
                    break;
                case "hms":
                    btnHmsLogin = new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    int colorHmsText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_hms"));
                    btnHmsLogin.setTextColor(colorHmsText);
                    int colorHms = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_hms_bg"));
                    btnHmsLogin.setLoginButtonColor(colorHms);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_hms"));
                    btnHmsLogin.getTv().setText(getString("ui5_hms_login"));
                    thirdLoginLayout.addView(btnHmsLogin, loginButtonParam);
                    break;
                case "phonelogin":
                    btnPhoneLogin = new BaseLoginButton(mContext);
                    btnPhoneLogin.setTextSize(mTextSize);
                    int colorPhoneText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_phone"));
                    btnPhoneLogin.setTextColor(colorPhoneText);
                    int colorPhone = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_phone_bg"));
                    btnPhoneLogin.setLoginButtonColor(colorPhone);
                    btnPhoneLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone"));
                    btnPhoneLogin.getTv().setText(getString("ui5_phone_login"));
                    thirdLoginLayout.addView(btnPhoneLogin, loginButtonParam);
                    break;
                case "vk":
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    int colorVkText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_vk"));
                    btnVkLogin.setTextColor(colorVkText);
                    int colorVk = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_vk_bg"));
                    btnVkLogin.setLoginButtonColor(colorVk);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_vk"));
                    btnVkLogin.getTv().setText(getString("ui5_vk_login"));
                    thirdLoginLayout.addView(btnVkLogin, loginButtonParam);
                    break;
                case "mac":
                    btnMacLogin = new BaseLoginButton(mContext);
                    btnMacLogin.setTextSize(mTextSize);
                    int colorMacText = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_mac"));
                    btnMacLogin.setTextColor(colorMacText);
                    int colorMac = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_mac_bg"));
                    btnMacLogin.setLoginButtonColor(colorMac);
                    btnMacLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_mac"));
                    btnMacLogin.getTv().setText(getString("ui5_mac_login"));
                    // The mac button is added before the visibility check, so when hidden it stays
                    // in the layout as GONE rather than being left out.
                    thirdLoginLayout.addView(btnMacLogin, loginButtonParam);

                    //如果配置了快速开始，则根据是否有绑定列表决定是否显示
                    HideMacLoginSwitch(btnMacLogin, loginButtonParam, size);
                    break;
                // Unrecognized types are logged and skipped, and no button is created for them.
                default:
                    LogUtil.e("无法识别的第三方方式：" + loginOrderBeans.get(i).getLogintype());
                    break;
            }
        }
    }

    /**
     * 判断是否显示mac登录控件
     */
    private void HideMacLoginSwitch(View btnMacLogin, LinearLayout.LayoutParams loginButtonParam, int size) {
        //如果配置了快速开始，则根据是否有绑定列表决定是否显示
        String firstLoginType = SPUtil.getString(mContext, "Efun.db", "first_login_type");
        // No stored first-login type shows the button. Type "mac" with bind info present and
        // marked bound hides it, while "mac" with missing or unbound info shows it. Any other type
        // hides it. Only the hiding branches change the shared top margin.
        if (!TextUtils.isEmpty(firstLoginType)) {
            if ("mac".equals(firstLoginType)) {
                MacBindInfo bindInfo = SharedManager.getInstance().getMacBindInfo();
                if (bindInfo != null && bindInfo.isHasBound()) {
                    //有绑定，快速登录方式为MAC时，隐藏MAC按钮
                    btnMacLogin.setVisibility(View.GONE);
                    loginIntervalSize(loginButtonParam, size);
                } else {
                    //快速登录方式为MAC. 但是未绑定，显示MAC登录按钮
                    btnMacLogin.setVisibility(View.VISIBLE);
                }
            } else {
                //快速登录方式不为MAC, 隐藏MAC登录按钮
                btnMacLogin.setVisibility(View.GONE);
                loginIntervalSize(loginButtonParam, size);
            }
        } else {
            //没有这个配置，显示MAC登录按钮
            btnMacLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the shared button top margin to (1 - size * 0.10) text sizes, so 1 entry gives 0.9, 3
     * give 0.7 and 5 give 0.5 text sizes. A count of zero or above five leaves the margin
     * unchanged.
     */
    private void loginIntervalSize(LinearLayout.LayoutParams loginButtonParams, int size) {
        if (size > 0 && size <= 5) {
            loginButtonParams.topMargin = (int) ((1 - (size * 0.10)) * mTextSize);
        }
    }

    /**
     * These getters return whatever initView stored, so they are null before it runs and for types
     * that were not configured.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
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

    public ZoomImageView getBtnHelp() {
        return btnHelp;
    }
}
