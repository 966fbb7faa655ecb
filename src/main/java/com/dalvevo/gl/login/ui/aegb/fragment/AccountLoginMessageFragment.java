/*
 * Looks up an account's basic user info through BaseUserInfoPresenter and routes on the result. An
 * account with an email opens ShowBindInfoFragment, and one without opens BindEmailFragment; both
 * receive the account. The account field is seeded from arguments or, failing that, from saved
 * info loaded in onCreate, and its text is written back into values when the view is torn down.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.view.AccountLoginMessageView;
import com.dalvevo.gl.login.utils.GlHelper;

public class AccountLoginMessageFragment extends BaseFragment implements BaseUserInfoContract.View {

    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();

    private AccountLoginMessageView accountLoginMessageView;

    /**
     * Replaced in onCreate by the saved info. values[0] is the account shown when no argument
     * account is set, and onDestroyView overwrites it.
     */
    private String[] values = new String[2];

    private String account;
    private String password;

    @Override
    protected View getContentView() {
        // Arguments are read on the first view build only, so a rebuilt view keeps the account
        // typed by the user.
        Bundle arguments = this.getArguments();
        if (arguments != null && account == null) {
            account = arguments.getString("account", "");
            password = arguments.getString("password", "");
        }
        return new AccountLoginMessageView(this.mContext);
    }

    @Override
    protected void initViews() {
        baseUserInfoPresenter.attachView(this);
        accountLoginMessageView = (AccountLoginMessageView) mView;
        // TextUtils.isEmpty covers both a null account (no arguments) and the empty default from a
        // missing key.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = DataManager.getSavedEfunInfo(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseUserInfoPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the typed text in values[0], which initViews shows again when account is empty.
        values[0] = accountLoginMessageView.getEtAccount().getText().toString();
    }

    @Override
    public void onClick(View view) {
        GlHelper.hideSoftKeyboard(this.mContext, accountLoginMessageView.getWindowToken());
        if (view == accountLoginMessageView.getBtnLogin()) {
            // Trimmed, so input made only of spaces is rejected.
            account = accountLoginMessageView.getEtAccount().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("gl_toast_empty_account");
                return;
            }
            // The answer arrives in setBaseUserInfo.
            baseUserInfoPresenter.getBaseUserInfo(account);
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean info) {
        String email = info.getEmail();
        // Both branches pass the trimmed account from the last click.
        if (!TextUtils.isEmpty(email)) {
            //显示通知弹窗（显示邮箱）
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("email", email);
            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
        } else {
            //显示绑定邮箱
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        }
    }
}
