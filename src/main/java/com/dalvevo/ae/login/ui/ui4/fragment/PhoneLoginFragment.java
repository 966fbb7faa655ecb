/*
 * Collects a country code and phone number, looks up the matching account, and routes on whether
 * it has an email bound. Saved phone info prefills both fields, a country picker can replace the
 * code through the fragment result path, and the presenter's setBaseUserInfo callback decides the
 * next screen. The presenter is attached in initViews and detached in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SelectAreaFragment;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.ShowBindInfoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui4.view.PhoneLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

public class PhoneLoginFragment extends BaseFragment implements BaseUserInfoContract.View {

    private PhoneLoginView phoneLoginView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private String account;

    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32600");
        baseUserInfoPresenter.attachView(this);
        phoneLoginView = (PhoneLoginView) mView;
        // The saved info is read as a pair: index 0 fills the country code and index 1 fills the
        // number.
        String[] countryCodeAndPhone = DataManager.getSavedPhoneInfo(mContext);
        phoneLoginView.getSpinner().getEtCountryCode().setText(countryCodeAndPhone[0]);
        phoneLoginView.getEtPhoneNumber().setText(countryCodeAndPhone[1]);
    }

    @Override
    protected void initListeners() {
        phoneLoginView.getBtnNext().setOnClickListener(this);
        phoneLoginView.getSpinner().setOnClickListener(this);
        phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, phoneLoginView.getWindowToken());

        if (v == phoneLoginView.getBtnNext()) {
            String cc = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            String phone = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            // The country code is checked before the number, and the first empty one shows its
            // toast and stops.
            if (TextUtils.isEmpty(cc)) {
                toast("toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                toast("toast_empty_phoneNumber");
                return;
            }
            // The account is built as code-dash-number; for example, "86" and "12345678" give
            // "86-12345678", the same shape the retrieval screen splits on a dash.
            account = cc + "-" + phone;
            baseUserInfoPresenter.getBaseUserInfo(account);
        } else if (v == phoneLoginView.getSpinner()) {
            // Tapping either the spinner or its code field opens the same area picker with request
            // code 7.
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        } else if (v == phoneLoginView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request and result code are handled, and an empty returned code leaves
        // the current one in place.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            String msg = data.getStringExtra("data");
            if (!TextUtils.isEmpty(msg)) {
                phoneLoginView.getSpinner().getEtCountryCode().setText(msg);
            }
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean data) {
        String email = data.getEmail();
        data.getTelephone();
        // An account with an email goes to the screen that shows that binding, with the email
        // passed along. Otherwise it goes to email binding, with only the account.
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
        baseUserInfoPresenter.detachView();
    }
}
