/*
 * Shows which account and email an id is bound to, with a button to contact customer service and a
 * back button that returns to the help center.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.ShowBindInfoView;
import com.dalvevo.gl.login.utils.GlHelper;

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
        showBindInfoView.getBtnCS().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;
        Bundle arguments = getArguments();
        // The reminder text is filled with the "account" and "email" arguments, each defaulting to
        // an empty string when absent.
        String info = String.format(GlHelper.getString(mContext, "ui5_bind_remind"), arguments.getString("account", ""), arguments.getString("email", ""));
        showBindInfoView.getTvInfo().setText(info);
    }

    @Override
    public void onClick(View view) {
        if (view == showBindInfoView.getBtnCS()){
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (view == showBindInfoView.getBackBtn()){
            // Back goes to the help center fragment, not just the previous screen.
            backToFragment("help_center_fragment");
        }
    }
}
