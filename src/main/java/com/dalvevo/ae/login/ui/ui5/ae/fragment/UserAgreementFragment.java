/*
 * Loads either the privacy policy or the user agreement into a WebView, chosen by the
 * "agreementType" argument. Pressing OK or Cancel stores AGREE or DISAGREE in SharedManager and
 * closes the fragment, so later code can read the user's choice from there.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.view.View;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.ae.login.ui.ui5.ae.view.UserAgreementView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.util.LogUtil;

public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;
    private String agreementType;

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
        // Without arguments agreementType stays null. loadPage then takes the user agreement
        // branch, because equalsIgnoreCase returns false for null.
        if (getArguments() != null) {
            agreementType = getArguments().getString("agreementType", "");
        }
        loadPage();
        GlApmHelper.logEvent(getContext(), "s33070");
    }

    private void loadPage() {
        // Only "secretAgreement", in any letter case, selects the privacy policy. Any other value,
        // including empty or null, loads the user agreement.
        if ("secretAgreement".equalsIgnoreCase(agreementType)) {
            String secretAgreementUrl =
                    PermissionHelper.getPrivacyPolicy(mContext, language);
            userAgreementView.getWebView().loadUrl(secretAgreementUrl);
            LogUtil.i("load secret agreement url:" + secretAgreementUrl);
        } else {
            String userAgreementUrl = PermissionHelper.getUserProtocol(mContext, language);
            userAgreementView.getWebView().loadUrl(userAgreementUrl);
            LogUtil.i("load user agreement url:" + userAgreementUrl);
        }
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
        // Both buttons save a choice before closing. The fragment never closes without writing
        // AGREE or DISAGREE.
        if (v == userAgreementView.getBtnOk()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.AGREE);
            finishFragment();
        } else if (v == userAgreementView.getBtnCancel()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.DISAGREE);
            finishFragment();
        }
    }

}
