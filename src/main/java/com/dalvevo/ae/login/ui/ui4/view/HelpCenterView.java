/*
 * Builds the help-centre screen: a set of text buttons chosen from stored login state and account
 * configuration, laid out in rows of two in portrait or four in landscape, plus a version label.
 * initView calls initButtons first, which fills btnList, then initButtonLayout, which reads
 * btnList to build layoutList, and then adds each row to centerContainer. That order is required,
 * because each step reads the list the previous step filled. The getters return every button,
 * including ones left off the screen, so callers can attach listeners without checking which ones
 * are shown.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.netcheck.utils.OnDoubleClickListener;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：帮助中心界面
 */
public class HelpCenterView extends BaseRelativeLayout {

    // 中间
    // 按钮数组
    private List<BaseButton> btnList;
    // 联系客服按钮
    private BaseButton btnContactCS;
    // 绑定邮箱按钮
    private BaseButton btnBindEmail;
    // 查看UUID按钮
    private BaseButton btnUUID;
    // Mac升级按钮
    private BaseButton btnUpgrade;
    // 修改密码按钮
    private BaseButton btnChangePwd;
    // 删除账号按钮
    private BaseButton btnDeleteAccount;
    //隐私协议
    private BaseButton btnPrivacyPolicy;
    // 排列按钮的 layout
    private List<LinearLayout> layoutList;

    public HelpCenterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // 初始化所有按钮
        initButtons();
        
        // 按钮分行排列：竖屏每行2个，横屏每行4个
        initButtonLayout();
        // Only the first row's margin depends on orientation: six text sizes in portrait and one
        // in landscape. Every later row gets one text size. For example, with mTextSize 30, the
        // first portrait row sits 180px down and each following row 30px below the one before.
        for (int i = 0; i < layoutList.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams;
                if (isPortrait) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = (int) (mTextSize * 6);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = (int) mTextSize;
                }
                centerContainer.addView(layoutList.get(i), layoutParams);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) mTextSize;
                centerContainer.addView(layoutList.get(i), lp);
            }
        }
        // 版本号
        if (!SharedManager.getInstance().isCs()){
            TextView tvVersion = new TextView(mContext);
            tvVersion.setText("Ver. 5.0.0");
            tvVersion.setTextSize(11);
            tvVersion.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_help")));
            RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            versionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            versionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The margins differ by orientation; for example, with mTextSize 20 the bottom margin
            // is 70px in portrait and 50px in landscape, and the right margin is 16px and 34px.
            versionParams.bottomMargin = isPortrait ? (int) (mTextSize * 3.5F) : (int) (mTextSize * 2.5F);
            versionParams.rightMargin = isPortrait ? (int) (mTextSize * 0.8F) : (int) (mTextSize * 1.7F);
            container.addView(tvVersion, versionParams);
            // The double-tap listener is attached only when ApmApi reports the net check as open
            // for this context; a double tap then opens it with the flags true and false.
            if (ApmApi.isOpenNetCheck(getContext())) {
                tvVersion.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.Callback() {
                    @Override
                    public void onDoubleClick() {
                        ApmApi.openNetCheck(HelpCenterView.this.getContext(), true, false);
                    }
                }));
            }
        }
    }

    // 按钮分行放入 layout 中：竖屏每行2个，横屏每行4个
    private void initButtonLayout() {
        // Every button receives the same fixed width and height, taken from the BUTTON_PROBLEM
        // size for the current index.
        int[] button = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int width = button[0];
        int height = button[1];

        int interval;
        if (isPortrait) {
            interval = 2;
        } else {
            interval = 4;
        }
        // Adds one extra row when the count does not divide evenly, which gives a ceiling
        // division. For 7 buttons in portrait: 7 / 2 = 3, plus 1, makes 4 rows, the last holding
        // one button. In landscape: 7 / 4 = 1, plus 1, makes 2 rows of 4 and 3.
        int size = (btnList.size() % interval == 0) ? 0 : 1;
        layoutList = new ArrayList<>();
        // These two LayoutParams objects are shared by all rows: the first button of each row uses
        // the one with no left margin, and every later button uses layoutParams2, which adds the
        // gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
        if (isPortrait) {
            layoutParams2.leftMargin = (int) mTextSize;
        } else {
            layoutParams2.leftMargin = (int) (mTextSize * 0.3);
        }
        for (int i = 0; i < (btnList.size() / interval) + size; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            for (int j = 0; j < interval; j++) {
                // The flat index is j + i * interval; once it passes the end of btnList, the last
                // partial row stops filling.
                if ((j + (i * interval)) >= btnList.size()) {
                    break;
                }
                if (j == 0) {
                    linearLayout.addView(btnList.get(j + (i * interval)), layoutParams);
                } else {
                    linearLayout.addView(btnList.get(j + (i * interval)), layoutParams2);
                }
            }
            layoutList.add(linearLayout);
        }
    }

    private void initButtons() {
        // Mac升级按钮
        btnUpgrade = new BaseButton(mContext, false, true);
        btnUpgrade.setTextColorSign(7);
        btnUpgrade.getTv().setText(getString("btn_mac_upgrade"));
        // 修改密码按钮
        btnChangePwd = new BaseButton(mContext, false, true);
        btnChangePwd.setTextColorSign(7);
        btnChangePwd.getTv().setText(getString("btn_change_password"));
        // 绑定邮箱按钮
        btnBindEmail = new BaseButton(mContext, false, true);
        btnBindEmail.setTextColorSign(7);
        btnBindEmail.getTv().setText(getString("btn_bind_email"));
        // 联系客服按钮
        btnContactCS = new BaseButton(mContext, false, true);
        btnContactCS.setTextColorSign(7);
        btnContactCS.getTv().setText(getString("btn_contact_cs"));
        // uuid按钮
        btnUUID = new BaseButton(mContext, false, true);
        btnUUID.setTextColorSign(7);
        btnUUID.getTv().setText(getString("btn_uuid"));
        //注销账号按钮
        btnDeleteAccount = new BaseButton(mContext, false, true);
        btnDeleteAccount.setTextColorSign(7);
        btnDeleteAccount.getTv().setText(getString("btn_delete_account"));
        //隐私协议
        btnPrivacyPolicy = new BaseButton(mContext, false, true);
        btnPrivacyPolicy.setTextColorSign(7);
        btnPrivacyPolicy.getTv().setText(getString("secret_agreement"));
        //帮助中心按钮数组
        btnList = new ArrayList<>();

        //判断是否需要显示升级按钮
        String firstLoginType = SPUtil.getString(mContext, "Efun.db", "first_login_type");
        if (!TextUtils.isEmpty(firstLoginType)) {
            if ("mac".equals(firstLoginType)){
                MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
                if (macBindInfo == null || !macBindInfo.isHasBound()){
                    btnList.add(btnUpgrade);
                }
            }
        } else {
            MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
            if (macBindInfo == null || !macBindInfo.isHasBound()){
                btnList.add(btnUpgrade);
            }
        }
        //账号注销
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        // The delete-account button appears only when the configured delete-account version
        // exactly equals the app's version code string; a null configuration or an empty version
        // hides it.
        if (accountManagement != null) {
            String accountVersion = accountManagement.getDeleteAccountVersion();
            String currentVersion =PackageUtil.getVersionCode(mContext);
            if (!TextUtils.isEmpty(accountVersion) && accountVersion.equals(currentVersion)) {
                btnList.add(btnDeleteAccount);
            }
        }
        // These five buttons are always added after the optional ones, so the list holds five to
        // seven buttons. Their fixed order is upgrade, delete account, change password, bind
        // email, contact support, UUID and privacy policy.
        btnList.add(btnChangePwd);
        btnList.add(btnBindEmail);
        btnList.add(btnContactCS);
        btnList.add(btnUUID);
        btnList.add(btnPrivacyPolicy);
    }

    public BaseButton getBtnContactCS() {
        return btnContactCS;
    }

    public BaseButton getBtnBindEmail() {
        return btnBindEmail;
    }

    public BaseButton getBtnUUID() {
        return btnUUID;
    }

    public BaseButton getBtnChangePwd() {
        return btnChangePwd;
    }

    public BaseButton getBtnUpgrade() {
        return btnUpgrade;
    }

    public BaseButton getBtnDeleteAccount() {
        return btnDeleteAccount;
    }

    public BaseButton getBtnPrivacyPolicy() {
        return btnPrivacyPolicy;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Returns a single help-centre bottom button, created fresh on each call and not kept in a
        // field, so this class has no getter for it.
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton help = new BaseButton(mContext, true, false);
        help.getTv().setText(getString("user_help_center"));
        btnList.add(help);
        return btnList;
    }
}
