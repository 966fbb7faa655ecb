/*
 * Asks for an account name and, depending on the sign argument, either checks that the account
 * exists and moves on to changing its password, or loads the account's email and phone to choose a
 * password-retrieval route. Arguments are read in getContentView before initViews fills in the
 * field; the typed value is stored in account on the Next click, and both presenter callbacks
 * forward it to the next screen.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.AccountExistedPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.EnterAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;

public class EnterAccountFragment extends BaseFragment implements AccountExistedContract.View, BaseUserInfoContract.View {

    private EnterAccountView enterAccountView;

    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();

    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    /**
     * sign defaults to -1 when the argument is missing, and stays 0 when there are no arguments at
     * all. It is passed to EnterAccountView, and here only the value 7 changes the flow.
     */
    private int sign;
    private String account;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        return new EnterAccountView(mContext, sign);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33010");
        accountExistedPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        enterAccountView = (EnterAccountView) mView;
        // An account passed in the arguments takes priority; otherwise the first element of the
        // saved efun info fills the field.
        if (!TextUtils.isEmpty(account)) {
            enterAccountView.getEtAccount().setText(account);
        } else {
            String[] savedAccountInfo = DataManager.getSavedEfunInfo(mContext);
            enterAccountView.getEtAccount().setText(savedAccountInfo[0]);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        enterAccountView.getBtnNext().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click, before the button is checked.
        GlHelper.hideSoftKeyboard(mContext, enterAccountView.getWindowToken());
        if (v == enterAccountView.getBtnNext()) {
            GlApmHelper.logEvent(getContext(), "s33019");
            // account is overwritten with the typed text so setExisted and setBaseUserInfo pass on
            // what the user entered rather than the prefilled argument.
            account = enterAccountView.getEtAccount().getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("gl_toast_empty_account");
                return;
            }
            // With sign 7 the answer arrives in setExisted; with any other sign it arrives in
            // setBaseUserInfo.
            if (sign == 7) {
                accountExistedPresenter.isExisted(account);
            } else {
                baseUserInfoPresenter.getBaseUserInfo(account);
            }
        }
    }

    /**
     * The dialog's only button leads to customer support, because the account has no email or
     * phone to recover through.
     */
    private void showNotPwdRetrieveMethodDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        builder.setMessage(GlHelper.getString(context, "gl_not_password_retrieve_method"));
        builder.setPositiveButton(GlHelper.getString(context, "gl_btn_contact_cs"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void setExisted(boolean isExisted) {
        if (isExisted) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.EFUN_CHANGE_PWD_SIGN, bundle);
        } else {
            toast("gl_toast_account_not_register");
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        String email = baseUserInfo.getEmail();
        String telephone = baseUserInfo.getTelephone();
        // The retrieval-method screen opens with sign 4 when either contact is set. For example,
        // an empty email with a phone number passes the phone and an empty email, while both empty
        // shows the support dialog.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(telephone)) {
            showNotPwdRetrieveMethodDialog(mContext);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", telephone);
            bundle.putString("email", email);
            startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 4, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        accountExistedPresenter.detachView();
        baseUserInfoPresenter.detachView();
    }
}
