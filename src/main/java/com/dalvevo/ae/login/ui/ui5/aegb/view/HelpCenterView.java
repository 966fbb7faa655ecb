/*
 * Builds the help center screen: up to six action buttons laid out two per row in centerContainer,
 * an optional version label in the bottom-right corner of container, and one bottom button.
 * initView first calls initButtons, which fills btnList, then initButtonLayout, which turns
 * btnList into one horizontal LinearLayout per row in layoutList. It then adds those rows. The
 * delete-account button joins the grid only when the configured delete-account version matches the
 * app's version code, though its getter returns the button either way. Callers attach behavior
 * through the getters after initView.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.netcheck.utils.OnDoubleClickListener;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterView extends BaseRelativeLayout {
    private BaseButton btnChangePwd;//修改密码
    private BaseButton btnBindEmail;//绑定邮箱
    private BaseButton btnContactCS;//联系客服
    private BaseButton btnUUID;//读取UUID
    private BaseButton btnDeleteAccount;//删除账号
    private BaseButton btnPrivacyPolicy;//隐私协议
    private List<LinearLayout> layoutList;
    private List<BaseButton> btnList;

    public HelpCenterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Must run before initButtonLayout, which reads btnList to decide how many rows to build.
        initButtons();

        //按钮每行两个排列
        initButtonLayout();

        // The first row gets three times mTextSize above it to separate the grid from the top;
        // later rows are spaced by one mTextSize.
        for (int i = 0; i < layoutList.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llLp.topMargin = (int) (mTextSize * 3);
                centerContainer.addView(layoutList.get(i), llLp);
            } else {
                LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llLp.topMargin = (int) mTextSize;
                centerContainer.addView(layoutList.get(i), llLp);
            }
        }

        //非CS时显示版本号
        if (!SharedManager.getInstance().isCs()) {
            TextView textView = new TextView(mContext);
            textView.setText("Ver. 5.0.0");
            // The single-argument setTextSize reads 11 as scaled pixels (sp), not raw pixels.
            textView.setTextSize(11);
            textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                            "ui5_text_help")));
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams
                    .WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);

            // Anchored to the bottom-right of container rather than centerContainer, so it sits
            // outside the button grid. With mTextSize 20, portrait margins are 70 at the bottom
            // and 20 at the right; landscape margins are 50 and 34.
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.bottomMargin = (int) (isPortrait ? (mTextSize * 3.5F) : (mTextSize * 2.5F));
            rl.rightMargin = (int) (isPortrait ? (mTextSize) : (mTextSize * 1.7F));
            container.addView(textView, rl);
            // The double-tap listener is attached only when ApmApi reports network checking as
            // enabled; otherwise the label has no touch handling.
            if (ApmApi.isOpenNetCheck(getContext())) {
                //双击开启网络检测
                textView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.Callback() {
                    @Override
                    public void onDoubleClick() {
                        ApmApi.openNetCheck(getContext(), true, false);
                    }
                }));
            }
        }

    }

    /**
     * Splits btnList into rows of two, using the BUTTON_PROBLEM size for every cell; the right
     * cell of each row gets a left margin of mTextSize.
     */
    private void initButtonLayout() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = size[0];
        int btnHeight = size[1];
        layoutList = new ArrayList<>();
        // The row count is the ceiling of half the button count: 5 buttons give 5 / 2 + 1 = 3
        // rows, and 6 give 6 / 2 + 1 - 1 = 3.
        int row = btnList.size() / 2 + 1;
        if (btnList.size() % 2 == 0) {
            row = row - 1;
        }

        // The same two LayoutParams objects are handed to every row, so changing either one
        // changes all cells on that side.
        LinearLayout.LayoutParams lpLeft = new LinearLayout
                .LayoutParams(btnWidth, btnHeight);
        LinearLayout.LayoutParams lpRight = new LinearLayout
                .LayoutParams(btnWidth, btnHeight);
        lpRight.leftMargin = (int) mTextSize;
        for (int i = 0; i < row; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            for (int j = 0; j < 2; j++) {
                int index = i * 2 + j;
                // Stops filling a row when the list runs out, so with an odd count the last row
                // holds only a left button.
                if (index >= btnList.size()) {
                    break;
                }

                if (j == 0) {
                    linearLayout.addView(btnList.get(index), lpLeft);
                } else {
                    linearLayout.addView(btnList.get(index), lpRight);
                }

            }
            layoutList.add(linearLayout);
        }
    }

    private void initButtons() {
        btnChangePwd = new BaseButton(mContext, true, true);
        String changePassword = getString("ui5_btn_change_password");
        btnChangePwd.getTv().setText(changePassword);
        btnBindEmail = new BaseButton(mContext, true, true);
        String bindEmail = getString("ui5_btn_bind_email");
        btnBindEmail.getTv().setText(bindEmail);
        btnContactCS = new BaseButton(mContext, true, true);
        String connectCS = getString("ui5_btn_contact_cs");
        btnContactCS.getTv().setText(connectCS);
        btnUUID = new BaseButton(mContext, true, true);
        String uuid = getString("ui5_btn_uuid");
        btnUUID.getTv().setText(uuid);
        btnDeleteAccount = new BaseButton(mContext, true, true);
        String delete = getString("ui5_btn_delete_account");
        btnDeleteAccount.getTv().setText(delete);
        btnPrivacyPolicy = new BaseButton(mContext, true, true);
        String privacy = getString("ui5_secret_agreement");
        btnPrivacyPolicy.getTv().setText(privacy);
        btnList = new ArrayList<>();
        // Grid order follows list order. Change password, bind email, contact CS and UUID fill the
        // first two rows, privacy policy starts the third, and delete account, if added, sits to
        // its right.
        btnList.add(btnChangePwd);
        btnList.add(btnBindEmail);
        btnList.add(btnContactCS);
        btnList.add(btnUUID);

        btnList.add(btnPrivacyPolicy);
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        if (accountManagement != null) {
            String deleteAccountVersion = accountManagement.getDeleteAccountVersion();
            String appVersion = PackageUtil.getVersionCode(mContext);
            // Delete account is added only when the delete-account version is non-empty and equals
            // the app version code exactly as a string; a null AccountManagement also leaves it
            // out.
            if (!TextUtils.isEmpty(deleteAccountVersion) && deleteAccountVersion.equals(appVersion)) {
                btnList.add(btnDeleteAccount);
            }
        }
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

    /**
     * Returns the button even when initButtons left it out of btnList; in that case it is never
     * placed in any layout.
     */
    public BaseButton getBtnDeleteAccount() {
        return btnDeleteAccount;
    }

    public BaseButton getBtnPrivacyPolicy() {
        return btnPrivacyPolicy;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnBottom = new ArrayList<>();
        BaseButton btnBack = new BaseButton(mContext, true, false);
        btnBottom.add(btnBack);
        return btnBottom;
    }
}
