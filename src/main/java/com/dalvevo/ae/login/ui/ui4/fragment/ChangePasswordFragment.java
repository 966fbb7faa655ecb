/*
 * Changes the password of the account passed in the arguments. Confirm checks both fields and the
 * new password's rule, then the presenter calls changeSucceed. Its dialog shows the new password
 * and, on its button, returns to the index page and opens the login page chosen by the sign
 * argument, carrying the new credentials.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.ChangePasswordView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View {
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    /**
     * Sign values passed in the arguments; only 1 is compared in this code, and any other value
     * leads to the phone password page.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    public static final int PHONE_CHANGE_PWD_SIGN = 2;
    private ChangePasswordView changePasswordView;
    private int sign;
    private String account, oldPassword, newPassword;
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();

    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33060");

        changePassPresenter.attachView(this);

        changePasswordView = (ChangePasswordView) mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when the key is missing; with no arguments at all, sign stays 0 and
            // account stays null.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        String desc = String.format(GlHelper.getString(mContext, "member_name_detail"), account);
        changePasswordView.getTvAccount().setText(desc);
    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());
        if (v == changePasswordView.getBtnConfirm()) {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                toast("toast_empty_old_password");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("toast_empty_new_password");
                return;
            }
            // Only the new password must pass the rule; the old one only needs to be non-empty.
            if (!GlHelper.vaildPassword(newPassword)) {
                toast("toast_password_rule");
                return;
            }

            GlApmHelper.logEvent(getContext(), "s33069");

            changePassPresenter.change(account, oldPassword, newPassword);
        }
    }

    @Override
    public void changeSucceed(final String account, final String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "reset_password_remind"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", password);
                bundle.putBoolean("passwordChanged", true);
                // Pops back to the index entry first, so the login page opens on top of it rather
                // than on top of this page.
                backToFragment("index_fragment");
                if (sign == EFUN_CHANGE_PWD_SIGN) {
                    // Sign 1 opens account login with sign 4; the bundle carries the account, the
                    // new password and a passwordChanged flag.
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        changePassPresenter.detachView();
    }
}
