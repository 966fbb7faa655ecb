/*
 * Shows the email bound to the account, taken from the "email" argument. The update button passes
 * the same arguments on to VerifyEmailFragment, and the back button returns to the help center
 * screen.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.aegb.view.ShowBindInfoView;

/**
 * 显示绑定的信息
 */

public class ShowBindInfoFragment extends BaseFragment {
    private ShowBindInfoView showBindInfoView;


    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnUpdate().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;
        Bundle arguments = getArguments();
        // Without arguments the email field keeps whatever text the view starts with.
        if (arguments != null) {
            String email = arguments.getString("email", "");
            showBindInfoView.getTvEmail().setText(email);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == showBindInfoView.getBtnUpdate()) {
            startFragment(new VerifyEmailFragment(), "verify_email_fragment", getArguments());
        } else if (v == showBindInfoView.getBackBtn()) {
            backToFragment("help_center_fragment");
        }
    }
}
