/*
 * Builds the account-switch screen. At the top is a strip with a centered logo, a help icon at the
 * end edge and a close icon at the start edge; below it are a thin divider line and a vertical
 * column of login buttons. initView lays out the top part inside the inherited container, then
 * calls initMainLoginView, which adds one button per entry of the LoginConfig login order list, in
 * list order. Sizes come from FixSizeUtil and GlConstants tables looked up by the inherited index,
 * and margins scale with the inherited text size. Callers reach the widgets through the getters to
 * attach behavior.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseLoginButton;
import com.dalvevo.ae.login.ui.ui5.base.ZoomImageView;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 账号切换界面视图
 */
public class SwitchAccountView extends BaseLinearLayout {


    private LinearLayout thirdLoginLayout;//登录按钮layout

    /**
     * Each login button field stays null unless its login type appears in the configured order
     * list; if a type appears twice, the field refers to the last button created for it.
     */
    private BaseLoginButton btnEfunLogin;
    private BaseLoginButton btnGoogleLogin;
    private BaseLoginButton btnFbLogin;
    private BaseLoginButton btnVkLogin;
    private BaseLoginButton btnHmsLogin;
    private BaseLoginButton btnPhoneLogin;//配置的手机号登录

    private ZoomImageView btnHelp;
    private ZoomImageView btnClose;
    /**
     * Stored as the general ViewGroup type, so setting its gravity in initMainLoginView needs a
     * cast to the LinearLayout variant.
     */
    private ViewGroup.LayoutParams thirdLoginLayoutParam;


    public SwitchAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Each size lookup returns a pair read as width then height; for the help and close icons
        // only the first value is used, so both icons are square.
        int[] logoSize = FixSizeUtil.getInstance().getSize(this.mContext, GlConstants.ViewSizeUi5.LOGO_INDEX, index);
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];
        int[] questionPic = FixSizeUtil.getInstance().getSize(this.mContext, GlConstants.ViewSizeUi5.QUESTION_PIC, index);
        int picFixSize = questionPic[0];


        //top
        FrameLayout topLayout = new FrameLayout(mContext);
        // The top strip is 30% taller than the logo, e.g. a logo height of 100 gives a strip of
        // 130, which leaves room for the logo's top margin of 0.8 times the text size.
        FrameLayout.LayoutParams topViewLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (logoHeight * 1.3));

        // Added first, so the strip sits above the divider and the button column in the container.
        container.addView(topLayout, topViewLayout);

        //logo
        int logoId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_logo");
        ImageView imgLogo = new ImageView(mContext);
        imgLogo.setContentDescription("logo");
        imgLogo.setImageResource(logoId);
        FrameLayout.LayoutParams imgLogoParam = new FrameLayout.LayoutParams(logoWidth, logoHeight);
        imgLogoParam.gravity = Gravity.CENTER_HORIZONTAL;
        imgLogoParam.topMargin = (int) (mTextSize * 0.8);
        topLayout.addView(imgLogo, imgLogoParam);

        //帮助图标
        int questionId = ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark");
        btnHelp = new ZoomImageView(mContext);
        btnHelp.setContentDescription("help");
        btnHelp.setImageResource(questionId);
        FrameLayout.LayoutParams imgQuestionParam = new FrameLayout.LayoutParams(picFixSize, picFixSize);
        imgQuestionParam.topMargin = (int) mTextSize;
        imgQuestionParam.rightMargin = (int) mTextSize;
        // END gravity places the help icon at the trailing edge, so it switches sides in
        // right-to-left layouts; the close icon below uses START for the opposite edge.
        imgQuestionParam.gravity = Gravity.END;
        topLayout.addView(btnHelp, imgQuestionParam);

        //关闭图标
        int IconClose = ResourceUtil.getDrawableIdByName(this.mContext, "efun_ui5_close_btn");
        this.btnClose = new ZoomImageView(this.mContext);
        this.btnClose.setContentDescription("close");
        this.btnClose.setImageResource(IconClose);
        FrameLayout.LayoutParams imgClose = new FrameLayout.LayoutParams(picFixSize, picFixSize);
        imgClose.topMargin = (int) this.mTextSize;
        imgClose.leftMargin = (int) this.mTextSize;
        imgClose.gravity = Gravity.START;
        topLayout.addView(this.btnClose, imgClose);


        //分隔线
        TextView divide = new TextView(mContext);
        // A TextView with only a background color serves as the line; the color is a named color
        // resource looked up at run time.
        divide.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_divider_line_bg")));
        int divideX;
        // In portrait the width is the screen width times the table factor at index. In landscape
        // the screen height times that factor is truncated to int, then scaled by a second factor
        // stored two slots later, so the table must have at least index + 3 entries. For example,
        // a height of 720 with factors 0.8 and 0.9 gives 576, then 518.
        if (isPortrait) {
            divideX = (int) (mScreenWidth * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]);
        } else {
            divideX = (int) ((int) (mScreenHeight * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]) * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2]);
        }
        // The line is 2 pixels high, with a side margin of one text size on each end.
        LinearLayout.LayoutParams divideLayout = new LinearLayout.LayoutParams(divideX, 2);
        divideLayout.topMargin = (int) (mTextSize * 0.5);
        divideLayout.rightMargin = (int) mTextSize;
        divideLayout.leftMargin = (int) mTextSize;
        container.addView(divide, divideLayout);
        // Called last so the button column sits under the divider in the container.
        initMainLoginView(container);
    }

    /**
     * Adds a vertically stacked, centered column that fills the rest of the container, then fills
     * it with buttons in the configured order.
     */
    private void initMainLoginView(ViewGroup container) {
        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        int marginWidth = (int) (mTextSize * 1.5);
        int marginHeight = (int) (mTextSize * 0.5);
        thirdLoginLayout.setPadding(marginWidth, marginHeight, marginWidth, marginHeight);
        thirdLoginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) thirdLoginLayoutParam).gravity = Gravity.CENTER;
        container.addView(thirdLoginLayout, thirdLoginLayoutParam);

        //第三方登陆 按钮
        int[] buttonEfunSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index);
        // The first value of the size pair becomes the button height while the width fills the
        // column. One params object is shared by every button, so editing it later changes all of
        // them.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonEfunSize[0]);
        param.bottomMargin = (int) (mTextSize * 0.6);

        // An empty list leaves the column with no buttons. Type strings are matched exactly, case
        // included, and a null type would throw a NullPointerException in the switch on a String.
        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        int len = loginOrderBeans.size();
        for (int i = 0; i < len; i++) {
            switch (loginOrderBeans.get(i).getLogintype()) {
                // Every case follows the same steps: create the button, set its text size and text
                // color, set its background color, set its icon and label from named resources,
                // then append it to the column.
                case "efun":
                    btnEfunLogin = new BaseLoginButton(mContext);
                    btnEfunLogin.setTextSize(mTextSize);
                    int colorEfun = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_efun"));
                    btnEfunLogin.setTextColor(colorEfun);
                    int colorEfunBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_efun_bg"));
                    btnEfunLogin.setLoginButtonColor(colorEfunBg);
                    btnEfunLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_member"));
                    btnEfunLogin.getTv().setText(getString("ui5_efun_login"));
                    thirdLoginLayout.addView(btnEfunLogin, param);
                    break;
                case "fb":
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    int colorfb = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_fb"));
                    btnFbLogin.setTextColor(colorfb);
                    int colorFbBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_fb_bg"));
                    btnFbLogin.setLoginButtonColor(colorFbBg);
                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_facebook"));
                    btnFbLogin.getTv().setText(getString("ui5_facebook_login"));
                    thirdLoginLayout.addView(btnFbLogin, param);
                    break;
                case "google":
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    int colorGoogle = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_google"));
                    btnGoogleLogin.setTextColor(colorGoogle);
                    int colorGoogleBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_google_bg"));
                    btnGoogleLogin.setLoginButtonColor(colorGoogleBg);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_google"));
                    btnGoogleLogin.getTv().setText(getString("ui5_google"));
                    thirdLoginLayout.addView(btnGoogleLogin, param);
                    break;
                case "vk":
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    int colorVk = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_vk"));
                    btnVkLogin.setTextColor(colorVk);
                    int colorVkBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_vk_bg"));
                    btnVkLogin.setLoginButtonColor(colorVkBg);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_vk"));
                    btnVkLogin.getTv().setText(getString("ui5_vk_login"));
                    thirdLoginLayout.addView(btnVkLogin, param);
                    break;
                case "hms":
                    btnHmsLogin = new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    int colorHms = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_hms"));
                    btnHmsLogin.setTextColor(colorHms);
                    int colorHmsBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_hms_bg"));
                    btnHmsLogin.setLoginButtonColor(colorHmsBg);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_hms"));
                    btnHmsLogin.getTv().setText(getString("ui5_hms_login"));
                    thirdLoginLayout.addView(btnHmsLogin, param);
                    break;
                case "phonelogin":
                    btnPhoneLogin = new BaseLoginButton(mContext);
                    btnPhoneLogin.setTextSize(mTextSize);
                    int colorPhone = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_phone"));
                    btnPhoneLogin.setTextColor(colorPhone);
                    int colorPhoneBg = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_phone_bg"));
                    btnPhoneLogin.setLoginButtonColor(colorPhoneBg);
                    btnPhoneLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone"));
                    btnPhoneLogin.getTv().setText(getString("ui5_phone_login"));
                    thirdLoginLayout.addView(btnPhoneLogin, param);
                    break;
                // Unrecognized types are logged and skipped, so the remaining entries still get
                // their buttons.
                default:
                    LogUtil.e("无法识别的第三方方式：" + loginOrderBeans.get(i).getLogintype());
            }
        }
    }

    /**
     * Each button getter returns null before initView runs or when its login type is not
     * configured.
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
     * 帮助按钮
     */
    public ZoomImageView getBtnHelp() {
        return btnHelp;
    }

    public ZoomImageView getBtnClose() {
        return this.btnClose;
    }

}
