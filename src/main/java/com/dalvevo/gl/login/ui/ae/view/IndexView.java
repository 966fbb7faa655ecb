/*
 * Builds the login start screen: a header with a region-specific logo and a help icon, a divider,
 * and a vertical column of login buttons. initView lays out the header and divider in container,
 * then calls initMainLoginView. That method reads the ordered login types from LoginConfig and
 * creates one styled button for each recognised type, in list order. A button exists only when its
 * type appears in the list, so the matching getter returns null otherwise. The mac button can also
 * be hidden, depending on the stored last login type and the bind state, and hiding it changes the
 * spacing of every button.
 */
package com.dalvevo.gl.login.ui.ae.view;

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
import com.dalvevo.gl.login.ui.base.BaseLinearLayout;
import com.dalvevo.gl.login.ui.base.BaseLoginButton;
import com.dalvevo.gl.login.ui.base.ZoomImageView;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;

public class IndexView extends BaseLinearLayout {
    /**
     * Each button is set only when its login type is in the configured list; types left out keep
     * these fields null.
     */
    private BaseLoginButton btnMacLogin;
    private BaseLoginButton btnPhoneLogin;
    private BaseLoginButton btnFbLogin;
    private BaseLoginButton btnGoogleLogin;
    private BaseLoginButton btnVkLogin;
    private BaseLoginButton btnHmsLogin;
    private BaseLoginButton btnEfunLogin;

    /**
     * Help icon in the header's top-right corner; callers reach it through getBtnHelp.
     */
    private ZoomImageView btnHelp;

    private LinearLayout thirdLoginLayout; //添加第三方登入方式的布局
    /**
     * Fills the remaining width and height of container, with the button column centered.
     */
    private ViewGroup.LayoutParams thirdLoginLayoutParam;


    public IndexView(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];

        // Only the width of the help size is used, for both sides of a square icon.
        int[] helpSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.QUESTION_PIC, index);
        int questionWidth = helpSize[0];

        FrameLayout layout = new FrameLayout(mContext);
        // The header frame is 1.3 times the logo height, so a 100 px logo gets a 130 px frame; the
        // logo and the help icon both sit inside it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (logoHeight * 1.3));
        container.addView(layout, params);

        // Region "QRU" selects a different logo drawable; every other region, including a null
        // one, uses the default.
        String logoIcon= "QRU".equals(ConfigUtil.getRegion(mContext))? "e_qru_logo": "e_gl_logo";
        int logo = ResourceUtil.getDrawableIdByName(mContext,logoIcon);
        ImageView imgLogo = new ImageView(mContext);
        imgLogo.setContentDescription("logo");
        imgLogo.setImageResource(logo);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int) (mTextSize * 0.8);
        layout.addView(imgLogo, layoutParams);

        int questionMark = ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark");
        btnHelp = new ZoomImageView(mContext);
        btnHelp.setContentDescription("help");
        btnHelp.setImageResource(questionMark);
        FrameLayout.LayoutParams questionLayout = new FrameLayout.LayoutParams(questionWidth, questionWidth);
        questionLayout.topMargin = (int) mTextSize;
        questionLayout.rightMargin = (int) mTextSize;
        // Right gravity puts the help icon at the frame's top-right corner, inset one text size
        // from the top and right edges.
        questionLayout.gravity = Gravity.RIGHT;
        layout.addView(btnHelp, questionLayout);

        //添加分割线
        TextView divider = new TextView(mContext);
        divider.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_divider_line_bg")));
        // The divider width is baseWidth * ratio. Portrait uses the full screen width times entry
        // index. Landscape first scales the screen height by entry index, truncated to int, and
        // then by entry index + 2. With a 1000 px height, an entry of 0.5 and an index + 2 entry
        // of 0.8, landscape gives 400 px.
        double baseWidth;
        double ratio;
        if (isPortrait) {
            baseWidth = mScreenWidth;
            ratio = GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index];
        } else {
            baseWidth = (int) (mScreenHeight * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]);
            ratio = GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2];
        }
        // The divider is 2 px tall, with half a text size above it and one text size on each side.
        LinearLayout.LayoutParams params_distance = new LinearLayout.LayoutParams((int) (baseWidth * ratio), 2);
        params_distance.topMargin = (int) (mTextSize * 0.5);
        params_distance.rightMargin = (int) mTextSize;
        params_distance.leftMargin = (int) mTextSize;
        container.addView(divider, params_distance);
        //初始化三方登录，邮箱登录
        initMainLoginView(container);
    }


    /**
     * 按传回来的排序添加登入方式按钮
     */
    private void initMainLoginView(ViewGroup container) {
        // Column for the login buttons: vertical and centered, padded 1.5 text sizes left and
        // right and half a text size top and bottom.
        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        thirdLoginLayout.setPadding((int) (mTextSize * 1.5), (int) (mTextSize * 0.5), (int) (mTextSize * 1.5), (int) (mTextSize * 0.5));
        thirdLoginLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) thirdLoginLayoutParam).gravity = Gravity.CENTER;
        container.addView(thirdLoginLayout, thirdLoginLayoutParam);

        // Only the first element of the size pair is used, as the button height; the width fills
        // the column.
        int[] loginSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loginSize[0]);

        // This one params object is shared by every login button. Any later change to it, such as
        // the top margin set when the mac button is hidden, applies to all buttons, including
        // those already added.
        loginParams.bottomMargin = (int) (mTextSize * 0.6);

        // Buttons are added in the order of this list, so the config decides both which login
        // types appear and in what sequence.
        ArrayList<LoginOrderBean> loginTypes = LoginConfig.getInstance().getLoginOrderBeans();
        int loginTypeSize = loginTypes.size();
        for (int i = 0; i < loginTypeSize; i++) {
            // Each recognised case follows the same steps: create the button, set its text size,
            // text color, background color, icon and label from named resources, then add it to
            // the column with loginParams.
            switch (loginTypes.get(i).getLogintype()) {
                case "fb":
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    int fbColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_fb"));
                    btnFbLogin.setTextColor(fbColor);
                    fbColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_fb_bg"));
                    btnFbLogin.setLoginButtonColor(fbColor);
                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_facebook"));
                    btnFbLogin.getTv().setText(getString("gl_facebook_login"));
                    thirdLoginLayout.addView(btnFbLogin, loginParams);
                    break;
                case "google":
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    int googleColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_google"));
                    btnGoogleLogin.setTextColor(googleColor);
                    googleColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_google_bg"));
                    btnGoogleLogin.setLoginButtonColor(googleColor);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_google"));
                    btnGoogleLogin.getTv().setText(getString("gl_google"));
                    thirdLoginLayout.addView(btnGoogleLogin, loginParams);
                    break;
                case "mac":
                    btnMacLogin = new BaseLoginButton(mContext);
                    btnMacLogin.setTextSize(mTextSize);
                    int macColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_mac"));
                    btnMacLogin.setTextColor(macColor);
                    macColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_mac_bg"));
                    btnMacLogin.setLoginButtonColor(macColor);
                    btnMacLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_mac"));
                    btnMacLogin.getTv().setText(getString("gl_mac_login"));
                    thirdLoginLayout.addView(btnMacLogin, loginParams);
                    //上次登入为非mac账号时，首页隐藏mac选项
                    HideMacLoginSwitch(btnMacLogin, loginParams, loginTypeSize);
                    break;
                case "vk":
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    int vkColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_vk"));
                    btnVkLogin.setTextColor(vkColor);
                    vkColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_vk_bg"));
                    btnVkLogin.setLoginButtonColor(vkColor);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_vk"));
                    btnVkLogin.getTv().setText(getString("gl_vk_login"));
                    thirdLoginLayout.addView(btnVkLogin, loginParams);
                    break;
                case "hms":
                    btnHmsLogin = new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    int hmsColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_hms"));
                    btnHmsLogin.setTextColor(hmsColor);
                    hmsColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_hms_bg"));
                    btnHmsLogin.setLoginButtonColor(hmsColor);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_hms"));
                    btnHmsLogin.getTv().setText(getString("gl_hms_login"));
                    thirdLoginLayout.addView(btnHmsLogin, loginParams);
                    break;
                case "efun":
                    btnEfunLogin = new BaseLoginButton(mContext);
                    btnEfunLogin.setTextSize(mTextSize);
                    int efunColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_efun"));
                    btnEfunLogin.setTextColor(efunColor);
                    efunColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_efun_bg"));
                    btnEfunLogin.setLoginButtonColor(efunColor);
                    btnEfunLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_member"));
                    btnEfunLogin.getTv().setText(getString("gl_efun_login"));
                    thirdLoginLayout.addView(btnEfunLogin, loginParams);
                    break;
                case "phonelogin":
                    btnPhoneLogin = new BaseLoginButton(mContext);
                    btnPhoneLogin.setTextSize(mTextSize);
                    int phoneColor = (getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_phone")));
                    btnPhoneLogin.setTextColor(phoneColor);
                    phoneColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_phone_bg"));
                    btnPhoneLogin.setLoginButtonColor(phoneColor);
                    btnPhoneLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone"));
                    btnPhoneLogin.getTv().setText(getString("gl_phone_login"));

                    thirdLoginLayout.addView(btnPhoneLogin, loginParams);
                    break;
                default:
                    // An unrecognised type adds no button, so a list holding only unknown types
                    // leaves the column empty.
                    LogUtil.e("无法识别的第三方方式：" + loginTypes.get(i).getLogintype());
                    //后台下发的登入方式无法识别时只记录日志
                    break;
            }
        }
    }

    /**
     * 上次登入为非mac账号，或mac账号已绑定时，首页隐藏mac选项
     */
    private void HideMacLoginSwitch(View btnMacLogin, LinearLayout.LayoutParams loginParams, int loginTypeSize) {
        // An empty or null stored value keeps the mac button visible. Only the branches that set
        // GONE also adjust the shared spacing.
        String lastLogin = SPUtil.getString(mContext, "Efun.db", "first_login_type");
        if (!TextUtils.isEmpty(lastLogin)) {
            if ("mac".equals(lastLogin)) {
                MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
                if (macBindInfo != null && macBindInfo.isHasBound()) {
                    btnMacLogin.setVisibility(View.GONE);
                    loginIntervalSize(loginParams, loginTypeSize);
                } else {
                    btnMacLogin.setVisibility(View.VISIBLE);
                }
            } else {
                btnMacLogin.setVisibility(View.GONE);
                loginIntervalSize(loginParams, loginTypeSize);
            }
        } else {
            btnMacLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算按钮间隔 = 文字大小 * (1 - 登入方式数量 * 10%)，仅在登入方式为1到5种时调整
     */
    private void loginIntervalSize(LinearLayout.LayoutParams loginParams, int loginTypeSize) {
        // With 4 login types and mTextSize 30, the top margin becomes 30 * 0.6 = 18; with 0 or
        // more than 5 types the margin is left as it was. loginTypeSize counts every configured
        // entry, including unrecognised ones and the hidden mac button.
        if (loginTypeSize > 0 && loginTypeSize <= 5) {
            loginParams.topMargin = (int) (mTextSize * (1.0 - loginTypeSize * 0.1));
        }
    }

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
