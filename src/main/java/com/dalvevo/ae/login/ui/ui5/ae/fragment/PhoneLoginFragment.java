/*
 * Starts phone login by collecting a country code and phone number, prefilled from previously
 * saved phone info. Next joins them into an account and asks BaseUserInfoPresenter for that
 * account's details. setBaseUserInfo receives them and routes to ShowBindInfoFragment when an
 * email is bound, or to BindEmailFragment to bind one. The country code can be chosen from
 * SelectAreaFragment, whose choice returns through onActivityResult.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SelectAreaFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui5.ae.view.PhoneLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

/**
 * Description:AE5.0电话登录
 */
public class PhoneLoginFragment extends BaseFragment implements BaseUserInfoContract.View {

    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private PhoneLoginView phoneLoginView;
    /**
     * Set on Next and reused in setBaseUserInfo, so it always matches the account whose info was
     * requested.
     */
    private String account;

    @Override
    protected void initData() {

    }
    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32600");
        baseUserInfoPresenter.attachView(this);
        phoneLoginView = (PhoneLoginView) mView;
        // Index 0 is read as the country code and index 1 as the number, so the saved info must
        // have at least two entries.
        String[] phoneCountryCode = DataManager.getSavedPhoneInfo(mContext);
        phoneLoginView.getSpinner().getEtCountryCode().setText(phoneCountryCode[0]);
        phoneLoginView.getEtPhoneNumber().setText(phoneCountryCode[1]);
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
            // Both fields are trimmed and the country code is checked first, so only one toast
            // appears per tap.
            String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            String phoneNumber = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            if(TextUtils.isEmpty(countryCode)){
                toast("ui5_toast_empty_countryCode");
            } else if (TextUtils.isEmpty(phoneNumber)) {
                toast("ui5_toast_empty_phoneNumber");
            } else {
                // For example, country code 86 and number 13812345678 give the account
                // 86-13812345678; the reset screen splits on this "-" when masking the number.
                account = countryCode + "-" + phoneNumber;
                baseUserInfoPresenter.getBaseUserInfo(account);
            }
        } else if (v == phoneLoginView.getSpinner()) {
            // The spinner and its code field both open the same picker, so a tap on either one
            // lets the user change the code.
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment",7);
        } else if (v == phoneLoginView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment",7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE:
                switch (resultCode) {
                    case GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE:
                        // The chosen code arrives under the "data" extra; an empty value keeps the
                        // code already entered.
                        String phone = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(phone)) {
                            phoneLoginView.getSpinner().getEtCountryCode().setText(phone);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        String email = baseUserInfoBean.getEmail();
        baseUserInfoBean.getTelephone();
        // An empty email sends the user to bind one instead of showing the bound contact details.
        if (!TextUtils.isEmpty(email)) {
            Bundle data = new Bundle();
            data.putString("account", account);
            data.putString("email", email);
            startFragment(new ShowBindInfoFragment(),"show_bind_info_fragment",data);
        } else {
            Bundle data = new Bundle();
            data.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initViews.
        baseUserInfoPresenter.detachView();
    }


}
