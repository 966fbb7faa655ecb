/*
 * Supplies a BindPhoneAccountView as the page content and keeps a typed reference to it in
 * initViews; data loading and listeners are left empty, so the page reacts to no clicks.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.view.View;

import com.dalvevo.gl.login.ui.aegb.view.BindPhoneAccountView;

/**
 * @describe 用于绑定手机帐号
 */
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
