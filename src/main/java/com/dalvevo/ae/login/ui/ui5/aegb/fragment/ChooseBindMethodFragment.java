/*
 * Offers the choice of an account, phone or third-party method to bind or log in with. The "sign"
 * argument picks the view style and where the account and phone buttons lead: 0 opens bind screens
 * tagged "mac", 1 opens login screens, and any other value opens the plain enter-account screens.
 * The Fb, Google, Vk and Hms buttons each set loginType and call
 * AeMacBindThirdPresenter.bindThirdPlat with the shared callback. On success the callback saves
 * the bind type and finishes the activity; on failure it shows the error and logs out of every
 * available provider proxy. Both outcomes are reported to the MacBindAccountCallback held by
 * SharedManager.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;


import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.presenter.AeMacBindThirdPresenter;
import com.dalvevo.ae.login.ui.ui5.aegb.view.ChooseBindMethodView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.SPUtil;

/**
 * 选择绑定方式界面
 */
public class ChooseBindMethodFragment extends BaseFragment {

    private ChooseBindMethodView chooseBindMethodView;
    /**
     * getInt with no default gives 0 for a missing key, so a missing sign behaves like the bind
     * mode.
     */
    private int sign;
    /**
     * Records the last third-party type chosen; it is reassigned before each bindThirdPlat call.
     */
    private String loginType = "";

    /**
     * Fetched once when the fragment is constructed and may be null, so both callback paths check
     * it before use.
     */
    private final MacBindAccountCallback macBindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();

    private final AeMacBindThirdPresenter.Callback callback = new AeMacBindThirdPresenter.Callback() {
        @Override
        public void bindSuccess(String bindType, String token) {
            // The bind type is stored before the activity is finished; only then is the shared
            // listener told about success.
            DataManager.saveBindType(mContext, bindType);
            finishActivity();
            if (macBindAccountCallback != null) {
                macBindAccountCallback.onSuccess();
            }
        }

        @Override
        public void bindFailed(String content) {
            // Failure first notifies the listener, then shows the error text. It then logs out of
            // each of VkProxy, GoogleProxy and FacebookProxy that reports itself available.
            if (macBindAccountCallback != null) {
                macBindAccountCallback.onFail();
            }
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            if (VkProxy.isAvailable(mContext)){
                VkProxy.logout(mContext);
            }
            if (GoogleProxy.isAvailable(mContext)){
                GoogleProxy.logout(mContext);
            }
            if (FacebookProxy.isAvailable(mContext)){
                FacebookProxy.logout(mContext);
            }
        }
    };


    @Override
    protected View getContentView() {
        // sign is read here because the view style depends on it; initViews and onClick reuse the
        // stored value.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign");
        }
        // For example, sign 0 gives UPGRADE_STYLE, while 1, 2 or any other value gives DEFAULT.
        int uiType = (sign == 0)? ChooseBindMethodView.UPGRADE_STYLE : ChooseBindMethodView.DEFAULT;
        return new ChooseBindMethodView(mContext,uiType);
    }

    @Override
    protected void initViews() {
        // sign 1 logs one event, and every other value, including 0, logs the other.
        if(sign == 1){
            GlApmHelper.logEvent(getContext(), "s33090");
        } else {
            GlApmHelper.logEvent(getContext(), "s33000");
        }

        chooseBindMethodView = (ChooseBindMethodView) mView;

        // The phone button is hidden when the login config reports no server phone.
        if (!LoginConfig.getInstance().hasServerPhone()) {
            chooseBindMethodView.getBtnPhoneLogin().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each button is null-checked; a null button simply gets no listener.
        if (chooseBindMethodView.getBtnPhoneLogin() != null) {
            chooseBindMethodView.getBtnPhoneLogin().setOnClickListener(this);
        }
        if (chooseBindMethodView.getBtnEfunLogin() != null) {
            chooseBindMethodView.getBtnEfunLogin().setOnClickListener(this);
        }
        if (chooseBindMethodView.getBtnFbLogin() != null) {
            chooseBindMethodView.getBtnFbLogin().setOnClickListener(this);
        }
        if (chooseBindMethodView.getBtnGoogleLogin() != null) {
            chooseBindMethodView.getBtnGoogleLogin().setOnClickListener(this);
        }
        if (chooseBindMethodView.getBtnVkLogin() != null) {
            chooseBindMethodView.getBtnVkLogin().setOnClickListener(this);
        }
        if (chooseBindMethodView.getBtnHmsLogin() != null) {
            chooseBindMethodView.getBtnHmsLogin().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == chooseBindMethodView.getBtnEfunLogin()) {//efun
            // sign 0 passes loginType "mac" to BindAccountFragment. Sign 1 goes to the message
            // login screen, and any other value goes to EnterAccountFragment with the extra int 7.
            if(sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("loginType" , "mac");
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment", 0 , bundle);
            } else if (sign == 1) {
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            } else {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhoneLogin()) {//phone
            if(sign == 0) {//绑定
                // The stored mac user id is read from the "Efun.db" preferences and passed on as
                // "uid" with loginType "mac".
                String uid = SPUtil.getString(mContext, "Efun.db", "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("uid" , uid);
                bundle.putString("loginType" , "mac");
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment",0,bundle);
            } else if (sign == 1) {//登录
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {//绑定
                // Unlike the sign 0 branch, this one passes no bundle, only the int 2.
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }

        } else if (v == chooseBindMethodView.getBtnFbLogin()) {//fb
            // The four third-party buttons share one flow and differ only in the type string
            // passed to the presenter.
            loginType = "fb";
            AeMacBindThirdPresenter.bindThirdPlat(getActivity(),loginType,callback);
        } else if (v == chooseBindMethodView.getBtnGoogleLogin()) {//google
            loginType = "google";
            AeMacBindThirdPresenter.bindThirdPlat(getActivity(),loginType,callback);
        } else if (v == chooseBindMethodView.getBtnVkLogin()) {//vk
            loginType = "vk";
            AeMacBindThirdPresenter.bindThirdPlat(getActivity(),loginType,callback);
        } else if (v == chooseBindMethodView.getBtnHmsLogin()) {//hms
            loginType = "hms";
            AeMacBindThirdPresenter.bindThirdPlat(getActivity(),loginType,callback);
        }
    }


}
