/*
 * Takes an account name and moves to a password-recovery step chosen by the "sign" argument. With
 * sign 7 it checks whether the account exists and, if so, opens ChangePasswordFragment. Any other
 * sign fetches the account's bound email and phone and opens PasswordRetrievalMethodFragment. If
 * neither email nor phone is bound, it offers customer service instead. The arguments are read in
 * getContentView, and initViews and onClick use them later.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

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

/**
 * Each contract view receives the result of one of the two requests that onClick can send.
 */
public class EnterAccountFragment extends BaseFragment implements AccountExistedContract.View,
        BaseUserInfoContract.View {

    private EnterAccountView enterAccountView;
    private AccountExistedPresenter accountExistedPresenter = new AccountExistedPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    /**
     * sign is -1 when the argument is missing, and 0 when there are no arguments at all. account
     * starts from the arguments, is replaced by the typed text on Next, and is then forwarded in
     * bundles.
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
        // The view is built with the sign, so it must be read before this constructor call.
        return new EnterAccountView(mContext, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Relies on enterAccountView, which is assigned in initViews; before that it is null.
        enterAccountView.getBtnNext().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // Both presenters are attached before the Next button can send a request.
        GlApmHelper.logEvent(getContext(), "s33010");
        accountExistedPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);

        enterAccountView = (EnterAccountView) mView;
        // An account passed in the arguments wins. Otherwise the first element of the saved
        // account info fills the field, and a null account also takes that path.
        if (!TextUtils.isEmpty(account)) {
            enterAccountView.getEtAccount().setText(account);
        } else {
            String[] values = DataManager.getSavedEfunInfo(mContext);
            enterAccountView.getEtAccount().setText(values[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click, before the button is checked.
        GlHelper.hideSoftKeyboard(mContext, enterAccountView.getWindowToken());

        if (v == enterAccountView.getBtnNext()) {
            GlApmHelper.logEvent(getContext(), "s33019");
            account = enterAccountView.getEtAccount().getText().toString();

            // Empty input only shows a toast and sends no request.
            if (TextUtils.isEmpty(account)) {
                toast("gl_toast_empty_account");
            } else {
                // Example: sign 7 checks existence, and the answer arrives in setExisted. Sign 4
                // or -1 requests base info, and the answer arrives in setBaseUserInfo.
                if (sign == 7) {
                    accountExistedPresenter.isExisted(account);
                } else {
                    baseUserInfoPresenter.getBaseUserInfo(account);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        accountExistedPresenter.detachView();
        baseUserInfoPresenter.detachView();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        String email = baseUserInfo.getEmail();
        String phoneNumber = baseUserInfo.getTelephone();

        // The dialog is used only when both values are empty. If either one is present, both are
        // forwarded, and the next page is opened with sign 4.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNumber)) {
            // 对话框提示"此帐号未绑定手机/邮箱"
            showNotPwdRetrieveMethodDialog(mContext);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phoneNumber);
            bundle.putString("email", email);
            startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment",
                    4, bundle);
        }
    }

    @Override
    public void setExisted(boolean isExisted) {
        // The account typed on Next is handed to ChangePasswordFragment with its EFUN sign. If the
        // account does not exist, only a toast is shown.
        if (isExisted) {
            // 账户存在，跳转修改密码页面
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new ChangePasswordFragment(), "change_password_fragment",
                    ChangePasswordFragment.EFUN_CHANGE_PWD_SIGN, bundle);
        } else {
            // 账户未注册
            toast("gl_toast_account_not_register");
        }
    }

    /**
     * 未绑定邮箱或者手机号
     *
     * @param context 上下文
     */
    private void showNotPwdRetrieveMethodDialog(Context context) {
        // The dialog has only a positive button. It dismisses itself, then opens
        // ContactCsFragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        builder.setMessage(GlHelper.getString(context, "gl_not_password_retrieve_method"));
        builder.setPositiveButton(GlHelper.getString(context, "gl_btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ContactCsFragment fragment = new ContactCsFragment();
                startFragment(fragment, "contact_cs_fragment");
            }
        });
        builder.show();
    }
}
