/*
 * Lets a user enter a country code and phone number, looks up that account's basic user info, and
 * opens a follow-up screen based on the result. The fields start with saved phone info. Tapping
 * the country-code spinner or its text field opens an area picker, and onActivityResult puts the
 * chosen code back in the field. Tapping Next builds the account string and passes it to the
 * presenter, which calls back setBaseUserInfo. The presenter is attached in initViews and detached
 * in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui5.aegb.view.PhoneLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

public class PhoneLoginFragment extends BaseFragment implements BaseUserInfoContract.View {

    private String account;
    private PhoneLoginView phoneLoginView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();


    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32600");
        // Attached before any listener is set, so the presenter already has a view to call back
        // when the first lookup finishes.
        baseUserInfoPresenter.attachView(this);
        phoneLoginView = (PhoneLoginView) mView;
        // The saved array is read by position: index 0 fills the country code and index 1 the
        // phone number, so it must hold at least two entries.
        String[] info = DataManager.getSavedPhoneInfo(mContext);
        phoneLoginView.getSpinner().getEtCountryCode().setText(info[0]);
        phoneLoginView.getEtPhoneNumber().setText(info[1]);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        phoneLoginView.getBtnNext().setOnClickListener(this);
        phoneLoginView.getSpinner().setOnClickListener(this);
        phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the branch, so the keyboard also closes when validation
        // stops early.
        GlHelper.hideSoftKeyboard(mContext, phoneLoginView.getWindowToken());
        if (v == phoneLoginView.getBtnNext()) {
            String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            String phoneNumber = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            if (TextUtils.isEmpty(countryCode)) {
                toast("ui5_toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                toast("ui5_toast_empty_phoneNumber");
                return;
            }
            // The two parts are joined with a hyphen: code 65 and number 91234567 give
            // "65-91234567". The field keeps this value for the bundles built in setBaseUserInfo.
            account = countryCode + "-" + phoneNumber;
            baseUserInfoPresenter.getBaseUserInfo(account);
        }else if (v == phoneLoginView.getSpinner()) {
            SelectAreaFragment areaFragment = new SelectAreaFragment();
            startFragmentForResult(this, areaFragment, "select_area_fragment", 7);
        } else if (v == phoneLoginView.getSpinner().getEtCountryCode()) {
            SelectAreaFragment areaFragment = new SelectAreaFragment();
            startFragmentForResult(this, areaFragment, "select_area_fragment", 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when it carries both the country-code request code and the
        // matching result code. An empty returned code leaves the field as it was.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            String countryCode = data.getStringExtra("data");
            if (!TextUtils.isEmpty(countryCode)){
                phoneLoginView.getSpinner().getEtCountryCode().setText(countryCode);
            }
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        String email = baseUserInfo.getEmail();
        baseUserInfo.getTelephone();
        // A non-empty email leads to the screen showing the bound info, which gets the email.
        // Otherwise the user goes to the screen for binding an email. Both screens get the account
        // built on the last Next click.
        if(!TextUtils.isEmpty(email)){
            Bundle bundle = new Bundle();
            bundle.putString("account",account);
            bundle.putString("email",email);
            startFragment(new ShowBindInfoFragment(),"show_bind_info_fragment",bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account",account);
            startFragment(new BindEmailFragment(),"bind_email_fragment",bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseUserInfoPresenter.detachView();
    }
}
