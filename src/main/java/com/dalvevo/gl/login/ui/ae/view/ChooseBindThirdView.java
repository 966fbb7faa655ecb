/*
 * Builds a vertical column of third-party login buttons whose order and membership follow the
 * login order list from LoginConfig. initView walks that list once and, for each recognized type
 * (mac, fb, google, vk, hms), makes a button through newLoginButton, adds it to the column and
 * stores it in the matching field; null and unrecognized types add nothing. The getters hand those
 * fields out, so a caller may only read them after initView has run, and any type missing from the
 * list leaves its getter returning null.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseLoginButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/*
* “选择要绑定的第三方登录方式”界面：按配置顺序列出mac、fb、google、vk、hms
*/
public class ChooseBindThirdView extends BaseRelativeLayout {

    /**
     * Each field stays null unless its type appears in the login order list; if a type appears
     * twice, both buttons are added but the field keeps only the later one.
     */
    private BaseLoginButton btnMacLogin, btnFbLogin, btnGoogleLogin, btnVkLogin, btnHmsLogin;

    public ChooseBindThirdView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LinearLayout thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLoginLayout.setGravity(Gravity.CENTER);
        int[] picBackgroundSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index);
        // The column is 80% of the background width, e.g. a background 500 px wide gives a column
        // 400 px wide.
        LinearLayout.LayoutParams thirdLoginLayoutParam = new LinearLayout.LayoutParams((int) (picBackgroundSize[0] * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdLoginLayoutParam.gravity = Gravity.CENTER;
        // Three text sizes of space above the column, e.g. 120 px when mTextSize is 40.
        thirdLoginLayoutParam.topMargin = (int) (mTextSize * 3.0F);
        centerContainer.addView(thirdLoginLayout, thirdLoginLayoutParam);

        int[] efunLoginSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index);
        // Index [0] of the login-button size is used as the button height and scaled to 95%, e.g.
        // 100 gives 95 px; the width fills the column.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (efunLoginSize[0] * 0.95));
        // This one params object is shared by every button added below, so all buttons get the
        // same height and a gap of 0.6 text size beneath them.
        linearParam.bottomMargin = (int) (mTextSize * 0.6);

        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        // The list size is read once before the loop, so the list must not change while the
        // buttons are being built.
        for (int i = 0, size = loginOrderBeans.size(); i < size; i++) {
            String type = loginOrderBeans.get(i).getLogintype();
            // A switch on a null String throws NullPointerException, so entries without a type are
            // skipped here.
            if (type == null) {
                continue;
            }
            switch (type) {
                case "mac":
                    btnMacLogin = newLoginButton("mac", "e_gl_mac", "gl_mac_login");
                    thirdLoginLayout.addView(btnMacLogin, linearParam);
                    break;
                case "fb":
                    btnFbLogin = newLoginButton("fb", "e_gl_facebook", "gl_facebook_login");
                    thirdLoginLayout.addView(btnFbLogin, linearParam);
                    break;
                case "google":
                    btnGoogleLogin = newLoginButton("google", "e_gl_google", "gl_google");
                    thirdLoginLayout.addView(btnGoogleLogin, linearParam);
                    break;
                case "vk":
                    btnVkLogin = newLoginButton("vk", "e_gl_vk", "gl_vk_login");
                    thirdLoginLayout.addView(btnVkLogin, linearParam);
                    break;
                case "hms":
                    btnHmsLogin = newLoginButton("hms", "e_gl_hms", "gl_hms_login");
                    thirdLoginLayout.addView(btnHmsLogin, linearParam);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * type is used to build the two color resource names, so "fb" looks up gl_login_text_fb and
     * gl_login_btn_fb_bg; icon names a drawable and text is passed to getString as a name.
     */
    private BaseLoginButton newLoginButton(String type, String icon, String text) {
        BaseLoginButton button = new BaseLoginButton(mContext);
        button.setTextSize(mTextSize);
        button.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_" + type)));
        button.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_" + type + "_bg")));
        button.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, icon));
        button.getTv().setText(getString(text));
        return button;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }

    /**
     * Returns null if initView has not run yet or "mac" is not in the login order list; the other
     * getters below follow the same rule.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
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
}
