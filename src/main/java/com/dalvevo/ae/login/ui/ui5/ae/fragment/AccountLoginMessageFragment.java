/*
 * Asks for an account name, looks up its user info through BaseUserInfoPresenter, and routes the
 * user to a screen that shows the bound email or to an email-binding screen. The field starts from
 * the argument if one was given, otherwise from the saved account loaded in onCreate. onClick
 * validates the trimmed text and starts the lookup, and setBaseUserInfo receives the answer.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui5.ae.view.AccountLoginMessageView;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

/**
 * 登录界面
 */
public class AccountLoginMessageFragment extends BaseFragment implements BaseUserInfoContract.View {
    private AccountLoginMessageView accountLoginMessageView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private String account;
    private String password;

    /**
     * onCreate replaces this with the saved account info. Index 0 is shown only when account is
     * empty, and onDestroyView overwrites it with the typed text.
     */
    private String[] values = new String[2];

    @Override
    protected View getContentView() {
        // The arguments are read here on the first view build only, so a rebuilt view keeps the
        // account typed by the user.
        Bundle bundle = getArguments();
        if (bundle != null && account == null) {
            account = bundle.getString("account", "");
            password = bundle.getString("password", "");
        }
        return new AccountLoginMessageView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = DataManager.getSavedEfunInfo(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        baseUserInfoPresenter.attachView(this);
        accountLoginMessageView = (AccountLoginMessageView) mView;
        // Example: an empty or missing argument shows values[0]. After a lookup click, the trimmed
        // account shown there wins.
        accountLoginMessageView.getEtAccount().setText(TextUtils.isEmpty(account) ? values[0] : account);
    }

    @Override
    protected void initListeners() {
        accountLoginMessageView.getBtnLogin().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountLoginMessageView.getWindowToken());
        if (v == accountLoginMessageView.getBtnLogin()) {
            // The trimmed text is kept in the field because setBaseUserInfo forwards it to the
            // next screen.
            account = accountLoginMessageView.getEtAccount().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("ui5_toast_empty_account");
                return;
            }
            baseUserInfoPresenter.getBaseUserInfo(account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        values[0] = accountLoginMessageView.getEtAccount().getText().toString();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean bean) {
        // A non-empty email means one is already bound, so it is shown. Otherwise the user goes to
        // binding. Both screens receive the account.
        String email=bean.getEmail();
        if(!TextUtils.isEmpty(email)){
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        }else {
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
