/*
 * Lets the user choose between an efun account and a phone number. The "sign" argument picks the
 * flow. With 0, it binds, forwarding loginType (and for phone, the stored uid) to the bind
 * screens. With 1, it opens the login screens. Any other value opens the account-entry screens.
 * The phone button is hidden when LoginConfig reports no server phone.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.ae.view.ChooseBindMethodView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.SPUtil;

public class ChooseBindMethodFragment extends BaseFragment {

    private ChooseBindMethodView chooseBindMethodView;

    private int sign;
    private String loginType = "";

    @Override
    protected View getContentView() {
        // Arguments are read here, not in initViews, because the view style depends on sign.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign");
            // Bundle.getString returns null when the key is absent, so loginType can become null
            // here.
            loginType = bundle.getString("loginType");
        }
        // 1 = bind mode, 2 = login mode
        int type = sign == 0 ? ChooseBindMethodView.UPGRADE_STYLE : ChooseBindMethodView.DEFAULT;
        return new ChooseBindMethodView(mContext,type);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33000");
        chooseBindMethodView = (ChooseBindMethodView) mView;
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
    public void onClick(View view) {
        if (view == chooseBindMethodView.getBtnEfun()) {
            if (sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment", 0, bundle);

            } else if (sign == 1) {
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            } else {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (view == chooseBindMethodView.getBtnPhone()) {
            if (sign == 0) {
                // The uid stored under "efun_mac_userid" is passed on with loginType for phone
                // binding.
                String uid = SPUtil.getString(mContext, "Efun.db", "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("loginType", loginType);
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, bundle);
            } else if (sign == 1) {
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }
        }
    }

    @Override
    protected void initData() {

    }
}
