/*
 * Builds a screen offering two binding choices, a phone button and an efun button, side by side in
 * one horizontal row inside centerContainer. The style is passed to the base constructor, and sign
 * is later compared with UPGRADE_STYLE to choose between upgrade and member captions. Both buttons
 * come from getBindMethodBtn, get their own background drawable, and are sized from CIRCLE_BUTTON.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.ZoomTextView;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseBindMethodView extends BaseRelativeLayout {
    //绑定方式样式
    public static final int UPGRADE_STYLE = 1;//游客升级界面
    public static final int DEFAULT = 2;//默认

    private TextView btnPhone;
    private TextView btnEfun;

    public ChooseBindMethodView(Context context, int style) {
        super(context, style);
    }

    /**
     * The row spans the full width. Its top gap is seven text sizes in portrait and one in
     * landscape, so an mTextSize of 40 gives 280 px versus 40 px.
     */
    @Override
    public void initView() {
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.CIRCLE_BUTTON, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];
        LinearLayout upgradeLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams upgradeParams;
        if (isPortrait) {
            upgradeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            upgradeParams.topMargin = (int) (mTextSize * 7);
        } else {
            upgradeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            upgradeParams.topMargin = (int) (mTextSize);
        }
        centerContainer.addView(upgradeLayout, upgradeParams);

        btnPhone = getBindMethodBtn();
        btnPhone.setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,
                "efun_ui_phone_bind_bg"));
        // Only a sign equal to UPGRADE_STYLE selects the upgrade captions; DEFAULT or any other
        // value falls through to the member captions. The efun button below repeats the same test.
        if (sign == UPGRADE_STYLE) {
            btnPhone.setText(getString("phone_upgrade"));
        } else {
            btnPhone.setText(getString("phone_member"));
        }

        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // Both buttons are centered vertically in the row. Only the second button gets a left
        // margin, which forms the gap between them: one text size in portrait and two in
        // landscape.
        phoneParams.gravity = Gravity.CENTER_VERTICAL;
        upgradeLayout.addView(btnPhone, phoneParams);

        btnEfun = getBindMethodBtn();
        btnEfun.setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext,
                "efun_ui_efun_bind_bg"));
        if (sign == UPGRADE_STYLE) {
            btnEfun.setText(getString("efun_upgrade"));
        } else {
            btnEfun.setText(getString("efun_member"));
        }
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        if (isPortrait) {
            accountParams.leftMargin = (int) (mTextSize);
        } else {
            accountParams.leftMargin = (int) (mTextSize * 2);
        }
        accountParams.gravity = Gravity.CENTER_VERTICAL;
        upgradeLayout.addView(btnEfun, accountParams);
    }

    /**
     * Returns a new ZoomTextView on each call, with centered text at 80% of mTextSize in the
     * upgrade-member color. Padding of 1.4 text sizes on all four sides is added only when
     * language equals zh_ch, ignoring case; for example, an mTextSize of 40 gives 56 px. Callers
     * set the background and text.
     */
    public TextView getBindMethodBtn() {
        TextView btnBindMethod = new ZoomTextView(mContext);
        if (language.equalsIgnoreCase("zh_ch")) {
            btnBindMethod.setPadding((int) (mTextSize * 1.4), (int) (mTextSize * 1.4), (int) (mTextSize * 1.4),
                    (int) (mTextSize * 1.4));
        }
        btnBindMethod.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        btnBindMethod.setGravity(Gravity.CENTER);
        btnBindMethod.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui_text_upgrade_member_color")));
        return btnBindMethod;
    }

    public TextView getBtnEfun() {
        return btnEfun;
    }

    public TextView getBtnPhone() {
        return btnPhone;
    }

    /**
     * Returns a new single-item list with a fresh help-center button on every call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();
        BaseButton help = new BaseButton(mContext, true, false);
        help.getTv().setText(getString("user_help_center"));
        buttons.add(help);
        return buttons;
    }
}
