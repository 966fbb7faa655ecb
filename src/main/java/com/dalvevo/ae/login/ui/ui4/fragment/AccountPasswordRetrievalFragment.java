/*
 * Shows the password-retrieval view and keeps a typed reference to it; it loads no data, attaches
 * no presenter and sets no click listeners.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.AccountPasswordRetrievalView;

/**
 * 密码找回界面
 */
public class AccountPasswordRetrievalFragment extends BaseFragment {


    private AccountPasswordRetrievalView accountPasswordRetrievalView;

    @Override
    protected View getContentView() {
        return new AccountPasswordRetrievalView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        accountPasswordRetrievalView = (AccountPasswordRetrievalView) mView;
    }

    @Override
    protected void initListeners() {

    }
}
