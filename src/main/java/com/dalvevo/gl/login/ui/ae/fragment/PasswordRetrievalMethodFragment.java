/*
 * Offers a choice between resetting a password by phone or by email for the account named in the
 * arguments. initViews disables each button whose contact is empty and hides the phone button when
 * LoginConfig reports no server phone. onClick opens PasswordRetrievalFragment with the account
 * and only the chosen contact, and that screen picks its channel from whichever contact it
 * receives.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.ui.ae.view.PasswordRetrievalMethodView;
import com.dalvevo.gl.login.utils.LoginConfig;

public class PasswordRetrievalMethodFragment extends BaseFragment {
    private PasswordRetrievalMethodView passwordRetrievalView;
    private String account, email, phone;
    private int sign;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 when absent; passed on unchanged to PasswordRetrievalFragment.
            sign = getArguments().getInt("sign", -1);
            account = bundle.getString("account", "");
            email = bundle.getString("email", "");
            phone = bundle.getString("phone", "");
        }
        return new PasswordRetrievalMethodView(mContext, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        passwordRetrievalView = (PasswordRetrievalMethodView) mView;
        if (TextUtils.isEmpty(email))
            passwordRetrievalView.getBtnEmail().setEnabled(false);
        if (TextUtils.isEmpty(phone))
            passwordRetrievalView.getBtnPhone().setEnabled(false);
        // Hiding happens after disabling, so the button is hidden regardless of whether a phone
        // exists.
        if (!LoginConfig.getInstance().hasServerPhone())
            passwordRetrievalView.getBtnPhone().setVisibility(View.GONE);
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
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            // Only phone is passed, so the next screen masks and sends to the phone.
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnEmail()) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            // With no phone in its arguments, PasswordRetrievalFragment falls to its email branch.
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

}
