/*
 * Lets the user choose whether the reset code goes to the bound phone or the bound email, then
 * opens PasswordRetrievalFragment for that choice. A choice is disabled when its contact is empty,
 * and the phone choice is hidden when LoginConfig reports no server phone. The account and sign
 * received here are passed on unchanged.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.PasswordRetrievalMethodView;
import com.dalvevo.gl.login.utils.LoginConfig;

/**
 * 找回密码(方式选择)
 *
 */
public class PasswordRetrievalMethodFragment extends BaseFragment {

    private PasswordRetrievalMethodView passwordRetrievalView;
    /**
     * Forwarded to the next screen, which uses it to pick the login screen after a successful
     * reset; -1 when absent.
     */
    private int sign;
    private String account;
    private String email;
    private String phone;

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = getArguments().getInt("sign", -1);
            account = bundle.getString("account", "");
            email = bundle.getString("email", "");
            phone = bundle.getString("phone", "");
        }

        return new PasswordRetrievalMethodView(mContext, sign);
    }

    @Override
    protected void initViews() {
        passwordRetrievalView = (PasswordRetrievalMethodView) mView;

        // Empty contacts come from the defaults in getContentView, so a missing bundle disables
        // both choices.
        if (TextUtils.isEmpty(email)) {
            passwordRetrievalView.getBtnEmail().setEnabled(false);
        }
        if (TextUtils.isEmpty(phone)) {
            passwordRetrievalView.getBtnPhone().setEnabled(false);
        }
        //隐藏电话
        if (!LoginConfig.getInstance().hasServerPhone()) {
            passwordRetrievalView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        passwordRetrievalView.getBtnEmail().setOnClickListener(this);
        passwordRetrievalView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalView.getBtnPhone().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == passwordRetrievalView.getBtnPhone()) {
            Bundle bundle = new Bundle();
            // Only the phone is put in the bundle, so the next screen's empty email leaves phone
            // as the sole contact and sets the code type to "phone".
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment",sign,bundle);
        }else if (v == passwordRetrievalView.getBtnEmail()) {
            Bundle bundle = new Bundle();
            // Only the email is put in the bundle, so the next screen's phone is empty and its
            // code type becomes "email".
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment",sign,bundle);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }
}
