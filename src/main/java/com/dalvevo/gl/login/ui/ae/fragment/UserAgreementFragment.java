/*
 * Loads either the privacy policy or the user agreement into a web view and records the user's
 * answer in SharedManager. The "agreementType" argument picks the page in loadPage. OK stores
 * AGREE, Cancel stores DISAGREE, and each then closes the fragment with finishFragment.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.view.View;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.UserAgreementView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.util.LogUtil;

public class UserAgreementFragment extends BaseFragment {
    private UserAgreementView userAgreementView;
    /**
     * Stays null when the fragment has no arguments. loadPage then takes the user agreement
     * branch, because equalsIgnoreCase returns false for null.
     */
    private String agreementType;

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
        if (getArguments() != null) {
            agreementType = getArguments().getString("agreementType", "");
        }
        loadPage();
        GlApmHelper.logEvent(getContext(), "s33070");
    }

    /**
     * Only "secretAgreement", in any letter case, loads the privacy policy. Any other value,
     * including empty or null, loads the user agreement. Both URLs depend on the inherited
     * language field and the context.
     */
    private void loadPage() {
        if ("secretAgreement".equalsIgnoreCase(agreementType)) {
            String secretPolicyUrl = PermissionHelper.getPrivacyPolicy(mContext,language);
            userAgreementView.getWebView().loadUrl(secretPolicyUrl);
            LogUtil.i("load secret agreement url:" + secretPolicyUrl);
        }else {
            String userAgreementUrl = PermissionHelper.getUserProtocol(mContext,language);
            userAgreementView.getWebView().loadUrl(userAgreementUrl);
            LogUtil.i("load user agreement url:" + userAgreementUrl);
        }
    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == userAgreementView.getBtnOk()) {
            // The answer is saved before the fragment closes, so code that runs after
            // finishFragment can already read it.
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.AGREE);
            finishFragment();
        } else if (view == userAgreementView.getBtnCancel()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.DISAGREE);
            finishFragment();
        }
    }
}
