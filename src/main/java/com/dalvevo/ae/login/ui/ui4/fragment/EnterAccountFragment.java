/*
 * Takes an account name and routes it to a password page. getContentView reads sign and account
 * from the arguments before initViews pre-fills the field. On Next, sign 7 checks that the account
 * exists and opens the change-password page. Any other sign fetches the user's base info and opens
 * the retrieval-method page, or a dialog pointing to customer service when the account has neither
 * email nor phone.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui4.view.EnterAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.AccountExistedPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

/**
 * description：输入账号页面，用于修改密码或找回密码
 */

public class EnterAccountFragment extends BaseFragment implements AccountExistedContract.View, BaseUserInfoContract.View {

    private EnterAccountView enterAccountView;
    /**
     * 标识，区分进入页面的来源
     */
    private int sign;
    /**
     * Both presenters are attached in initViews and detached in onDestroy.
     */
    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    private String account;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // sign becomes -1 when the key is absent, and stays 0 when there are no arguments at
            // all.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        return new EnterAccountView(mContext, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(this.getContext(), "s33010");
        accountExistedPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        enterAccountView = (EnterAccountView) mView;
        if (!TextUtils.isEmpty(account)) {
            // 优先显示传入的账号
            enterAccountView.getEtAccount().setText(account);
        } else {
            // With no account passed in, the first element of the saved account info is shown
            // instead.
            enterAccountView.getEtAccount().setText(DataManager.getSavedEfunInfo(mContext)[0]);
        }
    }

    @Override
    protected void initListeners() {
        enterAccountView.getBtnNext().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the button is checked.
        GlHelper.hideSoftKeyboard(mContext, enterAccountView.getWindowToken());
        if (v == enterAccountView.getBtnNext()) {
            GlApmHelper.logEvent(this.getContext(), "s33019");
            account = enterAccountView.getEtAccount().getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            }

            // Only sign 7 goes through the existence check, answered in setExisted. Every other
            // value goes through the user-info lookup, answered in setBaseUserInfo.
            if (sign == 7) {
                accountExistedPresenter.isExisted(account);
            } else {
                baseUserInfoPresenter.getBaseUserInfo(account);
            }
        }
    }

    /**
     * 未设置找回密码方式弹窗
     */
    private void showNotPwdRetrieveMethodDialog(Context activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(GlHelper.getString(activity, "remind"));
        builder.setMessage(GlHelper.getString(activity, "not_password_retrieve_method"));
        // The dialog has only this button, which leads to the customer-service page.
        builder.setPositiveButton(GlHelper.getString(activity, "btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void setExisted(boolean existed) {
        if (existed) {
            final Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.EFUN_CHANGE_PWD_SIGN, bundle);
        } else {
            toast("toast_account_not_register");
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean d) {
        // Both values are passed on even when one is empty. Only when both are empty is there no
        // way to retrieve the password.
        String email = d.getEmail();
        String phone = d.getTelephone();
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            showNotPwdRetrieveMethodDialog(mContext);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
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
