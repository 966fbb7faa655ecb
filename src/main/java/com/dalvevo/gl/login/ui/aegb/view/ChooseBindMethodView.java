/*
 * Builds the screen for choosing how to bind an account: a centered vertical column that always
 * holds an efun button and a phone button. In upgrade mode it also holds third-party login
 * buttons, in the order given by LoginConfig. The inherited sign field selects the mode.
 * UPGRADE_STYLE switches the button texts to their upgrade strings, loads the third-party buttons
 * and shows the close button instead of the back button. Any other value keeps the member texts
 * and the back button. The getters return the created buttons, and a getter whose button was never
 * built returns null.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseLoginButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 选择绑定方式界面
*/
public class ChooseBindMethodView extends BaseRelativeLayout {
    /**
     * Only UPGRADE_STYLE is ever compared against sign in this class, so any other value, DEFAULT
     * included, takes the non-upgrade path.
     */
    public static final int UPGRADE_STYLE = 1; // 升级模式
    public static final int DEFAULT = 2; // 默认模式


    public ChooseBindMethodView(final Context context, final int index) {
        super(context, index);
    }

    private BaseLoginButton btnGoogleLogin, btnVkLogin, btnFbLogin, btnHmsLogin, btnEfunLogin,
            btnPhoneLogin;

    /**
     * thirdLoginLayout is kept as a field because initMainLoginView appends its buttons to the
     * column that initView created.
     */
    LinearLayout thirdLoginLayout;
    LinearLayout.LayoutParams thirdLoginLayoutParam;


    @Override
    public void initView() {
        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        int padding = (int) (mTextSize * 0.5);
        // Vertical padding is half of mTextSize, e.g. 20 px above and below for mTextSize 40, with
        // no side padding.
        thirdLoginLayout.setPadding(0, padding, 0, padding); // 调整上下边距
        //获取背景宽高
        int[] picBackgroundSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BACKGROUND,
                index);
        int w1 = picBackgroundSize[0];
        int h1 = picBackgroundSize[1];
        // The column is 80 percent of the background width cast down to int, e.g. 800 px for a
        // 1000 px background, and its height wraps its buttons.
        thirdLoginLayoutParam = new LinearLayout.LayoutParams((int) (w1 * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT); // 宽width*0.8，高度自适应

        thirdLoginLayoutParam.gravity = Gravity.CENTER;
        thirdLoginLayoutParam.topMargin = (int) (mTextSize * 3.0F); //上边距
        centerContainer.addView(thirdLoginLayout, thirdLoginLayoutParam);

        int[] efunLoginSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN,
                index);
        // Each button fills the column width and is 0.95 times the first value of the
        // BUTTON_EFUN_LOGIN size, e.g. 190 px for 200. This params object is shared by every
        // button in the column, third-party ones included, so they all get the same height and
        // bottom gap.
        LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (efunLoginSize[0] * 0.95));
        linearParam1.bottomMargin = (int) (mTextSize * 0.6); // 底边距 mTextSize * 0.6
        // The efun and phone buttons are added before any third-party button, so they always stay
        // at the top of the column.
        btnEfunLogin = getBindEfunBtn(); // 初始化 efun登录按钮
        thirdLoginLayout.addView(btnEfunLogin, linearParam1);
        btnPhoneLogin = getBindPhoneBtn(); // 初始化 phone登录按钮
        thirdLoginLayout.addView(btnPhoneLogin, linearParam1);
        //默认隐藏关闭按钮、显示返回按钮
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);

        // Visibility is set for the default mode first and overridden here, so this branch must
        // come after those two lines or the defaults would win.
        if(sign == UPGRADE_STYLE){
            //升级模式下加载第三方登录方式
            initMainLoginView(linearParam1);
            //设置关闭按钮显示、返回按钮隐藏
            closeBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));

        return list;
    }

    /**
     * 绑定efun按钮
     */
    private BaseLoginButton getBindEfunBtn() {
        // Only the label text depends on sign; the text color, background color and icon are the
        // same in both modes, each resolved by resource name.
        BaseLoginButton btnEfunLogin = new BaseLoginButton(mContext);
        btnEfunLogin.setTextSize(mTextSize);
        btnEfunLogin.setTextColor(getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_efun"))));
        btnEfunLogin.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_efun_bg")));
        btnEfunLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_member"));
        if(sign == UPGRADE_STYLE){
            btnEfunLogin.getTv().setText(getString("gl_efun_upgrade"));
        }else{
            btnEfunLogin.getTv().setText(getString("gl_efun_member"));
        }

        return btnEfunLogin;
    }

    /**
     * 绑定phone按钮
     */
    private BaseLoginButton getBindPhoneBtn() {
        // Built the same way as the efun button, with phone colors, icon and strings, and returned
        // for initView to add.
        BaseLoginButton btnPhoneLogin = new BaseLoginButton(mContext);
        btnPhoneLogin.setTextSize(mTextSize);
        btnPhoneLogin.setTextColor(getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_phone"))));
        btnPhoneLogin.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_phone_bg")));
        btnPhoneLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone"));
        if(sign == UPGRADE_STYLE){
            btnPhoneLogin.getTv().setText(getString("gl_phone_upgrade"));
        }else{
            btnPhoneLogin.getTv().setText(getString("gl_phone_member"));
        }

        return btnPhoneLogin;
    }


    // 按配置顺序加载第三方登录方式
    private void initMainLoginView(LinearLayout.LayoutParams linearParam) {
        // The config list decides which third-party buttons appear and in what order. An empty
        // list adds none, and types are matched by exact, case-sensitive string comparison.
        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        for (int i = 0, size = loginOrderBeans.size(); i < size; i++) {
            // A repeated type creates and adds another button each time, but the field keeps only
            // the latest one, so its getter returns the last button added.
            switch (loginOrderBeans.get(i).getLogintype()) {
                case "google":
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.setTextSize(mTextSize);
                    int googleTextColor = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_google")));
                    btnGoogleLogin.setTextColor(googleTextColor);
                    int googleBtnBg = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_btn_google_bg")));
                    btnGoogleLogin.setLoginButtonColor(googleBtnBg);
                    btnGoogleLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_google"));
                    btnGoogleLogin.getTv().setText(getString("gl_google_upgrade"));
                    thirdLoginLayout.addView(btnGoogleLogin, linearParam);
                    break;
                case "vk":
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.setTextSize(mTextSize);
                    int color1 = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_vk")));
                    btnVkLogin.setTextColor(color1);
                    int color2 = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_btn_vk_bg")));
                    btnVkLogin.setLoginButtonColor(color2);
                    btnVkLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_vk"));
                    btnVkLogin.getTv().setText(getString("gl_vk_upgrade"));
                    thirdLoginLayout.addView(btnVkLogin, linearParam);
                    break;
                case "fb":
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.setTextSize(mTextSize);
                    int fbTextColor = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_fb")));
                    btnFbLogin.setTextColor(fbTextColor);
                    int fbBtnBg = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_btn_fb_bg")));
                    btnFbLogin.setLoginButtonColor(fbBtnBg);
                    btnFbLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_facebook"));
                    btnFbLogin.getTv().setText(getString("gl_fb_upgrade"));
                    thirdLoginLayout.addView(btnFbLogin, linearParam);
                    break;
                case "hms":
                    btnHmsLogin = new BaseLoginButton(mContext);
                    btnHmsLogin.setTextSize(mTextSize);
                    int hmsTextColor = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_text_hms")));
                    btnHmsLogin.setTextColor(hmsTextColor);
                    int hmsBtnBg = getResources().getColor((ResourceUtil.getColorIdByName(mContext, "gl_login_btn_hms_bg")));
                    btnHmsLogin.setLoginButtonColor(hmsBtnBg);
                    btnHmsLogin.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_hms"));
                    btnHmsLogin.getTv().setText(getString("gl_hms_upgrade"));
                    thirdLoginLayout.addView(btnHmsLogin, linearParam);
                    break;
                default:
                    // Unrecognised types are logged and skipped, so the column is still built from
                    // the remaining entries.
                    LogUtil.e("无法识别的第三方方式："+loginOrderBeans.get(i).getLogintype());
                    break;
            }
        }
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    /**
     * This button is set only when sign is UPGRADE_STYLE and the config lists fb; otherwise the
     * getter returns null. The Google, HMS and VK getters follow the same rule for their own
     * types.
     */
    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnHmsLogin() {
        return btnHmsLogin;
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }
}
