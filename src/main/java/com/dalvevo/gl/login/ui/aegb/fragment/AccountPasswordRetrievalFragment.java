/*
 * Shows the account password retrieval view and nothing more: it builds
 * AccountPasswordRetrievalView, keeps a reference in initViews, and sets no data or listeners.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.view.View;

import com.dalvevo.gl.login.ui.aegb.view.AccountPasswordRetrievalView;

/**
 * 账号密码找回
 */
public class AccountPasswordRetrievalFragment extends BaseFragment {

    private AccountPasswordRetrievalView accountPasswordRetrievalView;

    @Override
    protected View getContentView() {
        return new AccountPasswordRetrievalView(this.mContext);
    }

    @Override
    protected void initViews() {
        accountPasswordRetrievalView = (AccountPasswordRetrievalView) mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
