/*
 * Asks for an account before moving on to the email steps. The field is filled from the argument
 * account, or from the saved account when that is empty. On next, the trimmed account goes to the
 * user-info presenter. Its answer picks the next fragment: one showing the existing binding when
 * an email is present, or one for binding an email when not. Both receive the account in their
 * arguments.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui5.aegb.view.AccountLoginMessageView;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

/**
 * ui5: 账号登录(提示账号)
 */

public class AccountLoginMessageFragment extends BaseFragment implements BaseUserInfoContract.View {

    private AccountLoginMessageView accountLoginMessageView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    /**
     * Replaced in onCreate by the saved info. Its first slot is the fallback account and is
     * overwritten in onDestroyView with the typed text.
     */
    private String[] values = new String[2];
    private String account;
    private String password;

    @Override
    protected View getContentView() {
        // Arguments are read here on the first view build only, so a rebuilt view keeps the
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
    protected void initViews() {
        baseUserInfoPresenter.attachView(this);
        accountLoginMessageView = (AccountLoginMessageView) mView;
        // An empty or missing account falls back to values[0], which after a rebuilt view holds
        // the text saved in onDestroyView.
        accountLoginMessageView.getEtAccount().setText(TextUtils.isEmpty(account) ? values[0] : account);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        accountLoginMessageView.getBtnLogin().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountLoginMessageView.getWindowToken());
        if (v == accountLoginMessageView.getBtnLogin()) {   //下一步
            // The trimmed account is stored, so setBaseUserInfo forwards exactly what was queried.
            account = accountLoginMessageView.getEtAccount().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("ui5_toast_empty_account");
                return;
            }
            // The answer arrives in setBaseUserInfo, which chooses the next page.
            baseUserInfoPresenter.getBaseUserInfo(account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The text is saved into values[0], not account, so it is only used when account is empty.
        values[0] = accountLoginMessageView.getEtAccount().getText().toString();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        String email = baseUserInfoBean.getEmail();
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the email binding
        // page.
        if (!TextUtils.isEmpty(email)) {
            //邮箱存在检查绑定信息
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        } else {
            //邮箱不存在绑定邮箱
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
