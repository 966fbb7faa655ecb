/*
 * Shows the phone account view only; it loads no data and sets no click handlers, keeping the
 * created view in a field.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.BindPhoneAccountView;

public class BindPhoneAccountFragment extends BaseFragment{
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
