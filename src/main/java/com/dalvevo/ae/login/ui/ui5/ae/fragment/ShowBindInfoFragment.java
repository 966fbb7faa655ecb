/*
 * Shows a reminder made by filling the "ui5_bind_remind" format string with the account and email
 * from the fragment arguments. It also routes its two buttons: one opens the contact page and the
 * other returns to the fragment tagged "help_center_fragment".
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ShowBindInfoView;
import com.dalvevo.gl.login.utils.GlHelper;

public class ShowBindInfoFragment extends BaseFragment {

    private ShowBindInfoView showBindInfoView;

    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext, true);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;

        Bundle bundle = getArguments();
        String infoFormat = GlHelper.getString(mContext, "ui5_bind_remind");
        // A missing key falls back to an empty string, so the text is still formatted. The account
        // fills the first placeholder and the email the second.
        String account = bundle.getString("account", "");
        String email = bundle.getString("email", "");
        String tip = String.format(infoFormat, account, email);

        showBindInfoView.getTvInfo().setText(tip);
    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnCS().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by reference against the view's getters, so those getters must return
        // the same instances that got this listener in initListeners.
        if (v == showBindInfoView.getBtnCS()) {
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (v == showBindInfoView.getBackBtn()) {
            backToFragment("help_center_fragment");
        }

    }

}
