/*
 * Asks for an account name, fetches its basic user info through BaseUserInfoPresenter, then routes
 * on the reply: with an email on record it opens the bind-info screen, passing the account and
 * email, and otherwise the bind-email screen with the account. The account box is prefilled from
 * the arguments or, when they give none, from the saved account in values[0], which onDestroyView
 * also refreshes with the typed text.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.ShowBindInfoFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui4.view.AccountLoginMessageView;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

/**
 * 登录获取基本信息界面
 */
public class AccountLoginMessageFragment extends BaseFragment implements BaseUserInfoContract.View {

    private AccountLoginMessageView accountLoginMessageView;
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    private String account;
    private String password;
    /**
     * Replaced in onCreate with DataManager's saved credentials; only index 0 is read or written
     * in this class.
     */
    private String[] values = new String[2];

    @Override
    protected View getContentView() {
        // Arguments are read here rather than in onCreate, on the first view build only, so a
        // rebuilt view keeps the account typed by the user.
        Bundle args = getArguments();
        if (args != null && account == null) {
            account = args.getString("account", "");
            password = args.getString("password", "");
        }
        return new AccountLoginMessageView(mContext);
    }

    @Override
    protected void initData() {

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
        // An empty or null account falls back to values[0], so after a view rebuild the text saved
        // in onDestroyView is shown unless a button press has already set account.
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
            // Stored in the field so setBaseUserInfo can pass the same trimmed account to the next
            // screen.
            account = accountLoginMessageView.getEtAccount().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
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
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean entity) {
        String email = entity.getEmail();
        // A null or empty email counts as no email, so that user is sent to bind one.
        if (!TextUtils.isEmpty(email)) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only when the fragment is destroyed, so a reply that arrives while the view is
        // gone still reaches this object.
        baseUserInfoPresenter.detachView();
    }
}
