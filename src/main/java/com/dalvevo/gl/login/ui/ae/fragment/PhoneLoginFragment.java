/*
 * Collects a country code and phone number, looks up the account's basic user info, and routes by
 * whether an email is bound. initViews prefills both fields from saved phone info. The spinner and
 * code field open SelectAreaFragment, whose chosen country code comes back through
 * onActivityResult. Next builds the account as code-hyphen-number and passes it to
 * BaseUserInfoPresenter, whose setBaseUserInfo callback opens ShowBindInfoFragment when an email
 * is bound and BindEmailFragment otherwise, both given that account.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.PhoneLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;

public class PhoneLoginFragment extends BaseFragment implements BaseUserInfoContract.View {
    private PhoneLoginView phoneLoginView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    /**
     * Set on Next before the lookup and read back in setBaseUserInfo, so the callback uses the
     * account that was submitted.
     */
    private String account;

    public PhoneLoginFragment() {
    }

    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32600");
        baseUserInfoPresenter.attachView(this);
        phoneLoginView = (PhoneLoginView) mView;
        // Index 0 fills the country code field and index 1 fills the number.
        String[] phoneInfo = DataManager.getSavedPhoneInfo(mContext);
        phoneLoginView.getSpinner().getEtCountryCode().setText(phoneInfo[0]);
        phoneLoginView.getEtPhoneNumber().setText(phoneInfo[1]);
    }

    @Override
    protected void initListeners() {
        phoneLoginView.getBtnNext().setOnClickListener(this);
        phoneLoginView.getSpinner().setOnClickListener(this);
        phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, phoneLoginView.getWindowToken());
        if (v == phoneLoginView.getBtnNext()) {
            String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            String phoneNumber = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            // An empty country code is checked first, then an empty number; either one toasts and
            // stops before the lookup.
            if (TextUtils.isEmpty(countryCode)) {
                toast("gl_toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                toast("gl_toast_empty_phoneNumber");
                return;
            }
            // For example, "86" and "13812345678" give "86-13812345678", the single-hyphen form
            // PasswordRetrievalFragment splits when masking a phone.
            account = countryCode + "-" + phoneNumber;
            baseUserInfoPresenter.getBaseUserInfo(account);
        } else if (v == phoneLoginView.getSpinner()) {
            // The spinner and its code field both open the same picker with request code 7.
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        } else if (v == phoneLoginView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled, and an empty result leaves the
        // current country code in place.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            String result = data.getStringExtra("data");
            if (!TextUtils.isEmpty(result)) {
                phoneLoginView.getSpinner().getEtCountryCode().setText(result);
            }
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        String email = baseUserInfo.getEmail();
        baseUserInfo.getTelephone();
        // A non-empty email shows the existing binding; otherwise the user is sent to bind an
        // email, with only the account passed along.
        if (!TextUtils.isEmpty(email)) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in initViews.
        baseUserInfoPresenter.detachView();
    }
}
