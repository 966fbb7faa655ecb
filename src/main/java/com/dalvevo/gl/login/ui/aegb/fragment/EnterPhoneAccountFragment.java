/*
 * Collects a country code and a phone number and joins them as "code-number". It then asks
 * AccountExistedPresenter whether that account is registered, and setExisted routes by the "sign"
 * argument to registration, upgrade, password change or password entry. The country code can be
 * picked in SelectAreaFragment, and the choice comes back through onActivityResult. The values
 * array carries the saved code and number: it is loaded in onCreate and shown in initViews.
 * onDestroyView refreshes it, so a rebuilt view shows what was last typed.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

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

/**
 * 输入手机号码页面
 */
public class EnterPhoneAccountFragment extends BaseFragment implements AccountExistedContract.View {

    private EnterPhoneAccountView enterPhoneAccountView;
    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();

    private int sign;
    /**
     * Three slots, of which only index 0 (country code) and index 1 (phone number) are used here.
     * onCreate replaces the array with the saved phone info.
     */
    private String[] values = new String[3];
    /**
     * uid, loginType and from are taken from the arguments. They are forwarded only when an
     * unregistered number arrives with sign 0; a non-empty uid also selects the view constructor.
     */
    private String uid = "";
    private String account = "";
    private String loginType = "";
    private String from = "";

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            uid = bundle.getString("uid", "");
            loginType = bundle.getString("loginType", "");
            from = bundle.getString("from", "");
        }
        // The view type is 1 only for sign 3. Every other sign, including 0, 2 and the
        // missing-argument value -1, gives 7.
        int type = sign == 3 ? 1 : 7;
        if (!TextUtils.isEmpty(uid)) {
            return new EnterPhoneAccountView(mContext, type, uid);
        } else {
            return new EnterPhoneAccountView(mContext, type);
        }
    }

    @Override
    protected void initListeners() {
        // Relies on enterPhoneAccountView, which is assigned in initViews; before that it is null.
        enterPhoneAccountView.getSpinner().setOnClickListener(this);
        enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
        enterPhoneAccountView.getBtnNext().setOnClickListener(this);
        enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32400");

        // Attached before Next can send a request, and detached in onDestroy.
        accountExistedPresenter.attachView(this);

        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        // 填充保存的国家码与手机号
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result pair is handled. An empty returned code leaves the current
        // country code unchanged.
        if (requestCode == GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE
                && resultCode == GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE) {
            String areaPhoneCode = data.getStringExtra("data");
            if (!TextUtils.isEmpty(areaPhoneCode)) {
                enterPhoneAccountView.getSpinner().getEtCountryCode().setText(areaPhoneCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, enterPhoneAccountView.getWindowToken());

        // The spinner and its country-code field both open SelectAreaFragment with this fragment
        // as the result target and the current sign.
        if (v == enterPhoneAccountView.getSpinner()) {
            // 选择地区名称
            startFragmentForResult(this, new SelectAreaFragment(),
                    "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new SelectAreaFragment(),
                    "select_area_fragment", sign);
        } else if (v == enterPhoneAccountView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            GlApmHelper.logEvent(getContext(), "s32409");

            String areaCode = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            String phoneNumber = enterPhoneAccountView.getEtPhoneNumber().getText().toString();

            // The code is checked before the number, so an empty code shows its toast even when
            // the number is also empty.
            if (TextUtils.isEmpty(areaCode)) {
                toast("gl_toast_empty_countryCode");
            } else {
                if (TextUtils.isEmpty(phoneNumber)) {
                    toast("gl_toast_empty_phoneNumber");
                } else {
                    // For example, code "44" and number "7700" give the account "44-7700", which
                    // is then sent to the existence check and forwarded to the next page.
                    account = areaCode + "-" + phoneNumber;
                    accountExistedPresenter.isExisted(account);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保存的国家码与手机号
        values = DataManager.getSavedPhoneInfo(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        accountExistedPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the typed code and number so that initViews refills the rebuilt view with them
        // instead of the saved info. This uses enterPhoneAccountView before the fragment drops it.
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void setExisted(boolean isExisted) {
        // Registered numbers: sign 0 shows an already-registered toast, sign 2 opens
        // ChangePasswordFragment with the phone sign, and other signs open the password page.
        // Unregistered numbers: sign 0 opens PhoneUpgradeFragment with sign 7, sign 2 shows a
        // not-registered toast, and other signs open PhoneRegisterFragment with sign 1.
        if (isExisted) {
            // 手机号已注册
            if (sign == 0) {
                toast("gl_toast_phone_number_registered");
            } else if (sign == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new ChangePasswordFragment(), "change_password_fragment",
                        ChangePasswordFragment.PHONE_CHANGE_PWD_SIGN, bundle);
            } else {
                // 手机注册输入的密码，及后期手机号登录
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new EnterPhonePasswordFragment(),
                        "enter_phone_password_fragment",
                        bundle);
            }

        } else {
            // 手机号未注册
            if (sign == 0) {
                // Only this branch forwards uid, loginType and from, along with the joined
                // account.
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("uid", uid);
                bundle.putString("loginType", loginType);
                bundle.putString("from", from);
                // 直接跳转第三方升级步骤
                startFragment(new PhoneUpgradeFragment(), "phone_upgrade_fragment",
                        7, bundle);
            } else if (sign == 2) {
                toast("gl_toast_account_not_register");
            } else {
                // 账户未注册
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                startFragment(new PhoneRegisterFragment(), "phone_register_fragment",
                        1, bundle);
            }
        }
    }

}
