/*
 * Shows either the privacy policy or the user agreement in a web view, chosen by the
 * "agreementType" argument. The OK and cancel buttons store AGREE or DISAGREE in SharedManager and
 * then close this fragment.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.view.View;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.UserAgreementView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.util.LogUtil;

public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;

    private String agreementType;

    private void loadPage() {
        // Only "secretAgreement", matched ignoring case, loads the privacy policy. Any other value
        // loads the user protocol, including the "" default or a null type when no arguments were
        // given.
        if ("secretAgreement".equalsIgnoreCase(agreementType)) {
            String url = PermissionHelper.getPrivacyPolicy(mContext, language);
            userAgreementView.getWebView().loadUrl(url);
            LogUtil.i("load secret agreement url:" + url);
        } else {
            String url = PermissionHelper.getUserProtocol(mContext, language);
            userAgreementView.getWebView().loadUrl(url);
            LogUtil.i("load user agreement url:" + url);
        }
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

        // Runs after agreementType is read, because loadPage uses it to pick the URL.
        loadPage();

        GlApmHelper.logEvent(getContext(), "s33070");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == userAgreementView.getBtnOk()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.AGREE);
            finishFragment();
        } else if (v == userAgreementView.getBtnCancel()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.DISAGREE);
            finishFragment();
        }
    }
}
