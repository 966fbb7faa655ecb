/*
 * Shows third-party and device login buttons; a click opens ChooseBindMethodFragment in its bind
 * mode with the matching loginType. Any button getter may return null, so listeners are set, and
 * clicks matched, only for buttons the view actually has.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindThirdView;
import com.dalvevo.gl.login.utils.GlApmHelper;

public class ChooseBindThirdFragment extends BaseFragment
{

    private ChooseBindThirdView chooseBindThirdView;

    @Override
    protected View getContentView() {
        return new ChooseBindThirdView(mContext);
    }

    @Override
    protected void initViews()
    {
        chooseBindThirdView = (ChooseBindThirdView) mView;
        GlApmHelper.logEvent(getContext(), "s33100");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each getter can be null, so only the buttons that exist get this fragment as their
        // listener.
        if(chooseBindThirdView.getBtnMacLogin() != null)
        {
           chooseBindThirdView.getBtnMacLogin().setOnClickListener(this);
        }
        if(chooseBindThirdView.getBtnFbLogin() != null)
        {
            chooseBindThirdView.getBtnFbLogin().setOnClickListener(this);
        }
        if(chooseBindThirdView.getBtnGoogleLogin() != null)
        {
            chooseBindThirdView.getBtnGoogleLogin().setOnClickListener(this);
        }
        if(chooseBindThirdView.getBtnVkLogin() != null)
        {
            chooseBindThirdView.getBtnVkLogin().setOnClickListener(this);
        }
        if(chooseBindThirdView.getBtnHmsLogin() != null)
        {
            chooseBindThirdView.getBtnHmsLogin().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The branches are tried in a fixed order and the first matching button wins; a click from
        // any other view does nothing.
        if (chooseBindThirdView.getBtnFbLogin() != null && v == chooseBindThirdView.getBtnFbLogin())
        {
            gotoBind("fb");
        }
        else if (chooseBindThirdView.getBtnGoogleLogin() != null && v == chooseBindThirdView.getBtnGoogleLogin())
        {
            gotoBind("google");
        }
        else if (chooseBindThirdView.getBtnVkLogin() != null && v == chooseBindThirdView.getBtnVkLogin())
        {
            gotoBind("vk");
        }
        else if (chooseBindThirdView.getBtnHmsLogin() != null && v == chooseBindThirdView.getBtnHmsLogin())
        {
            gotoBind("hms");
        }
        else if (chooseBindThirdView.getBtnMacLogin() != null && v == chooseBindThirdView.getBtnMacLogin())
        {
            gotoBind("mac");
        }
    }

    /**
     * The bundle has no sign key, so ChooseBindMethodFragment reads sign as 0 and takes its bind
     * branches. loginType is one of fb, google, vk, hms or mac.
     */
    private void gotoBind(String loginType)
    {
        Bundle bundle = new Bundle();
        bundle.putString("loginType", loginType);
        startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0, bundle);
    }
}
