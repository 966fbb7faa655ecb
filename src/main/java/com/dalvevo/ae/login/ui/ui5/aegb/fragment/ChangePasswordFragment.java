/*
 * Lets the user change the password of the account passed in the fragment arguments. initViews
 * attaches the presenter and reads "sign" and "account", and onClick checks the typed passwords
 * locally before handing them to ChangePassPresenter.change. When the presenter reports success
 * through changeSucceed, a dialog shows the password it was given. Confirming the dialog goes back
 * to "index_fragment" and then opens a login screen chosen by sign. The presenter is attached in
 * initViews and detached in onDestroy, so it spans the fragment's view lifetime.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.ChangePasswordView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;

public class ChangePasswordFragment extends BaseFragment implements
        ChangePasswordContract.View {
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    /**
     * The only value of sign that changeSucceed routes to AccountLoginFragment; every other value
     * takes the phone branch.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    public static final int PHONE_CHANGE_PWD_SIGN = 2;

    private ChangePasswordView changePasswordView;
    /**
     * Created together with the fragment; attachView and detachView bracket its use.
     */
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();

    private String account;
    /**
     * Read from the arguments; it is -1 when the key is absent, and stays at the field default 0
     * when there are no arguments at all.
     */
    private int sign;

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
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            // If getArguments() returns null, this line never runs and account stays null.
            account = arguments.getString("account", "");
        }

        // The account is inserted into the localized detail template and shown above the password
        // fields.
        final String detailText = String.format(GlHelper.getString(mContext, "ui5_member_name_detail"), account);
        changePasswordView.getTvAccount().setText(detailText);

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
        // The keyboard is hidden on every click, before the clicked view is checked.
        GlHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());
        if (v == changePasswordView.getBtnConfirm()) {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();
            // Checks run in order: empty old password, then empty new password, then the password
            // rule on the new one only. The first failure shows its toast and returns without
            // calling the presenter.
            if (TextUtils.isEmpty(oldPassword)) {
                toast("ui5_toast_empty_old_password");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("ui5_toast_empty_new_password");
                return;
            }
            if (!GlHelper.vaildPassword(newPassword)) {
                toast("ui5_toast_password_rule");
                return;
            }
            GlApmHelper.logEvent(getContext(), "s33069");
            // The password fields keep the values read on this click; changeSucceed takes the
            // submitted password from its own parameter.
            changePassPresenter.change(account, oldPassword, newPassword);
        }
    }

    @Override
    public void changeSucceed(final String account, final String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        // The password passed by the presenter appears in plain text in the reminder message.
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_reset_password_remind"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The bundle gives the next login screen the account and new password, and flags
                // that the password was changed.
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", password);
                bundle.putBoolean("passwordChanged", true);

                // Unwinds to the index screen first, so the login fragment is started on top of
                // it.
                backToFragment("index_fragment");

                // Any value other than EFUN_CHANGE_PWD_SIGN, including -1 for a missing argument,
                // takes the phone branch.
                if (sign == EFUN_CHANGE_PWD_SIGN) {//efun account change pwd.
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else {//phone change pwd.
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        changePassPresenter.detachView();
    }
}
