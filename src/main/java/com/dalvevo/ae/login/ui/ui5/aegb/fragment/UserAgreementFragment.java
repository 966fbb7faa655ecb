/*
 * Shows either the privacy policy or the user agreement in a web view, chosen by the
 * "agreementType" argument. Either button records the user's choice in SharedManager and closes
 * the fragment.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.view.View;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.ae.login.ui.ui5.aegb.view.UserAgreementView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.util.LogUtil;

/**
 * Display user agreement and privacy policy.
 */
public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;
    /**
     * Stays null when the fragment has no arguments; loadPage then loads the user agreement.
     */
    private String agreementType;

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    /**
     * find views
     */
    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
        if (getArguments() != null) {
            agreementType = getArguments().getString("agreementType","");
        }
        loadPage();
        GlApmHelper.logEvent(getContext(), "s33070");
    }

    private void loadPage(){
        // Matching ignores case. Any other value, including null or empty, loads the user
        // protocol, using the inherited language field in both branches.
        if ("secretAgreement".equalsIgnoreCase(agreementType)){
            String url = PermissionHelper.getPrivacyPolicy(mContext,language);
            userAgreementView.getWebView().loadUrl(url);
            LogUtil.i("load secret agreement url:" + url);
        } else {
            String url = PermissionHelper.getUserProtocol(mContext,language);
            userAgreementView.getWebView().loadUrl(url);
            LogUtil.i("load user agreement url:" + url);
        }
    }

    @Override
    protected void initData() {
        
    }

    /**
     * initialize the button listeners on the page.
     */
    @Override
    protected void initListeners() {
        // Unlike the switch-account screen, there are no null checks, so the view must provide
        // both buttons.
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    /**
     * click events
     *
     * @param view the view which is clicked
     **/
    @Override
    public void onClick(View view) {
        // Agree and cancel both close the fragment; only the stored agreement value differs.
        if (view == userAgreementView.getBtnOk()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.AGREE);
            finishFragment();
        } else if (view == userAgreementView.getBtnCancel()) {
            SharedManager.getInstance().setUserAgreement(GlConstants.UserAgreement.DISAGREE);
            finishFragment();
        }
    }
}
