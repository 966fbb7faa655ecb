/*
 * Builds the help-center screen: a grid of action buttons, two per row, plus a bottom-right
 * version label that can open a network check on double tap. initView must first run initButtons
 * to fill btnList, then initButtonLayout to wrap that list into row layouts, and only then add
 * those rows to centerContainer. The delete-account button is always created, but it joins
 * btnList, and so the screen, only when the app's version code appears in the account management's
 * delete-account version setting. The version label is added only when SharedManager reports isCs
 * as false.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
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
    private BaseButton btnChangePwd; //修改密码
    private BaseButton btnBindEmail; //绑定邮箱
    private BaseButton btnContactCS; //联系客服
    private BaseButton btnDeleteAccount; //删除账号
    private BaseButton btnUUID; //UUID
    private BaseButton btnPrivacyPolicy; //隐私协议
    /**
     * Buttons to show, in order; the order fixes each button's grid slot, filling left then right
     * on each row.
     */
    private List<BaseButton> btnList;
    /**
     * One horizontal LinearLayout per grid row, built by initButtonLayout and read by initView.
     */
    private List<LinearLayout> layoutList;

    public HelpCenterView(Context context) {
        super(context);
    }


    private void initButtonLayout() {
        // Every grid button gets the same BUTTON_PROBLEM width and height.
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int width = size[0];
        int height = size[1];


        // Rounds up: 5 buttons give 5/2 = 2 plus 1 for the remainder, so 3 rows; 6 buttons give
        // exactly 3.
        int layoutCount = btnList.size() / 2;
        if ((btnList.size() % 2) != 0) {
            layoutCount++;
        }

        layoutList = new ArrayList<>();

        // All rows share these two LayoutParams objects; only the right-hand one has a left margin
        // of mTextSize to separate the pair.
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
        params1.leftMargin = (int) mTextSize;


        for (int i = 0; i < layoutCount; i++) {
            LinearLayout horizontalLayout = new LinearLayout(mContext);
            for (int j = 0; j < 2; j++) {
                // This local index is a position in btnList and shadows the size index field used
                // in getSize. Row i holds items 2i and 2i+1; with 5 buttons, row 2 holds item 4
                // only.
                int index = 2 * i + j;
                // Ends a final odd row after its single left-hand button.
                if (index >= btnList.size()) {
                    break;
                }

                if (j == 0) {
                    horizontalLayout.addView(btnList.get(index), params0);
                } else {
                    horizontalLayout.addView(btnList.get(index), params1);
                }
            }

            layoutList.add(horizontalLayout);
        }
    }

    private void initButtons() {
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

        // The five buttons are listed in a fixed order. When shown, the delete-account button is
        // appended sixth, taking the right-hand slot of the third row beside the privacy button.
        btnList = new ArrayList<>();
        btnList.add(btnChangePwd);
        btnList.add(btnBindEmail);
        btnList.add(btnContactCS);
        btnList.add(btnUUID);
        btnList.add(btnPrivacyPolicy);

        // Without an account management config, the delete-account button is left out.
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();

        if (accountManagement != null) {
            String version = accountManagement.getDeleteAccountVersion();

            // The version code is a String and is compared as text against the configured entries.
            String versionCode = PackageUtil.getVersionCode(mContext);

            // A null or empty setting hides the delete-account button.
            if(!TextUtils.isEmpty(version)){
                // Entries are compared exactly as split, without trimming, so "12,15" matches
                // version code "15" but "12, 15" does not.
                if(version.contains(",")){
                    String[] split = version.split(",");
                    for (String s : split) {
                        if(s.equals(versionCode)){
                            btnList.add(btnDeleteAccount);
                        }
                    }
                }else{
                    // A single value must equal the version code exactly.
                    if(version.equals(versionCode)){
                        btnList.add(btnDeleteAccount);
                    }
                }
            }
        }


    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        BaseButton baseButton = new BaseButton(mContext, true, false);
        list.add(baseButton);
        return list;
    }


    public BaseButton getBtnBindEmail() {
        return btnBindEmail;
    }

    public BaseButton getBtnChangePwd() {
        return btnChangePwd;
    }

    public BaseButton getBtnContactCS() {
        return btnContactCS;
    }

    public BaseButton getBtnDeleteAccount() {
        return btnDeleteAccount;
    }

    public BaseButton getBtnPrivacyPolicy() {
        return btnPrivacyPolicy;
    }

    public BaseButton getBtnUUID() {
        return btnUUID;
    }

    @Override
    public void initView() {

        // The order is required: initButtonLayout reads btnList, and the loop below reads
        // layoutList, and both are null before these calls.
        initButtons();
        initButtonLayout();

        for (int i = 0; i < layoutList.size(); i++) {
            // The first row sits 3 × mTextSize below the top and each later row mTextSize below
            // the one before; every row spans the full width.
            if (i == 0) {
                LinearLayout.LayoutParams paramsHorizontalLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsHorizontalLayout.topMargin = (int) (3 * mTextSize);
                centerContainer.addView(layoutList.get(i), paramsHorizontalLayout);
            } else {
                LinearLayout.LayoutParams paramsHorizontalLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsHorizontalLayout.topMargin = (int) mTextSize;
                centerContainer.addView(layoutList.get(i), paramsHorizontalLayout);
            }
        }


        // The label goes into container rather than centerContainer and is pinned bottom-right by
        // RelativeLayout rules. Its margins depend on orientation: at mTextSize 20, portrait gives
        // bottom 70 and right 20, landscape gives bottom 50 and right 34.
        if(!SharedManager.getInstance().isCs()){
            TextView tvSdkVersion = new TextView(mContext);
            tvSdkVersion.setText("Ver. 5.0.0");
            // Unlike the pixel sizes elsewhere, the single-argument setTextSize takes sp.
            tvSdkVersion.setTextSize(11);
            tvSdkVersion.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help")));
            RelativeLayout.LayoutParams paramsTvSdkVersion = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTvSdkVersion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsTvSdkVersion.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            paramsTvSdkVersion.bottomMargin = isPortrait ? (int) (mTextSize * 3.5F) : (int) (mTextSize * 2.5F);
            paramsTvSdkVersion.rightMargin = isPortrait ? (int) (mTextSize) : (int) (mTextSize * 1.7F);
            container.addView(tvSdkVersion, paramsTvSdkVersion);
            // The double-tap hook is attached only when the net check is enabled; it opens the
            // check with the flags true and false.
            if(ApmApi.isOpenNetCheck(getContext())){
                tvSdkVersion.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.Callback() {
                @Override
                public void onDoubleClick() {
                    ApmApi.openNetCheck(HelpCenterView.this.getContext(), true, false);
                }
            }));
            }
        }

    }
}
