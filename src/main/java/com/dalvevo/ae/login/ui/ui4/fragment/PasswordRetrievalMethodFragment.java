/*
 * Lets the user choose phone or email for password recovery and passes only the chosen contact,
 * with the account and sign, on to PasswordRetrievalFragment. Arguments are read before the view
 * is built because the view takes sign, and initViews then disables or hides the options that
 * cannot be used.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.PasswordRetrievalMethodView;
import com.dalvevo.gl.login.utils.LoginConfig;

public class PasswordRetrievalMethodFragment extends BaseFragment {

    private PasswordRetrievalMethodView passwordRetrievalView;
    private int sign;
    private String account;
    private String email;
    private String phone;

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
        // A method is disabled when its contact is empty. The phone option is also removed from
        // the layout when LoginConfig reports no server phone, whether or not a phone exists.
        if (TextUtils.isEmpty(email)) {
            passwordRetrievalView.getBtnEmail().setEnabled(false);
        }
        if (TextUtils.isEmpty(phone)) {
            passwordRetrievalView.getBtnPhone().setEnabled(false);
        }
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
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == passwordRetrievalView.getBtnPhone()) {
            // Only the phone goes into the bundle, so the next screen, which prefers phone
            // whenever it is non-empty, cannot fall back to email. The email branch likewise sends
            // no phone.
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnEmail()) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }
}
