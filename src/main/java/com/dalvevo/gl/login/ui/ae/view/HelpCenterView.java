/*
 * Builds a help screen as a grid of action buttons, two per row, with an optional version label in
 * the bottom-right corner. initView first calls initButtons, which creates every button and
 * collects the ones to show in btnList. It then calls initButtonLayout, which groups btnList into
 * horizontal rows in layoutList, and finally stacks those rows in centerContainer. The order
 * matters: the layout step reads btnList and the stacking loop reads layoutList, so neither can
 * run before the step that fills it. Outside code attaches behaviour to the buttons through the
 * getters.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.netcheck.utils.OnDoubleClickListener;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterView extends BaseRelativeLayout {

    private BaseButton btnUpgrade;//升级账号

    private BaseButton btnChangePwd;//更改密码
    private BaseButton btnBindEmail;//绑定邮箱
    private BaseButton btnContactCS;//联系客服
    private BaseButton btnUUID;//游戏ID
    /**
     * Created in initButtons even when it is left out of btnList, so getBtnDeleteAccount returns a
     * button after initView whether or not it is shown.
     */
    private BaseButton btnDeleteAccount;//删除账号
    private BaseButton btnPrivacyPolicy;

    /**
     * Buttons to display, in display order; filled by initButtons and read by initButtonLayout.
     */
    private List<BaseButton> btnList;
    /**
     * One horizontal LinearLayout per row of up to two buttons, built by initButtonLayout.
     */
    private List<LinearLayout> layoutList;

    public HelpCenterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        initButtons();

        initButtonLayout();

        // Rows stack in centerContainer: the first row gets three text sizes of top margin and
        // each later row gets one.
        for (int i = 0; i < layoutList.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (mTextSize * 3);
                centerContainer.addView(layoutList.get(i), params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) mTextSize;
                centerContainer.addView(layoutList.get(i), params);
            }
        }
        // 非客服模式下在右下角显示版本号
        if (!SharedManager.getInstance().isCs()) {
            TextView version = new TextView(mContext);
            version.setText("Ver. 5.0.0");
            version.setTextSize(11f);
            version.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help")));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Margins depend on orientation. With mTextSize 20, portrait gives a bottom margin of
            // 70 and a right margin of 20, and landscape gives 50 and 34.
            params.bottomMargin = (int) (isPortrait ? mTextSize * 3.5f : mTextSize * 2.5f);
            params.rightMargin = (int) (isPortrait ? mTextSize : mTextSize * 1.7f);
            container.addView(version, params);
            // The double-tap listener is attached only when the network check is enabled;
            // otherwise the label gets no touch handling here.
            if (ApmApi.isOpenNetCheck(getContext())) {
                version.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.Callback() {
                    @Override
                    public void onDoubleClick() {
                        ApmApi.openNetCheck(getContext(), true, false);
                    }
                }));
            }
        }

    }


    /**
     * 布局按钮，每行放两个按钮
     */
    private void initButtonLayout() {
        // Every button gets the same fixed width and height from the size table for the current
        // index.
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = size[0];
        int btnHeight = size[1];
        // tag adds one extra row when the count is odd: with 7 buttons the loop builds 7/2 + 1 = 4
        // rows, and the last row holds only button 6.
        int tag = (btnList.size() % 2 == 0) ? 0 : 1;
        layoutList = new ArrayList<>();
        // Both params objects are reused by every row. The left button takes firstParams and the
        // right one takes lastParams, whose left margin of one text size spaces the pair.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);

        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        lastParams.leftMargin = (int) mTextSize;
        for (int i = 0; i < (btnList.size() / 2) + tag; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            for (int j = 0; j < 2; j++) {
                int index = 2 * i + j;
                // Ends the inner loop once the list runs out, which happens only on the final row
                // of an odd count.
                if (index >= btnList.size()) {
                    break;
                } else {
                    if (j == 0) {
                        layout.addView(btnList.get(index), firstParams);
                    } else {
                        layout.addView(btnList.get(index), lastParams);
                    }
                }
            }
            layoutList.add(layout);
        }
    }

    /**
     * 初始化按钮
     */
    private void initButtons() {

        // All seven buttons are created here, but only six are always added to btnList; the delete
        // button can join only at the end of the list.
        btnUpgrade = new BaseButton(mContext, true, true);
        btnUpgrade.getTv().setText(getString("gl_btn_mac_upgrade"));

        btnChangePwd = new BaseButton(mContext, true, true);
        btnChangePwd.getTv().setText(getString("gl_btn_change_password"));
        btnBindEmail = new BaseButton(mContext, true, true);
        btnBindEmail.getTv().setText(getString("gl_btn_bind_email"));
        btnContactCS = new BaseButton(mContext, true, true);
        btnContactCS.getTv().setText(getString("gl_btn_contact_cs"));
        btnUUID = new BaseButton(mContext, true, true);
        btnUUID.getTv().setText(getString("gl_btn_uuid"));

        btnDeleteAccount = new BaseButton(mContext, true, true);
        btnDeleteAccount.getTv().setText(getString("gl_btn_delete_account"));

        btnPrivacyPolicy = new BaseButton(mContext, true, true);
        btnPrivacyPolicy.getTv().setText(getString("gl_secret_agreement"));

        btnList = new ArrayList<>();
        btnList.add(btnUpgrade);
        btnList.add(btnChangePwd);
        btnList.add(btnBindEmail);
        btnList.add(btnContactCS);
        btnList.add(btnUUID);
        btnList.add(btnPrivacyPolicy);
        // The delete button is appended only when the configured delete-account version equals the
        // app version code or, if the value contains commas, when any comma-separated part equals
        // it exactly. For "101,102" and version code "102" it is shown; for a null config or an
        // empty value it is not.
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        if (accountManagement != null) {
            String delete_account_version = accountManagement.getDeleteAccountVersion();
            String version = PackageUtil.getVersionCode(mContext);
            if (!TextUtils.isEmpty(delete_account_version)) {
                if (delete_account_version.contains(",")) {
                    String[] myDelete = delete_account_version.split(",");
                    for (String v : myDelete) {
                        if (v.equals(version)) {
                            btnList.add(btnDeleteAccount);
                        }
                    }
                } else if (delete_account_version.equals(version)) {
                    btnList.add(btnDeleteAccount);
                }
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

    public BaseButton getBtnUpgrade() {
        return btnUpgrade;
    }

    public BaseButton getBtnDeleteAccount() {
        return btnDeleteAccount;
    }

    public BaseButton getBtnPrivacyPolicy() {
        return btnPrivacyPolicy;
    }

    /**
     * Supplies this screen's bottom buttons: one new button with no text or icon set here, created
     * on each call and not kept in a field.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> bottomBtnList = new ArrayList<>();

        BaseButton btnToLogin = new BaseButton(mContext, true, false);
        bottomBtnList.add(btnToLogin);
        return bottomBtnList;
    }
}
