/*
 * Collects a country code and phone number, joins them as code-hyphen-number, and asks the
 * presenter whether that account exists. setExisted then routes by sign to a toast, the
 * change-password, password, upgrade or register page. The values array carries the inputs across
 * view rebuilds: onCreate loads the saved phone info, initViews fills the fields from it, and
 * onDestroyView copies the current text back. The country code can also come from
 * SelectAreaFragment through onActivityResult.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SelectAreaFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui4.view.EnterPhoneAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.common.login.presenter.AccountExistedPresenter;

public class EnterPhoneAccountFragment extends BaseFragment implements AccountExistedContract.View {

    private EnterPhoneAccountView enterPhoneAccountView;
    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();
    private int sign;
    /**
     * Replaced in onCreate by the saved phone info. Index 0 holds the country code and index 1 the
     * number.
     */
    private String[] values = new String[3];
    private String uid = "";
    private String account = "";
    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            uid = bundle.getString("uid","");
        }
        // The view gets 1 when sign is 3 and 7 for any other sign, so sign 0 gives 7.
        int signCode = 7;
        if (sign == 3) {
            signCode = 1;
        }
        // The uid constructor is used only when a non-empty uid was passed.
        if(TextUtils.isEmpty(uid)){
            return new EnterPhoneAccountView(mContext, signCode);
        }else{
            return new EnterPhoneAccountView(mContext, signCode,uid);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once per fragment instance, unlike initViews, which runs for each new view.
        values = DataManager.getSavedPhoneInfo(mContext);
    }

    @Override
    protected void initViews() {
        accountExistedPresenter.attachView(this);
        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
        GlApmHelper.logEvent(this.getContext(), "s32400");
    }

    @Override
    protected void initListeners() {
        enterPhoneAccountView.getSpinner().setOnClickListener(this);
        enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
        enterPhoneAccountView.getBtnNext().setOnClickListener(this);
        enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, enterPhoneAccountView.getWindowToken());
        // The spinner and its code field both open the area picker, and the chosen code returns
        // through onActivityResult.
        if (v == enterPhoneAccountView.getSpinner()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(), "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            GlApmHelper.logEvent(this.getContext(), "s32409");
            String code = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            String phone = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
            if (TextUtils.isEmpty(code)) {
                toast("toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                toast("toast_empty_phoneNumber");
                return;
            }
            // For example, code "44" and phone "1234" become the account "44-1234".
            account = code + "-" + phone;
            //请求接口判断当前登录账号是否存在
            accountExistedPresenter.isExisted(account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment kept on the back stack loses its view but not its instance, so onCreate does
        // not run again. Saving the text here lets initViews restore it when the user returns.
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a country-code result is applied, and an empty code leaves the field unchanged.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE) {
            if (resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
                String code = data.getStringExtra("data");
                if (!TextUtils.isEmpty(code)) {
                    enterPhoneAccountView.getSpinner().getEtCountryCode().setText(code);
                }
            }
        }
    }


    @Override
    public void setExisted(boolean existed) {
        // If the account exists: sign 0 warns that the number is registered, sign 2 opens
        // change-password, and any other sign asks for the password. If it does not exist: sign 0
        // opens the upgrade page with the uid, sign 2 reports it is not registered, and any other
        // sign opens phone registration.
        if (existed) {
            if (sign == 0) {
                toast("toast_phone_number_registered");
            } else if (sign == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.PHONE_CHANGE_PWD_SIGN, bundle);
            } else {
                // 帐号存在，输入密码
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment" , bundle);
            }
        } else {
            if (sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("uid",uid);
                startFragment(new PhoneUpgradeFragment(), "phone_upgrade_fragment", 7, bundle);
            } else if (sign == 2) {
                toast("toast_account_not_register");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new PhoneRegisterFragment(), "phone_register_fragment", 1, bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        accountExistedPresenter.detachView();
    }
}
