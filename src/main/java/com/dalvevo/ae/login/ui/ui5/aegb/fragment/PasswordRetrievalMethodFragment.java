/*
 * Lets the user choose phone or email for password recovery. The choice is based on the account,
 * email and phone passed in, along with sign. A button is disabled when its value is empty, and
 * the phone button is hidden when the server does not support SMS. A click passes the account and
 * only the chosen contact value to PasswordRetrievalFragment, together with sign.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.PasswordRetrievalMethodView;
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
            // sign is -1 when missing, and the view is built with it.
            sign = getArguments().getInt("sign",-1);
            account = bundle.getString("account","");
            email = bundle.getString("email","");
            phone = bundle.getString("phone","");
        }
        return new PasswordRetrievalMethodView(mContext, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        passwordRetrievalView = (PasswordRetrievalMethodView) mView;

        // A button with no matching value is disabled but still shown, unless the phone check
        // below hides it.
        if (TextUtils.isEmpty(email)) {
            passwordRetrievalView.getBtnEmail().setEnabled(false);
        }
        if (TextUtils.isEmpty(phone)) {
            passwordRetrievalView.getBtnPhone().setEnabled(false);
        }
        //服务器不支持短信
        if (!LoginConfig.getInstance().hasServerPhone()){
            // Hidden even when a phone number exists, which leaves email as the only option.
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
            bundle.putString("account",account);
            bundle.putString("phone",phone);
            // Only phone is passed, so PasswordRetrievalFragment sends the code by phone.
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnEmail()) {
            Bundle bundle = new Bundle();
            bundle.putString("account",account);
            bundle.putString("email",email);
            // Only email is passed, so in PasswordRetrievalFragment phone is empty and the code
            // goes out by email.
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }
}
