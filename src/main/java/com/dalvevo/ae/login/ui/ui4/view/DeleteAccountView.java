/*
 * Lays out an account deletion screen: one button per login type offered for deletion, a centered
 * bold title and a single help-center bottom button. initView first calls initButtons, which
 * creates the six buttons, picks and orders the ones to show from LoginConfig, and settles
 * deleteUrl. It then calls initButtonLayout, which groups the chosen buttons into rows of one
 * (portrait) or two (landscape). Finally it adds those rows to centerContainer. Callers read the
 * per-type buttons and deleteUrl through the getters.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteAccountView extends BaseRelativeLayout {

    private BaseButton btnAccount;//账号
    private BaseButton btnMac;//设备登录
    private BaseButton btnGoogle;//谷歌登录
    private BaseButton btnFacebook;//Facebook登录
    private BaseButton btnVk;//vk登录
    private BaseButton btnHms;//hms登录
    /**
     * Always ends with '?' once initButtons has run, so a query string can be appended to it
     * directly.
     */
    private String deleteUrl;//删除账号地址

    private TextView tvContactTitle;
    /**
     * Row layouts built by initButtonLayout, in display order.
     */
    private List<LinearLayout> layoutList;
    /**
     * Buttons chosen for display, in sorted order. Each is one of the six button fields.
     */
    private List<BaseButton> btnList;

    public DeleteAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        initButtons();
        initButtonLayout();
        // Only the first row gets an orientation-specific top margin: 3 times the text size in
        // portrait, 1 time in landscape. Every later row is spaced 1 time the text size.
        for (int i = 0; i < layoutList.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams params;
                if (isPortrait) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = (int) (mTextSize * 3.0f);
                } else {
                    params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = (int) (mTextSize);
                }
                centerContainer.addView(layoutList.get(i), params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (mTextSize);
                centerContainer.addView(layoutList.get(i), params);
            }
        }
        // The title is 60% of the background width for this index, so 1000 px gives 600 px. Its
        // text is centered inside that width.
        int bgWidth = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BACKGROUND, index)[0];
        RelativeLayout.LayoutParams params = new LayoutParams((int) (bgWidth * 0.6), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int) (mTextSize * 1.3);
        tvContactTitle = new TextView(mContext);
        tvContactTitle.setGravity(Gravity.CENTER);
        tvContactTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
        tvContactTitle.getPaint().setFakeBoldText(true);
        tvContactTitle.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_btn_problem")));
        tvContactTitle.setText(getString("delete_title"));
        // Added to container, not centerContainer, and centered horizontally with 1.3 times the
        // text size above it.
        container.addView(tvContactTitle, params);

    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        BaseButton btn = new BaseButton(mContext, true, false);
        btn.getTv().setText(getString("user_help_center"));
        list.add(btn);
        return list;
    }

    /**
     * Creates all six buttons whether they are shown or not, so each getter returns a built
     * button. Only the types named by the delete beans go into btnList.
     */
    private void initButtons() {

        btnAccount = new BaseButton(mContext, false, true);
        btnAccount.setTextColorSign(7);
        btnAccount.getTv().setText(getString("delete_btn_account"));

        btnMac = new BaseButton(mContext, false, true);
        btnMac.setTextColorSign(7);
        btnMac.getTv().setText(getString("delete_btn_mac"));

        btnGoogle = new BaseButton(mContext, false, true);
        btnGoogle.setTextColorSign(7);
        btnGoogle.getTv().setText(getString("delete_btn_google"));

        btnFacebook = new BaseButton(mContext, false, true);
        btnFacebook.setTextColorSign(7);
        btnFacebook.getTv().setText(getString("delete_btn_facebook"));

        btnVk = new BaseButton(mContext, false, true);
        btnVk.setTextColorSign(7);
        btnVk.getTv().setText(getString("delete_btn_vk"));

        btnHms = new BaseButton(mContext, false, true);
        btnHms.setTextColorSign(7);
        btnHms.getTv().setText(getString("delete_btn_hms"));

        btnList = new ArrayList<>();
        //按登录返回顺序排序
        AccountManagement accountManagement = LoginConfig.getInstance().getAccountManagement();
        ArrayList<LoginOrderBean> loginOrderBeans = LoginConfig.getInstance().getLoginOrderBeans();
        List<AccountManagement.DeleteAccountBean> deleteAccountBeans = new ArrayList<>();
        // A null AccountManagement leaves the list empty and deleteUrl unset, so both fallbacks
        // below apply.
        if (accountManagement != null) {
            deleteAccountBeans.addAll(accountManagement.getDeleteAccountType());
            deleteUrl = accountManagement.getDeleteAccountUrl();
        }
        // A null or empty URL falls back to a built-in address.
        if (TextUtils.isEmpty(deleteUrl)) {
            deleteUrl = "https://www.sdkvendor.example/enter/delAccount?";
        }
        // Ensures a trailing '?': a URL ending in '/del' becomes '/del?', and a URL already ending
        // in '?' is kept as is.
        if (!deleteUrl.endsWith("?")) {
            deleteUrl = deleteUrl + "?";
        }
        // With no configured delete types, every login type from getLoginOrderBeans is offered,
        // carrying its order value.
        if (deleteAccountBeans.isEmpty()) {
            for (LoginOrderBean loginOrderBean : loginOrderBeans) {
                AccountManagement.DeleteAccountBean deleteAccountBean = new AccountManagement.DeleteAccountBean();
                deleteAccountBean.setDeleteAccountType(loginOrderBean.getLogintype());
                deleteAccountBean.setOrder(loginOrderBean.getOrder());
                deleteAccountBeans.add(deleteAccountBean);
            }
        }
        // Sorted by DeleteAccountBean's natural ordering. Collections.sort is stable, so equal
        // entries keep their insertion order.
        Collections.sort(deleteAccountBeans);
        for (AccountManagement.DeleteAccountBean delete : deleteAccountBeans) {
            String showType = delete.getDeleteAccountType();
            // A type matching none of the six cases adds no button.
            switch (showType) {
                case "efun":
                    btnList.add(btnAccount);
                    break;
                case "mac":
                    btnList.add(btnMac);
                    break;
                case "google":
                    btnList.add(btnGoogle);
                    break;
                case "fb":
                    btnList.add(btnFacebook);
                    break;
                case "vk":
                    btnList.add(btnVk);
                    break;
                case "hms":
                    btnList.add(btnHms);
                    break;
            }
        }
    }

    /**
     * The row count is the ceiling of buttons divided by columns. Five buttons in landscape give
     * 5/2 + 1 = 3 rows holding [0,1], [2,3] and [4]; in portrait each button gets its own row. An
     * empty btnList yields no rows.
     */
    private void initButtonLayout() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int width = size[0];
        int height = size[1];
        int column = isPortrait ? 1 : 2;
        int row = btnList.size() % column == 0 ? 0 : 1;
        layoutList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
        if (isPortrait) {
            params1.leftMargin = (int) mTextSize;
        } else {
            params1.leftMargin = (int) (mTextSize * 0.3);
        }
        for (int i = 0; i < btnList.size() / column + row; i++) {
            LinearLayout item = new LinearLayout(mContext);
            for (int j = 0; j < column; j++) {
                int position = i * column + j;
                // Stops the last row early when fewer buttons remain than columns.
                if (position >= btnList.size()) {
                    break;
                }
                // The first button in a row has no left margin. The second uses params1, offset by
                // 0.3 times the text size in landscape.
                if (j == 0) {
                    item.addView(btnList.get(position), params);
                } else {
                    item.addView(btnList.get(position), params1);
                }
            }
            layoutList.add(item);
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

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public TextView getTvContactTitle() {
        return tvContactTitle;
    }
}
