/*
 * Help center menu: each button opens another screen, and an APM event is logged when the screen
 * is built and when the delete-account entry is used. Bind email and change password open the same
 * ChooseBindMethodFragment, and only the integer passed with it tells them apart.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.ae.view.HelpCenterView;
import com.dalvevo.gl.login.utils.GlApmHelper;

/**
 * 帮助中心界面
 */
public class HelpCenterFragment extends BaseFragment {
    private HelpCenterView helpCenterView; //页面视图

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        helpCenterView = (HelpCenterView) mView;
        GlApmHelper.logEvent(getContext(),"s33020");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        helpCenterView.getBtnBindEmail().setOnClickListener(this);
        helpCenterView.getBtnChangePwd().setOnClickListener(this);
        helpCenterView.getBtnContactCS().setOnClickListener(this);
        helpCenterView.getBtnDeleteAccount().setOnClickListener(this);
        // The upgrade button may be missing from the view, so its listener is set only when it
        // exists; a missing button can never match a click in onClick.
        if(helpCenterView.getBtnUpgrade() != null) {
            helpCenterView.getBtnUpgrade().setOnClickListener(this);
        }
        helpCenterView.getBtnUUID().setOnClickListener(this);
        helpCenterView.getBtnPrivacyPolicy().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == helpCenterView.getBtnBindEmail()) {
            //绑定邮箱
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 1);
        } else if (v == helpCenterView.getBtnChangePwd()) {
            //修改密码
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 2);
        } else if (v == helpCenterView.getBtnContactCS()) {
            //联系客服
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if(v == helpCenterView.getBtnUpgrade()){
            //绑定第三方账号信息
            startFragment(new ChooseBindThirdFragment(), "bind_third_fragment", 0);
        } else if (v == helpCenterView.getBtnUUID()) {
            //显示UUID
            startFragment(new ShowUUIDFragment(), "show_fragment_fragment");
        } else if(helpCenterView.getBtnDeleteAccount() != null && v == helpCenterView.getBtnDeleteAccount()){
            // The delete-account event is logged after the new fragment has been started.
            startFragment(new DeleteAccountFragment(), "delete_account_fragment");
            GlApmHelper.logEvent(getContext(),"s33021");
        } else if(helpCenterView.getBtnPrivacyPolicy() != null && v == helpCenterView.getBtnPrivacyPolicy()) {
            //隐私政策
            Bundle bundle = new Bundle();
            // The agreementType value chooses which agreement UserAgreementFragment shows.
            bundle.putString("agreementType", "secretAgreement");
            startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
