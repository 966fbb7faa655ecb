/*
 * Hosts the password retrieval view. It only casts the view in initViews and sets no data or
 * listeners.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.AccountPasswordRetrievalView;

/**
 * 密码找回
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
