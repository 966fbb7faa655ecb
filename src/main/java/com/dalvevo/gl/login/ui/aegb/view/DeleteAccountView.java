package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen listing one delete-account button per configured login type, above a centred title.
 * initView builds the buttons first, so btnList and deleteUrl are set before any layout is made.
 */
public class DeleteAccountView extends BaseRelativeLayout {
    private BaseButton btnAccount;
    private BaseButton btnMac;
    private BaseButton btnFacebook;
    private BaseButton btnGoogle;
    private BaseButton btnHms;
    private BaseButton btnVk;
    private TextView tvContactTitle;

    private List<BaseButton> btnList;
    private List<LinearLayout> layoutList;
    private String deleteUrl;

    public DeleteAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        initButtons();
        initButtonLayout();
        // The first row sits 1.5 text sizes below what is above it and each later row one text
        // size below, e.g. mTextSize 20 gives margins of 30, 20, 20.
        for (int i = 0; i < layoutList.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            if (i == 0) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) (mTextSize * 1.5);
                centerContainer.addView(layoutList.get(i), layoutParams);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) mTextSize;
                centerContainer.addView(layoutList.get(i), layoutParams);
            }
        }
        // The title is sized from the background width: a width of 1000 gives a title 600 wide,
        // centred horizontally.
        int bgWidth = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BACKGROUND, index)[0];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (bgWidth * 0.6), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) (mTextSize * 1.3);
        tvContactTitle = new TextView(mContext);
        tvContactTitle.setGravity(Gravity.CENTER);
        // The size is in raw pixels, so it follows mTextSize exactly at 0.9 of it, not the
        // scaled-pixel setting.
        tvContactTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
        tvContactTitle.getPaint().setFakeBoldText(true);
        tvContactTitle.setTextColor(this.getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_btn_problem")));
        tvContactTitle.setText(getString("gl_delete_title"));
        container.addView(tvContactTitle, layoutParams);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> bottomBtnList = new ArrayList<>();

        // The only bottom button carries the help-center text; this class keeps no reference to
        // it.
        BaseButton btnCustomerService = new BaseButton(mContext, true, false);
        btnCustomerService.getTv().setText(getString("gl_user_help_center"));
        bottomBtnList.add(btnCustomerService);
        return bottomBtnList;
    }

    private void initButtons() {
        // All six buttons are built on every call, even those the configured types never add to
        // btnList; their getters therefore never return null once initView has run.
        btnAccount = new BaseButton(mContext, true, true);
        btnAccount.getTv().setText(getString("gl_delete_btn_account"));
        btnMac = new BaseButton(mContext, true, true);
        btnMac.getTv().setText(getString("gl_delete_btn_mac"));
        btnGoogle = new BaseButton(mContext, true, true);
        btnGoogle.getTv().setText(getString("gl_delete_btn_google"));
        btnFacebook = new BaseButton(mContext, true, true);
        btnFacebook.getTv().setText(getString("gl_delete_btn_facebook"));
        btnVk = new BaseButton(mContext, true, true);
        btnVk.getTv().setText(getString("gl_delete_btn_vk"));
        btnHms = new BaseButton(mContext, true, true);
        btnHms.getTv().setText(getString("gl_delete_btn_hms"));
        //添加功能按钮的列表
        btnList = new ArrayList<>();
        // A null AccountManagement leaves the list empty and deleteUrl unset, so both fallbacks
        // below apply.
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();

        List<AccountManagement.DeleteAccountBean> deleteAccountBeans = new ArrayList<>();
        if (null != accountManagement) {
            deleteAccountBeans.addAll(accountManagement.getDeleteAccountType());
            deleteUrl = accountManagement.getDeleteAccountUrl();
        }
        // An empty or missing URL falls back to one of two fixed addresses chosen by region.
        if (TextUtils.isEmpty(deleteUrl)) {
            if ("QRU".equals(ConfigUtil.getRegion(mContext))) {
                deleteUrl = "https://m.region-one.example/enter/delAccount?";
            } else {
                deleteUrl = "https://m.region-two.example/enter/delAccount?";
            }
        }
        if (!deleteUrl.endsWith("?")) {
            deleteUrl = deleteUrl + "?";
        }
        // With no delete types configured, the login order list stands in, keeping each login type
        // and its order value.
        if (deleteAccountBeans.isEmpty()) {
            for(LoginOrderBean loginOrderBean : loginOrderBeans){
                AccountManagement.DeleteAccountBean deleteAccountBean = new AccountManagement.DeleteAccountBean();
                deleteAccountBean.setDeleteAccountType(loginOrderBean.getLogintype());
                deleteAccountBean.setOrder(loginOrderBean.getOrder());
                deleteAccountBeans.add(deleteAccountBean);
            }
        }
        //排序
        Collections.sort(deleteAccountBeans);
        for (AccountManagement.DeleteAccountBean deleteAccountType : deleteAccountBeans) {
            // Unknown type strings add no button. A repeated type adds the same button instance
            // twice.
            switch (deleteAccountType.getDeleteAccountType()) {
                case "mac":
                    btnList.add(btnMac);
                    break;
                case "efun":
                    btnList.add(btnAccount);
                    break;
                case "fb":
                    btnList.add(btnFacebook);
                    break;
                case "google":
                    btnList.add(btnGoogle);
                    break;
                case "vk":
                    btnList.add(btnVk);
                    break;
                case "hms":
                    btnList.add(btnHms);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every button gets the problem-button size; column counts buttons per row, and any button
     * after the first in a row gets a left margin of one text size.
     */
    private void initButtonLayout() {
        int[] btnProblemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int problemWidth = btnProblemSize[0];
        int problemHeight = btnProblemSize[1];
        layoutList = new ArrayList<>();

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(problemWidth, problemHeight);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(problemWidth, problemHeight);
        layoutParams3.leftMargin = (int) (mTextSize);

        int column = 1;
        // The loop runs size / column + 1 times, so with one column it always makes one row more
        // than there are buttons; that last row stays empty. With 3 buttons it makes 4 rows, and
        // with none it makes 1.
        for (int i = 0; i < btnList.size() / column + 1; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            for (int j = 0; j < column; j++) {
                int index = column * i + j;
                // This guard stops the last pass from reading past the end of btnList.
                if (index >= btnList.size()) break;
                if (j == 0) {
                    linearLayout.addView(btnList.get(index), layoutParams1);
                } else {
                    linearLayout.addView(btnList.get(index), layoutParams3);
                }
            }
            layoutList.add(linearLayout);
        }
    }

    public BaseButton getBtnAccount() {
        return btnAccount;
    }

    public BaseButton getBtnFacebook() {
        return btnFacebook;
    }

    public BaseButton getBtnGoogle() {
        return btnGoogle;
    }

    public BaseButton getBtnHms() {
        return btnHms;
    }

    public BaseButton getBtnMac() {
        return btnMac;
    }

    public BaseButton getBtnVk() {
        return btnVk;
    }

    /**
     * Set only once initView has run; never null after it and always ending in "?".
     */
    public String getDeleteUrl() {
        return deleteUrl;
    }

    public TextView getTvContactTitle() {
        return tvContactTitle;
    }
}
