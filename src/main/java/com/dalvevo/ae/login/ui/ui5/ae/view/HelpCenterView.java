/*
 * Builds the help center screen: primary buttons laid out two per row, plus an optional version
 * label pinned to the bottom-right corner. initButtons fills btnList, initButtonLayout splits it
 * into horizontal rows in layoutList, and initView adds those rows to the inherited
 * centerContainer. That order is required because each step reads the list the step before it
 * built. The delete-account button joins the list only when the configured delete version equals
 * the app's version code. The version label appears only when SharedManager reports isCs as false.
 * Every button getter returns its field, including btnDeleteAccount when it is not on screen.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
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

/**
 * @Description :帮助中心页面
 **/
public class HelpCenterView extends BaseRelativeLayout {

    /**
     * All seven buttons are created in initButtons whether or not they end up in btnList.
     */
    private BaseButton btnUpgrade, btnChangePwd, btnBindEmail, btnContactCS,btnUUID,btnDeleteAccount,btnPrivacyPolicy;
    private List<BaseButton> btnList;
    private List<LinearLayout> layoutList;


    public HelpCenterView(Context context) {
        super(context);
    }

    @Override
    public void initView() {


        initButtons();
        initButtonLayout();

        // Rows fill the container width; the first row has a three-text-size gap above it and each
        // later row has one text size.
        for (int i = 0; i < layoutList.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (mTextSize * 3);
                centerContainer.addView(layoutList.get(i), params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (mTextSize);
                centerContainer.addView(layoutList.get(i), params);
            }
        }

        if(!SharedManager.getInstance().isCs()){
            // The label goes into container with RelativeLayout params, not into centerContainer,
            // so it can be aligned to the parent's bottom and right edges.
            TextView tvVersion = new TextView(mContext);
            tvVersion.setText("Ver. 5.0.0");
            // Size 11 uses setTextSize's default sp unit, unlike the px sizes computed from
            // mTextSize.
            tvVersion.setTextSize(11);
            tvVersion.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_help")));
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // With mTextSize 20, portrait gives a 70 px bottom and 20 px right margin, and
            // landscape gives 50 px and 34 px.
            params.bottomMargin=(int)(isPortrait?mTextSize * 3.5F:mTextSize * 2.5F);
            params.rightMargin=(int)(isPortrait?mTextSize:mTextSize * 1.7F);
            container.addView(tvVersion,params);

            // double-tapping the version label opens the network check
            if (ApmApi.isOpenNetCheck(getContext())){
                // The double-tap listener is attached only when ApmApi reports net check as open
                // for this context.
                tvVersion.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.Callback() {
                    @Override
                    public void onDoubleClick() {
                        ApmApi.openNetCheck(getContext(),true,false);
                    }
                }));
            }
        }

    }

    private void initButtonLayout() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int width = size[0];
        int height = size[1];
        int length = 0;
        // length is the row count rounded up, so 6 buttons give 3 rows and 7 give 3 + 1 = 4.
        boolean isEven = btnList.size() % 2 == 0;
        if (isEven) {
            length = btnList.size() / 2;
        } else {
            length = btnList.size() / 2 + 1;
        }
        layoutList = new ArrayList<>();

        // Every row shares these two param objects; only the right-hand button gets a
        // one-text-size left margin.
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(width, height);
        paramsRight.leftMargin = (int) mTextSize;
        // two buttons per row
        for (int i = 0; i < length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            for (int j = 0; j < 2; j++) {
                // This local index shadows the inherited index used for sizing, and holds the
                // button's position in btnList.
                int index = i * 2 + j;
                // The break leaves an odd last row with one button; with 7 buttons, row 3 holds
                // only index 6, because index 7 reaches the size.
                if (index >= btnList.size()) {
                    break;
                }
                if (j == 0) {
                    layout.addView(btnList.get(index), paramsLeft);
                } else {
                    layout.addView(btnList.get(index), paramsRight);
                }
            }
            layoutList.add(layout);
        }
    }

    private void initButtons() {
        btnUpgrade = new BaseButton(mContext, true, true);
        btnUpgrade.getTv().setText(getString("ui5_btn_mac_upgrade"));

        btnChangePwd = new BaseButton(mContext, true, true);
        btnChangePwd.getTv().setText(getString("ui5_btn_change_password"));

        btnBindEmail = new BaseButton(mContext, true, true);
        btnBindEmail.getTv().setText(getString("ui5_btn_bind_email"));

        btnContactCS = new BaseButton(mContext, true, true);
        btnContactCS.getTv().setText(getString("ui5_btn_contact_cs"));

        btnUUID = new BaseButton(mContext, true, true);
        btnUUID.getTv().setText(getString("ui5_btn_uuid"));

        btnDeleteAccount = new BaseButton(mContext, true, true);
        btnDeleteAccount.getTv().setText(getString("ui5_btn_delete_account"));

        btnPrivacyPolicy = new BaseButton(mContext, true, true);
        btnPrivacyPolicy.getTv().setText(getString("ui5_secret_agreement"));

        // List order sets screen order: upgrade and change password form row one, bind email and
        // contact CS row two, UUID and privacy policy row three, and delete account, when added,
        // sits alone on row four.
        btnList = new ArrayList<>();
        btnList.add(btnUpgrade);
        btnList.add(btnChangePwd);
        btnList.add(btnBindEmail);
        btnList.add(btnContactCS);
        btnList.add(btnUUID);
        btnList.add(btnPrivacyPolicy);

        // the delete-account button only shows for the configured app version
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        // A null AccountManagement leaves the delete-account button out.
        if(accountManagement!=null){
            String deleteAccountVersion = accountManagement.getDeleteAccountVersion();
            String versionCode = PackageUtil.getVersionCode(mContext);
            // The isEmpty check keeps an empty or null setting from matching; otherwise the test
            // is exact string equality with the version code.
            if (!TextUtils.isEmpty(deleteAccountVersion)&&deleteAccountVersion.equals(versionCode)){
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
        // Returns one new untitled button on each call; it is not kept in a field.
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
