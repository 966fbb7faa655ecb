/*
 * Account lookup screen that asks for an account and routes on its bound email. The account field
 * is filled from the argument account or, if that is empty, from the saved account. On click the
 * trimmed account is sent to BaseUserInfoPresenter. The reply in setBaseUserInfo opens the
 * bound-email page when an email exists, otherwise the bind-email page.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.AccountLoginMessageView;
import com.dalvevo.gl.login.utils.GlHelper;

public class AccountLoginMessageFragment extends BaseFragment implements BaseUserInfoContract.View{
    private AccountLoginMessageView accountLoginMessageView;
    /**
     * Replaced in onCreate by the saved login; index 0 is the fallback account for the field.
     */
    private String[] values = new String[2];
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private String account;
    private String password;

    @Override
    protected View getContentView() {
        // Arguments are read here, not in onCreate, so account is set before initViews fills the
        // field. They are read on the first view build only, so a rebuilt view keeps the account
        // typed by the user.
        Bundle bundle = getArguments();
        if (null != bundle && account == null) {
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
        baseUserInfoPresenter.attachView( this);

        accountLoginMessageView = (AccountLoginMessageView) mView;
        // An empty account, from the argument or never set, falls back to the saved account.
        accountLoginMessageView.getEtAccount().setText(TextUtils.isEmpty(account)?values[0]:account);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        accountLoginMessageView.getBtnLogin().setOnClickListener( this);

    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountLoginMessageView.getWindowToken());
        if (v == accountLoginMessageView.getBtnLogin()){
            // The trimmed account is stored in the field so setBaseUserInfo can pass it on when
            // the reply arrives.
            account = accountLoginMessageView.getEtAccount().getText().toString().trim();

            if(TextUtils.isEmpty(account)){
                toast("gl_toast_empty_account");
                return;
            }
            // The reply is delivered to setBaseUserInfo through the attached view.
            baseUserInfoPresenter.getBaseUserInfo(account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the typed text in values[0], which initViews uses when account is empty.
        values[0] = accountLoginMessageView.getEtAccount().getText().toString();

    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean info) {
        // The info object is dereferenced directly, so the presenter must not deliver null here.
        String email = info.getEmail();
        if( !TextUtils.isEmpty( email)){//已绑定邮箱：跳显示绑定信息页面
            Bundle bundle = new Bundle();
            bundle.putString( "account", account);
            bundle.putString( "email", email);
            // Both the account and the bound email are passed on.
            startFragment( new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        }else{//未绑定邮箱：跳绑定邮箱页面
            Bundle bundle = new Bundle();
            bundle.putString( "account", account);
            // Only the account is passed; the next page collects the email.
            startFragment( new BindEmailFragment(), "bind_email_fragment", bundle);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in initViews.
        baseUserInfoPresenter.detachView();
    }
}
