/*
 * Builds the bind-method chooser: a vertical column of provider buttons inside centerContainer,
 * headed by a member button and a phone button. The sign passed to the constructor selects the
 * mode. UPGRADE_STYLE gives the two fixed buttons upgrade labels, appends one button for each
 * known provider in the configured login order, and shows the close button instead of the back
 * button. Any other sign keeps only the two fixed buttons with member labels and shows the back
 * button. The getters expose the buttons so callers can attach actions.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseLoginButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseBindMethodView extends BaseRelativeLayout {

    /**
     * Both values are compared with the inherited sign, but only UPGRADE_STYLE is checked, so
     * DEFAULT and any other value behave the same.
     */
    public static final int DEFAULT = 2;
    public static final int UPGRADE_STYLE = 1;
    /**
     * The provider fields stay null unless initMainLoginView builds that provider, so their
     * getters can return null.
     */
    private BaseLoginButton btnEfunLogin;
    private BaseLoginButton btnPhoneLogin;
    private BaseLoginButton btnFbLogin;
    private BaseLoginButton btnGoogleLogin;
    private BaseLoginButton btnVkLogin;
    private BaseLoginButton btnHmsLogin;

    /**
     * The column and its params are fields so that initMainLoginView can append more buttons to
     * the same column after initView has placed it.
     */
    LinearLayout thirdLoginLayout;
    LinearLayout.LayoutParams thirdLoginLayoutParam;

    public ChooseBindMethodView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        // Half the text size is used as top and bottom padding; for example, mTextSize 30 gives
        // 15px.
        int padding = (int) (mTextSize * 0.5);
        thirdLoginLayout.setPadding(0,padding,0,padding);
        //登录界面整体UI大小
        int[] sizeBack =  FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND,index);
        final int backWidth = sizeBack[0];
        final int backHeigth = sizeBack[1];
        //LinearLayout.LayoutParams 所占的父布局的比例
        final double thirdLoginLayoutParamWidth = 0.8;

        // The column width is 80% of the background width, truncated (backWidth 720 gives 576). It
        // is centred, with a top gap of three times the text size (mTextSize 30 gives 90px).
        thirdLoginLayoutParam
                = new LinearLayout.LayoutParams((int) (backWidth * thirdLoginLayoutParamWidth),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdLoginLayoutParam.gravity = Gravity.CENTER;
        thirdLoginLayoutParam.topMargin = (int) (mTextSize * 3.0F);
        //登录 size
        int []size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN,index);
        final double loginBtnHeightScale = 0.95;
        // Every button fills the column width, and its height is 95% of the first entry of the
        // login-button size, truncated (200 gives 190). This one LayoutParams object is shared by
        // every button, including those added in initMainLoginView, so changing it affects every
        // row.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((size[0] * loginBtnHeightScale)));
        // The bottom margin is 0.6 of the text size; for example, mTextSize 30 gives 18px between
        // buttons.
        layoutParams.bottomMargin = (int) (mTextSize * 0.6);
        btnEfunLogin = getBindEfunBtn();
        thirdLoginLayout.addView(btnEfunLogin,layoutParams);

        btnPhoneLogin = getBindPhoneBtn();
        thirdLoginLayout.addView(btnPhoneLogin, layoutParams);

        // The column is added once it holds its first two buttons. Buttons appended later by
        // initMainLoginView still show, because they go into this same attached column.
        centerContainer.addView(thirdLoginLayout, thirdLoginLayoutParam);

        // Default mode shows back and hides close; upgrade mode reverses this below, after the
        // provider buttons have been added.
        closeBtn.setVisibility(GONE);
        backBtn.setVisibility(VISIBLE);

        // Only upgrade mode reads the login configuration; in the other mode the provider fields
        // stay null.
        if (sign == UPGRADE_STYLE) {
            initMainLoginView(layoutParams);
            closeBtn.setVisibility(VISIBLE);
            backBtn.setVisibility(GONE);
        }

    }

    /**
     * Walks the configured order and appends one button per recognised type after the phone
     * button, so the screen order follows the configuration. An empty list adds nothing, and an
     * unrecognised type is logged and skipped. A type listed twice adds two buttons, and the field
     * keeps the later one. For example, ["fb", "google", "abc"] adds Facebook then Google and logs
     * "abc".
     */
    private void initMainLoginView(LinearLayout.LayoutParams layoutParams) {
        //按配置的登录方式顺序添加按钮
        ArrayList<LoginOrderBean> orderBeans= LoginConfig.getInstance().getLoginOrderBeans();
        final int length = orderBeans.size();
        for (int i = 0; i < length; i ++) {
            switch (orderBeans.get(i).getLogintype()) {
                case "google": {
                    //设置Google
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    int resGoogleText = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_google");
                    int googleTextColor = this.getResources().getColor(resGoogleText);
                    btnGoogleLogin.setTextColor(googleTextColor);

                    int resGoogleBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_google_bg");
                    int googleBgColor = this.getResources().getColor(resGoogleBg);
                    btnGoogleLogin.setLoginButtonColor(googleBgColor);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_google"));
                    btnGoogleLogin.getTv().setText(getString("ui5_google_upgrade"));

                    thirdLoginLayout.addView(btnGoogleLogin,layoutParams);
                    break;
                }
                case "fb":{
                    //设置Facebook
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    int resFacebookText = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_fb");
                    int facebookTextColor = this.getResources().getColor(resFacebookText);
                    btnFbLogin.setTextColor(facebookTextColor);

                    int resFacebookBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_fb_bg");
                    int facebookBgColor = this.getResources().getColor(resFacebookBg);
                    btnFbLogin.setLoginButtonColor(facebookBgColor);

                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_facebook"));
                    btnFbLogin.getTv().setText(getString("ui5_fb_upgrade"));
                    thirdLoginLayout.addView(btnFbLogin,layoutParams);
                    break;
                }
                case "hms":{
                    btnHmsLogin =  new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    int resId = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_hms");
                    int textHuaWeiCOlor = this.getResources().getColor(resId);
                    btnHmsLogin.setTextColor(textHuaWeiCOlor);

                    int resBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_hms_bg");
                    int bgHuaWeiColor = this.getResources().getColor(resBg);
                    btnHmsLogin.setLoginButtonColor(bgHuaWeiColor);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_hms"));
                    btnHmsLogin.getTv().setText(getString("ui5_hms_upgrade"));

                    thirdLoginLayout.addView(btnHmsLogin,layoutParams);
                    break;
                }
                case "vk":
                {
                    //设置VK
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    int resVkText = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_vk");
                    int vkTextColor = this.getResources().getColor(resVkText);
                    btnVkLogin.setTextColor(vkTextColor);

                    int resVkBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_vk_bg");
                    int vkBgColor = this.getResources().getColor(resVkBg);
                    btnVkLogin.setLoginButtonColor(vkBgColor);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_vk"));
                    btnVkLogin.getTv().setText(getString("ui5_vk_upgrade"));
                    thirdLoginLayout.addView(btnVkLogin,layoutParams);
                    break;
                }
                // An unknown type adds no button, so the column simply lacks that row.
                default:{
                    LogUtil.e("无法识别的第三方方式：" + orderBeans.get(i).getLogintype());
                    break;
                }
            }
        }
    }

    /**
     * Builds the member button. Its label depends on sign: the upgrade text for UPGRADE_STYLE, the
     * member text otherwise.
     */
    private BaseLoginButton getBindEfunBtn() {
        final BaseLoginButton btnEfun = new BaseLoginButton(mContext);
        btnEfun.setTextSize(mTextSize);
        int resId = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_efun");
        int textEfunColor = this.getResources().getColor(resId);
        btnEfun.setTextColor(textEfunColor);

        int resBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_efun_bg");
        int bgEfunColor = this.getResources().getColor(resBg);
        btnEfun.setLoginButtonColor(bgEfunColor);
        btnEfun.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_member"));
        if (sign == UPGRADE_STYLE) {
            btnEfun.getTv().setText(getString("ui5_efun_upgrade"));
        } else {
            btnEfun.getTv().setText(getString("ui5_efun_member"));
        }

        return btnEfun;
    }

    /**
     * Built the same way as the member button, with the phone colours and icon, and the same
     * sign-based choice of label.
     */
    private BaseLoginButton getBindPhoneBtn() {
        final BaseLoginButton btnPhone = new BaseLoginButton(mContext);
        btnPhone.setTextSize(mTextSize);
        int resId = ResourceUtil.getColorIdByName(mContext, "ui5_login_text_phone");
        int textPhoneColor = this.getResources().getColor(resId);
        btnPhone.setTextColor(textPhoneColor);

        int resBg = ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_phone_bg");
        int bgPhoneColor = this.getResources().getColor(resBg);
        btnPhone.setLoginButtonColor(bgPhoneColor);
        btnPhone.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_phone"));
        if (sign == UPGRADE_STYLE) {
            btnPhone.getTv().setText(getString("ui5_phone_upgrade"));
        } else {
            btnPhone.getTv().setText(getString("ui5_phone_member"));
        }

        return btnPhone;
    }


    /**
     * The member and phone buttons are set on every initView, so these two getters return non-null
     * once it has run.
     */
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

    /**
     * Each call returns a new list holding a new button; nothing here keeps a reference to it.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
