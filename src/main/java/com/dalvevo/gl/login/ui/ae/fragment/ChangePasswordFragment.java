/*
 * Changes the password of the account passed in the arguments. The confirm click checks the old
 * and new passwords, then calls ChangePassPresenter.change. On changeSucceed a dialog shows the
 * new password. Its button returns to the index screen and opens a login screen picked by the
 * "sign" argument, passing the account and password with passwordChanged set.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;
import com.dalvevo.gl.login.ui.aegb.view.ChangePasswordView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View {

    /**
     * Only value 1 routes to AccountLoginFragment; every other sign, including 2 and the default
     * -1, routes to EnterPhonePasswordFragment.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final int PHONE_CHANGE_PWD_SIGN = 2;

    private ChangePasswordView changePasswordView;

    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();

    private String oldPassword;
    private String newPassword;

    private String account;
    private int sign;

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
        if (bundle != null) {
            // Defaults to -1 when missing, which sends the user to the phone password screen after
            // a change.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }

        String member_name_detail = String.format(GlHelper.getString(mContext, "gl_member_name_detail"), account);
        changePasswordView.getTvAccount().setText(member_name_detail);
    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        GlHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());

        if (view == changePasswordView.getBtnConfirm()) {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();
            // Checks run in order and stop at the first failure: old empty, new empty, then the
            // GlHelper password rule on the new password only.
            if (TextUtils.isEmpty(oldPassword)) {
                toast("gl_toast_empty_old_password");
            } else if (TextUtils.isEmpty(newPassword)) {
                toast("gl_toast_empty_new_password");
            } else if (!GlHelper.vaildPassword(newPassword)) {
                toast("gl_toast_password_rule");
            } else {
                GlApmHelper.logEvent(getContext(), "s33069");
                changePassPresenter.change(account, oldPassword, newPassword);
            }

        }
    }

    @Override
    public void changeSucceed(String account, String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        String ctx = GlHelper.getString(mContext, "gl_reset_password_remind");
        // The message is formatted with the password argument of the callback, the one submitted.
        ctx = String.format(ctx, password);
        // The dialog has a single positive button; the next screen opens only from its click
        // handler.
        builder.setMessage(ctx);
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // Uses the callback's account and password parameters, not the fields.
                bundle.putString("account", account);
                bundle.putString("password", password);
                bundle.putBoolean("passwordChanged", true);

                // Goes back to the fragment tagged "index_fragment" first, then opens the login
                // screen from there.
                backToFragment("index_fragment");
                if (sign == EFUN_CHANGE_PWD_SIGN) {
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

    @Override
    protected void initData() {

    }

}
