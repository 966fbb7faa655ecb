/*
 * Shows a reminder built from the "account" and "email" arguments, with one button that opens the
 * contact-support screen and one that returns to the help center. BaseFragment builds the view
 * through getContentView, and initViews and initListeners then work on the cast mView, so they
 * depend on that view already existing.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.ae.view.ShowBindInfoView;
import com.dalvevo.gl.login.utils.GlHelper;

public class ShowBindInfoFragment extends BaseFragment {
    private ShowBindInfoView showBindInfoView;

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext, true);
    }

    @Override
    protected void initViews() {
        // mView is the ShowBindInfoView returned by getContentView, so this cast holds.
        showBindInfoView = (ShowBindInfoView) mView;
        Bundle bundle = getArguments();
        String account = bundle.getString("account", "");
        String email = bundle.getString("email", "");
        String tipsFormat = GlHelper.getString(mContext, "gl_bind_remind");
        // The format string receives the account first and the email second, and a missing
        // argument becomes an empty string.
        String tips = String.format(tipsFormat, account, email);
        showBindInfoView.getTvInfo().setText(tips);
    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnCS().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == showBindInfoView.getBtnCS()) {
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (view == showBindInfoView.getBackBtn()) {
            backToFragment("help_center_fragment");
        }
    }
}
