/*
 * Lets the user change the password of the account given in the arguments, then sends them back to
 * log in again. onClick checks the old and new passwords and calls ChangePassPresenter.change. The
 * presenter answers through changeSucceed, which shows a dialog. Its button returns to the index
 * screen and opens a login screen filled in with the account and the new password. The sign
 * argument picks that screen: EFUN_CHANGE_PWD_SIGN goes to account login, and any other value goes
 * to phone password entry.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChangePasswordView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View
{
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    /**
     * These are values of the sign argument. Only EFUN_CHANGE_PWD_SIGN is compared, so 2, the -1
     * default and anything else all take the phone branch.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final int PHONE_CHANGE_PWD_SIGN = 2;
    private int sign;
    private String account;
    private ChangePasswordView changePasswordView;
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();
    private String oldPassword;
    private String newPassword;

    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33060");
        changePassPresenter.attachView(this);
        changePasswordView = (ChangePasswordView) mView;
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            sign = bundle.getInt("sign", -1);
            // With no arguments at all, sign stays 0 and account stays null.
            account =  bundle.getString("account", "");
        }
        String format = GlHelper.getString(mContext, "ui5_member_name_detail");
        String accountDetail = String.format(format, account);
        changePasswordView.getTvAccount().setText(accountDetail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());
        if(v == changePasswordView.getBtnConfirm())
        {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();

            if(TextUtils.isEmpty(oldPassword))
            {
                toast("ui5_toast_empty_old_password");
                return;
            }
            if(TextUtils.isEmpty(newPassword))
            {
                toast("ui5_toast_empty_new_password");
                return;
            }
            // GlHelper.vaildPassword applies the password rules to the new password only; the old
            // one is checked just for being non-empty.
            if (!GlHelper.vaildPassword(newPassword))
            {
                toast("ui5_toast_password_rule");
                return;
            }
            // The event is logged only after every check passes.
            GlApmHelper.logEvent(getContext(), "s33069");
            changePassPresenter.change(account, oldPassword, newPassword);
        }
    }

    /**
     * The account parameter hides the field, so the bundle carries the account the presenter
     * reports back. content is used twice: as the dialog text argument and as the password given
     * to the next login screen.
     */
    @Override
    public void changeSucceed(final String account, final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));

        // The dialog shows the new password in plain text, as the presenter passed it for the
        // submitted request.
        String message = String.format(GlHelper.getString(mContext, "ui5_reset_password_remind"), content);
        builder.setMessage(message);
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", content);
                bundle.putBoolean("passwordChanged", true);
                // The back stack returns to index_fragment before the next login screen is
                // started, and that screen receives account, password and passwordChanged.
                backToFragment("index_fragment");
                if(sign == EFUN_CHANGE_PWD_SIGN)
                {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
                else
                {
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
