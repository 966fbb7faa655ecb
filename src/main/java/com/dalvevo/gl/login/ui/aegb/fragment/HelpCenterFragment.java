/*
 * Shows the help centre menu, where each button opens another screen through startFragment. The
 * bind-email entry first checks for a cached user id. It then asks GlCheckUidBindPresenter for the
 * bind state and, from the answer, opens a masked view of the bound email or the bind-email
 * screen.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.bean.CheckUidBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.view.HelpCenterView;
import com.dalvevo.gl.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.gl.login.ui.presenter.GlCheckUidBindPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;

public class HelpCenterFragment extends BaseFragment {
    private HelpCenterView helpCenterView;

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        helpCenterView = (HelpCenterView) mView;
        GlApmHelper.logEvent(getContext(), "s33020");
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
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v == helpCenterView.getBtnBindEmail()) {
            // Without a cached user id the user only gets a toast, and no bind-state request is
            // made.
            String gid = DataManager.getCacheUserId();
            if (TextUtils.isEmpty(gid)) {
                String msg = GlHelper.getString(mContext, "gl_bind_notice");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            } else {
                // The bundle is filled only inside onSuccess; it is created here so the callback
                // can use it.
                final Bundle bundle = new Bundle();
                GlCheckUidBindPresenter.checkUidBindState(mContext, true, new CheckMacBoundCallback() {
                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(CheckUidBindInfo bindInfo) {
                        // A bound email is masked before display. An unbound account goes to the
                        // bind screen with from=bind_email.
                        if (bindInfo.isBindEmail()) {
                            bundle.putString("email", GlHelper.maskEmail(bindInfo.getEmail()));
                            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
                        } else {
                            bundle.putString("from", "bind_email");
                            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
                        }
                    }
                });
            }
        } else if (v == helpCenterView.getBtnChangePwd()) {
            // Change password goes through ChooseBindMethodFragment, with the extra int argument
            // 2.
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 2);
        } else if (v == helpCenterView.getBtnContactCS()) {
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (v == helpCenterView.getBtnUUID()) {
            startFragment(new ShowUUIDFragment(), "show_fragment_fragment");
        } else if (helpCenterView.getBtnDeleteAccount() != null && v == helpCenterView.getBtnDeleteAccount()) {
            startFragment(new DeleteAccountFragment(), "delete_account_fragment");
            GlApmHelper.logEvent(getContext(), "s33021");
        } else if (helpCenterView.getBtnPrivacyPolicy() != null && v == helpCenterView.getBtnPrivacyPolicy()) {
            Bundle bundle = new Bundle();
            // The privacy policy reuses the user agreement screen, chosen by agreementType
            // "secretAgreement".
            bundle.putString("agreementType", "secretAgreement");
            startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
