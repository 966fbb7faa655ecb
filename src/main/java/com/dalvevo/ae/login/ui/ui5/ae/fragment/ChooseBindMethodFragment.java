/*
 * Offers two ways to continue, account or phone, and sends each click to a screen chosen by the
 * sign argument. Sign 0 starts a bind flow that carries loginType, and the phone path also gets
 * the stored device user id. Sign 1 opens the plain login screens. Any other value opens the
 * account or phone entry screen, each with its own request code. The arguments are read in
 * getContentView because sign also picks the view style.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BindAccountFragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindMethodView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.SPUtil;

public class ChooseBindMethodFragment extends BaseFragment
{
    private int sign;
    private ChooseBindMethodView chooseBindMethodView;
    private String loginType = "";

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // Bundle.getInt gives 0 for a missing key, the same as having no arguments, so both
            // cases take the bind branches. A missing loginType is null.
            sign = bundle.getInt("sign");
            loginType = bundle.getString("loginType");
        }
        // Sign 0 keeps UPGRADE_STYLE and any other sign gets DEFAULT.
        int viewType = ChooseBindMethodView.UPGRADE_STYLE;
        if(sign == 0)
        {
            viewType = ChooseBindMethodView.UPGRADE_STYLE;
        }
        else viewType = ChooseBindMethodView.DEFAULT;
        return new ChooseBindMethodView(mContext, viewType);
    }

    @Override
    protected void initViews()
    {
        GlApmHelper.logEvent(getContext(), "s33000");
        chooseBindMethodView = (ChooseBindMethodView) mView;
        // When the config has no server phone option, the phone button is hidden and only the
        // account path is left.
        if(!LoginConfig.getInstance().hasServerPhone())
        {
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners()
    {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v == chooseBindMethodView.getBtnEfun())
        {
            if(sign == 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment", 0, bundle);
            }
            else if(sign == 1)
            {
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            }
            else
            {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        }
        else if(v == chooseBindMethodView.getBtnPhone())
        {
            if(sign == 0)
            {
                // The device user id saved earlier in preferences goes to the phone entry screen
                // as uid, together with loginType.
                String macUserId = SPUtil.getString(mContext, "Efun.db", "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("uid", macUserId);
                bundle.putString("loginType", loginType);
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, bundle);
            }
            else if(sign == 1)
            {
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            }
            else
            {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }
        }
    }
}
