/*
 * Phone-number entry screen whose outcome depends on the sign argument. The country code and
 * number are joined as "code-number", checked for existence, and the answer routes to a warning,
 * changing the password, entering the password, upgrading or registering. Saved phone info is
 * loaded in onCreate, shown in initViews, and the typed text is written back to the same array in
 * onDestroyView, so a re-created view shows what was typed. The country code is picked in
 * SelectAreaFragment and returned through onActivityResult.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.common.login.presenter.AccountExistedPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.EnterPhoneAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;

public class EnterPhoneAccountFragment extends BaseFragment implements AccountExistedContract.View {

    private EnterPhoneAccountView enterPhoneAccountView;

    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();

    private int sign;
    /**
     * Index 0 holds the country code and index 1 the phone number. The array is replaced in
     * onCreate by the saved phone info.
     */
    private String[] values = new String[3];
    private String uid = "";
    private String account = "";
    private String loginType = "";

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            uid = bundle.getString("uid", "");
            loginType = bundle.getString("loginType", "");
        }
        // sign 3 builds the view with type 1 and every other sign with type 7. A non-empty uid
        // selects the constructor that also takes the uid.
        int mType;
        if (sign == 3) {
            mType = 1;
        } else {
            mType = 7;
        }
        if (!TextUtils.isEmpty(uid)) {
            return new EnterPhoneAccountView(mContext, mType, uid);
        }
        return new EnterPhoneAccountView(mContext, mType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so values is loaded before initViews reads it.
        values = DataManager.getSavedPhoneInfo(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32400");
        accountExistedPresenter.attachView(this);
        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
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
        if (v == enterPhoneAccountView.getSpinner()) {
            // Both the spinner and its country-code field open the area picker and pass sign on.
            // The chosen code returns through onActivityResult.
            startFragmentForResult(this, new SelectAreaFragment(),
                    "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(),
                    "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            GlApmHelper.logEvent(getContext(), "s32409");
            String prefix = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            String phoneNumber = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
            if (TextUtils.isEmpty(prefix)) {
                toast("gl_toast_empty_countryCode");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                toast("gl_toast_empty_phoneNumber");
                return;
            }
            // For example, code "44" and number "7700900000" give the account "44-7700900000",
            // which is also what later screens receive.
            account = prefix + "-" + phoneNumber;
            accountExistedPresenter.isExisted(account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The typed text is kept in values so the next initViews on this fragment instance
        // restores it instead of the originally saved info.
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code is applied only when both the request and result codes match and the returned
        // prefix is non-empty.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            String prefix = data.getStringExtra("data");
            if (!TextUtils.isEmpty(prefix)) {
                enterPhoneAccountView.getSpinner().getEtCountryCode().setText(prefix);
            }
        }
    }

    @Override
    public void setExisted(boolean isExisted) {
        // Existing number: sign 0 warns that it is already registered, sign 2 opens change
        // password, and any other sign asks for the password. New number: sign 0 opens phone
        // upgrade with uid and loginType, sign 2 warns that it is not registered, and any other
        // sign opens registration.
        if (isExisted) {
            if (sign == 0) {
                toast("gl_toast_phone_number_registered");
            } else if (sign == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.PHONE_CHANGE_PWD_SIGN, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
            }
        } else {
            if (sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("uid", uid);
                bundle.putString("loginType", loginType);
                startFragment(new PhoneUpgradeFragment(), "phone_upgrade_fragment", 7, bundle);
            } else if (sign == 2) {
                toast("gl_toast_account_not_register");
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
