/*
 * Collects a country code and a phone number, prefilled from saved phone info, and joins them into
 * one account string that the presenter looks up. The presenter answers through setBaseUserInfo,
 * which moves on to a fragment that shows the bound info when the account has an email, and
 * otherwise to a fragment for binding an email. The country code field can also be filled from an
 * area-selection fragment, whose result comes back through onActivityResult. The account field
 * carries the submitted value from the click handler to that callback. The presenter is attached
 * in initViews and detached in onDestroy.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.view.PhoneLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;

public class PhoneLoginFragment extends BaseFragment implements BaseUserInfoContract.View {
    /**
     * Set just before each lookup and read when the answer arrives, so the next fragment gets the
     * account that was last submitted.
     */
    private String account;
    private PhoneLoginView phoneLoginView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32600");
        baseUserInfoPresenter.attachView(this);
        phoneLoginView = (PhoneLoginView) mView;
        // Element 0 fills the country code and element 1 fills the phone number, so the returned
        // array needs at least two entries.
        String[] saveInfo = DataManager.getSavedPhoneInfo(mContext);
        phoneLoginView.getSpinner().getEtCountryCode().setText(saveInfo[0]);
        phoneLoginView.getEtPhoneNumber().setText(saveInfo[1]);
    }

    @Override
    protected void initListeners() {
        phoneLoginView.getBtnNext().setOnClickListener(this);
        phoneLoginView.getSpinner().setOnClickListener(this);
        phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both the expected request and result codes is used, and an empty area
        // leaves the current code unchanged.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            final String area = data.getStringExtra("data");
            if (!TextUtils.isEmpty(area)) {
                phoneLoginView.getSpinner().getEtCountryCode().setText(area);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch runs, so every click closes it, even one that
        // only fails validation.
        GlHelper.hideSoftKeyboard(mContext, phoneLoginView.getWindowToken());
        if (view == phoneLoginView.getBtnNext()) {
            String phoneCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            String phoneNum = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            if (TextUtils.isEmpty(phoneCode)) {
                toast("gl_toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phoneNum)) {
                toast("gl_toast_empty_phoneNumber");
                return;
            }
            // Both parts are trimmed before joining, so " 1 " and "5550100 " become "1-5550100";
            // an empty part stops earlier with a toast.
            account = phoneCode + "-" + phoneNum;
            baseUserInfoPresenter.getBaseUserInfo(account);
        } else if (view == phoneLoginView.getSpinner()) {
            // The spinner and its code field both open area selection with request code 7, and the
            // chosen area comes back through onActivityResult.
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        } else if (view == phoneLoginView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", 7);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseUserInfoPresenter.detachView();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean info) {
        String email = info.getEmail();
        info.getTelephone();
        if (!TextUtils.isEmpty(email)) {
            Bundle data = new Bundle();
            data.putString("account", account);
            data.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", data);
        } else {
            Bundle data = new Bundle();
            data.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", data);
        }
    }


}
