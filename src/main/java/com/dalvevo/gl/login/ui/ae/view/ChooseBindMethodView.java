package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseLoginButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定方式选择页
 */

public class ChooseBindMethodView extends BaseRelativeLayout {
    /**
     * Values compared against sign to pick the button labels; any sign other than UPGRADE_STYLE,
     * DEFAULT included, gets the member labels.
     */
    public static final int UPGRADE_STYLE = 1;
    public static final int DEFAULT = 2;

    private BaseLoginButton btnEfun;
    private BaseLoginButton btnPhone;

    public ChooseBindMethodView(Context context, int info) {
        super(context, info);
    }

    @Override
    public void initView() {
        int backgroundWidth = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index)[0];
        LinearLayout llContainer = new LinearLayout(mContext);
        llContainer.setGravity(Gravity.CENTER);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        // The horizontal padding equals one text size; with MATCH_PARENT buttons this sets the
        // buttons' side insets.
        llContainer.setPadding((int)mTextSize, 0, (int)mTextSize, 0);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(backgroundWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        centerContainer.addView(llContainer, p);

        // Index [0] of the login-button size (its width entry) is used as the button height.
        int btnHeight = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_EFUN_LOGIN, index)[0];
        LinearLayout.LayoutParams pBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeight);
        pBtn.topMargin = (int)mTextSize;
        btnEfun = getBindEfunBtn();
        llContainer.addView(btnEfun,pBtn);
        btnPhone = getBindPhoneBtn();
        // Both buttons share one params object, so each gets the same height and a top margin of
        // one text size.
        llContainer.addView(btnPhone, pBtn);

        // This screen offers back navigation in place of close.
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private BaseLoginButton getBindEfunBtn() {
        BaseLoginButton btnEfun = new BaseLoginButton(mContext);
        btnEfun.setTextSize(mTextSize);

        btnEfun.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_efun_bg")));
        btnEfun.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_efun")));
        btnEfun.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_member"));

        // Upgrade style switches both buttons to the upgrade wording.
        if (sign == UPGRADE_STYLE) {
            btnEfun.getTv().setText(getString("gl_efun_upgrade"));
        }
        else {
            btnEfun.getTv().setText(getString("gl_efun_member"));
        }
        return btnEfun;
    }

    private BaseLoginButton getBindPhoneBtn() {
        BaseLoginButton btn = new BaseLoginButton(mContext);
        btn.setTextSize(mTextSize);

        btn.setLoginButtonColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_btn_phone_bg")));
        btn.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_login_text_phone")));
        btn.getImg().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone"));

        if (sign == UPGRADE_STYLE) {
            btn.getTv().setText(getString("gl_phone_upgrade"));
        }
        else {
            btn.getTv().setText(getString("gl_phone_member"));
        }
        return btn;
    }

    public BaseLoginButton getBtnEfun() {
        return btnEfun;
    }

    public BaseLoginButton getBtnPhone() {
        return btnPhone;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
