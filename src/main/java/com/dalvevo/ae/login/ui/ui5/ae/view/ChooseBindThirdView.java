/*
 * Builds the bind-choice column inside the base layout's container when initView runs. It walks
 * the configured login order and adds one button for each recognised type, with colours looked up
 * from resources named after that type. The five fields hold whichever buttons were created, and
 * the getters return them so callers can attach click listeners.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseLoginButton;
import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.ResourceUtil;

/**
 * Lists the third-party login types of the login order (fb, google, vk, hms, mac) as buttons, in
 * configuration order, so the player can pick the account kind to bind. Types that are not
 * configured get no button, and their getter returns null.
 */
public class ChooseBindThirdView extends BaseLinearLayout {
    private BaseLoginButton btnFbLogin;
    private BaseLoginButton btnGoogleLogin;
    private BaseLoginButton btnVkLogin;
    private BaseLoginButton btnHmsLogin;
    private BaseLoginButton btnMacLogin;

    public ChooseBindThirdView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        // Padding scales with mTextSize. For example, 40 gives 60 px on the left and right, 40 px
        // on top and 20 px at the bottom.
        int padH = (int) (1.5 * mTextSize);
        list.setPadding(padH, (int) mTextSize, padH, (int) (0.5 * mTextSize));
        container.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The height is element 0 of the fixed size for the login button at the current index. All
        // buttons share this one LayoutParams, so each gets the same height and a bottom margin of
        // 0.6 × mTextSize (24 px when mTextSize is 40).
        int height = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index)[0];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.bottomMargin = (int) (0.6 * mTextSize);
        // Buttons are added in the list's order. Unknown types fall to the default case and are
        // skipped. A type listed twice adds two buttons, and its field keeps the later one.
        for (LoginOrderBean bean : LoginConfig.getInstance().getLoginOrderBeans()) {
            switch (bean.getLogintype()) {
                case "fb":
                    btnFbLogin = addButton(list, lp, "fb", "efun_ui5_facebook", "ui5_facebook_login");
                    break;
                case "google":
                    btnGoogleLogin = addButton(list, lp, "google", "efun_ui5_google", "ui5_google");
                    break;
                case "vk":
                    btnVkLogin = addButton(list, lp, "vk", "efun_ui5_vk", "ui5_vk_login");
                    break;
                case "hms":
                    btnHmsLogin = addButton(list, lp, "hms", "efun_ui5_hms", "ui5_hms_login");
                    break;
                case "mac":
                    btnMacLogin = addButton(list, lp, "mac", "efun_ui5_mac", "ui5_mac_login");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the button to the list before returning it, so the caller only needs to store the
     * reference.
     */
    private BaseLoginButton addButton(LinearLayout list, LinearLayout.LayoutParams lp, String type, String icon, String text) {
        BaseLoginButton btn = new BaseLoginButton(mContext);
        btn.setTextSize(mTextSize);
        // Colour resource names are built from the type. For example, "vk" reads ui5_login_text_vk
        // and ui5_login_btn_vk_bg, so every handled type needs both colours defined.
        btn.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_text_" + type)));
        btn.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_login_btn_" + type + "_bg")));
        btn.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, icon));
        btn.getTv().setText(getString(text));
        list.addView(btn, lp);
        return btn;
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
}
