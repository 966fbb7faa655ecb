/*
 * Shows a BindPhoneAccountView and keeps a typed reference to it; it loads no data and registers
 * no listeners, so taps reach only the empty onClick inherited from BaseFragment.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.BindPhoneAccountView;

public class BindPhoneAccountFragment extends BaseFragment {
    private BindPhoneAccountView bindPhoneAccountView;

    @Override
    protected View getContentView() {
        return new BindPhoneAccountView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        bindPhoneAccountView = (BindPhoneAccountView) mView;
    }

    @Override
    protected void initListeners() {

    }

}
