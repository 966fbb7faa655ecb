/*
 * Fragment that only creates a BindPhoneAccountView and keeps a typed reference to it; it sets no
 * listeners and loads no data.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.BindPhoneAccountView;

public class BindPhoneAccountFragment extends BaseFragment {
    private BindPhoneAccountView bindPhoneAccountView;
    @Override
    protected View getContentView() {
        return new BindPhoneAccountView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast assumes mView is the view made in getContentView.
        bindPhoneAccountView = (BindPhoneAccountView) mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
