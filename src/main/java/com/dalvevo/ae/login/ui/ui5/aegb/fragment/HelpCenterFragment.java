/*
 * Shows a help menu that is opened from the phone login, password retrieval and retrieval method
 * screens. Each button opens one other fragment: bind email, change password, customer service,
 * the UUID, account deletion or the privacy agreement. Only the screen view and the account
 * deletion click are logged as events.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import com.dalvevo.ae.login.ui.ui4.fragment.DeleteAccountFragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.HelpCenterView;
import com.dalvevo.gl.login.utils.GlApmHelper;

public class HelpCenterFragment extends BaseFragment {

    private HelpCenterView helpCenterView;

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // mView is the HelpCenterView built in getContentView, so this cast matches it.
        helpCenterView = (HelpCenterView) mView;
        GlApmHelper.logEvent(getContext(),"s33020");
    }

    @Override
    protected void initListeners() {
        helpCenterView.getBtnBindEmail().setOnClickListener(this);
        helpCenterView.getBtnChangePwd().setOnClickListener(this);
        helpCenterView.getBtnContactCS().setOnClickListener(this);
        helpCenterView.getBtnUUID().setOnClickListener(this);
        helpCenterView.getBtnDeleteAccount().setOnClickListener(this);
        helpCenterView.getBtnPrivacyPolicy().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == helpCenterView.getBtnBindEmail()) {
            // Bind email and change password open the same fragment; only the int argument
            // differs, 1 here and 2 for change password.
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",1);
        } else if (v == helpCenterView.getBtnChangePwd()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",2);
        } else if (v == helpCenterView.getBtnContactCS()) {
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (v == helpCenterView.getBtnUUID()) {
            startFragment(new ShowUUIDFragment(), "show_fragment_fragment");
        } else if (helpCenterView.getBtnDeleteAccount() != null && v == helpCenterView.getBtnDeleteAccount()) {
            startFragment(new DeleteAccountFragment(), "delete_account_fragment");
            GlApmHelper.logEvent(getContext(),"s33021");
        } else if (helpCenterView.getBtnPrivacyPolicy() != null && v == helpCenterView.getBtnPrivacyPolicy()) {
            Bundle bundle = new Bundle();
            // The agreementType value tells UserAgreementFragment which agreement to open.
            bundle.putString("agreementType","secretAgreement");
            startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
