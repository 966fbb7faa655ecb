/*
 * Shows the self-service account and password retrieval view; it loads no data, sets no listeners
 * and only keeps a typed reference to that view.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.AccountPasswordRetrievalView;

/**
 * ui5: 账号密码自主找回
 */

public class AccountPasswordRetrievalFragment extends BaseFragment {

    private AccountPasswordRetrievalView accountPasswordRetrievalView;

    @Override
    protected View getContentView() {
        return new AccountPasswordRetrievalView(mContext);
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
