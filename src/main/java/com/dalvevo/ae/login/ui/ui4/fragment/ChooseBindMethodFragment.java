/*
 * Offers an account button and a phone button for binding or logging in. The sign argument picks
 * both the view style and where each button leads: 0 for the binding flow, 1 for the login flow,
 * and anything else for the enter-account flow.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.ChooseBindMethodView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.SPUtil;

public class ChooseBindMethodFragment extends BaseFragment {
    private int sign;
    private ChooseBindMethodView chooseBindMethodView;

    @Override
    protected View getContentView() {
        // Read here rather than in initViews because the view style depends on it and
        // getContentView runs first, from onCreateView; a missing key or bundle gives 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign");
        }
        int type = sign == 0 ? ChooseBindMethodView.UPGRADE_STYLE : ChooseBindMethodView.DEFAULT;
        return new ChooseBindMethodView(mContext, type);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        //representing on userEnter Choose Binding Method Page
        GlApmHelper.logEvent(getContext(), "s33000");

        chooseBindMethodView = (ChooseBindMethodView) mView;
        // The phone button is hidden when the login config has no server phone option.
        if (!LoginConfig.getInstance().hasServerPhone()) {
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == chooseBindMethodView.getBtnEfun()) {
            if (sign == 0) {
                //third bind efun account
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment", 7);
            } else if (sign == 1) {
                //account login
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            } else {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhone()) {
            if (sign == 0) {
                //bind phone number
                String uid = SPUtil.getString(mContext,"Efun.db", "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, bundle);
            } else if (sign == 1) {
                //mobile login
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }
        }
    }
}
