/*
 * Shows a change-password form for an account passed in the fragment arguments, checks both fields
 * locally and hands valid input to a ChangePassPresenter. The presenter is attached in initViews
 * and detached in onDestroy, and in between it reports back through changeSucceed. That method
 * shows a reminder dialog; on confirm, it unwinds to the index page and opens a login page chosen
 * by the stored sign. EFUN_CHANGE_PWD_SIGN opens the account login; any other sign opens the phone
 * password page.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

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

/**
 * @describe 修改密码
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View{

    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    /**
     * Values of the "sign" argument. changeSucceed compares only against EFUN_CHANGE_PWD_SIGN, so
     * 2 and every other value, including the -1 default, take the phone branch.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final int PHONE_CHANGE_PWD_SIGN = 2;

    private ChangePasswordView changePasswordView;
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();

    /**
     * Stays 0 when the fragment has no arguments; becomes -1 when arguments exist but lack "sign".
     */
    private int sign;
    private String account;
    private String oldPassword, newPassword;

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

        // Attached before the confirm listener is set, so any change request made from a click has
        // a view to report back to.
        changePassPresenter.attachView(this);

        changePasswordView = (ChangePasswordView) mView;

        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        //显示账户
        String memberName = String.format(GlHelper.getString(mContext, "gl_member_name_detail"), account);
        changePasswordView.getTvAccount().setText(memberName);
    }

    @Override
    protected void initListeners() {

        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //收起键盘
        GlHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());

        if (v == changePasswordView.getBtnConfirm()) {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();

            // Checks run in order and stop at the first failure, showing one toast: old password
            // empty, new password empty, then the password rule; the presenter is called only when
            // all three pass.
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
    public void changeSucceed(final String account, final String password) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The reminder text is formatted with the password passed to this callback, so the new
        // password is shown to the user.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_reset_password_remind"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_login_again"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                // The login page gets the submitted password and the passwordChanged flag, so it
                // can log in again with the new credentials.
                bundle.putString("password", password);
                bundle.putBoolean("passwordChanged", true);

                // Unwinding to the index page first means the login page opened next sits directly
                // above it.
                backToFragment("index_fragment");/** 返回首页 */
                if (sign == EFUN_CHANGE_PWD_SIGN) {
                    /** 再次进行登陆 */
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else {
                    /** 再次进行登陆 */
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
