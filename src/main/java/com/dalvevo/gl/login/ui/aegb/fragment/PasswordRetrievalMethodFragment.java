/*
 * Lets the user choose email or phone for password retrieval. The button for a missing channel is
 * disabled, and the phone button is hidden when LoginConfig reports no server phone support. The
 * chosen button passes the account, only that channel and sign to PasswordRetrievalFragment, which
 * masks the target and sends the code there.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.ui.aegb.view.PasswordRetrievalMethodView;
import com.dalvevo.gl.login.utils.LoginConfig;

public class PasswordRetrievalMethodFragment extends BaseFragment {
    private PasswordRetrievalMethodView passwordRetrievalView;
    private String account;
    private String email;
    private String phone;
    private int sign;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments at all, sign stays 0 and the strings stay null; with arguments but
            // no sign, it is -1.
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
        if (TextUtils.isEmpty(email)) {
            passwordRetrievalView.getBtnEmail().setEnabled(false);
        }
        if (TextUtils.isEmpty(phone)) {
            passwordRetrievalView.getBtnPhone().setEnabled(false);
        }
        //如果不需要显示手机找回密码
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
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            // Only the phone is passed, so PasswordRetrievalFragment sends the code by phone. In
            // the email branch, the missing phone makes it use email.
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
