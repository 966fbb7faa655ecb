/*
 * Lets the user choose how to bind or log in: by platform account, by phone, by a third-party
 * provider, or close the page. The sign argument decides both the view style (0 gives the upgrade
 * style) and where the account and phone buttons lead. The third-party buttons all go through
 * GlMacBindThirdPresenter with one shared callback. Outcomes go to the MacBindAccountCallback held
 * by SharedManager; when from is "switch_fa", the login listener is told to cancel instead.
 * Arguments are read in getContentView, so sign and from are already set when initViews and
 * onClick use them.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.view.ChooseBindMethodView;
import com.dalvevo.gl.login.ui.presenter.GlMacBindThirdPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.SPUtil;

public class ChooseBindMethodFragment extends BaseFragment {
    private ChooseBindMethodView chooseBindMethodView;

    private int sign;
    private String from;

    /**
     * Read once when the fragment is constructed and may be null; each use checks it.
     */
    private final MacBindAccountCallback macBindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();

    @Override
    protected View getContentView() {
        // Without arguments sign stays 0, and getInt also returns 0 for a missing key, so both
        // cases fall into the upgrade style; from defaults to the empty string.
        Bundle bundle = getArguments();
        int viewType;
        if (bundle != null) {
            sign = bundle.getInt("sign");
            from = bundle.getString("from", "");
        }
        if (sign == 0) {
            viewType = ChooseBindMethodView.UPGRADE_STYLE;
        } else {
            viewType = ChooseBindMethodView.DEFAULT;
        }
        return new ChooseBindMethodView(mContext, viewType);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Logs a different event for the upgrade style (sign 0) than for every other sign.
        if (sign == 0) {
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
    protected void initListeners() {
        // Each getter is checked for null, so a button the view does not return is simply left
        // without a listener.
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

        if (chooseBindMethodView.getCloseBtn() != null) {
            chooseBindMethodView.getCloseBtn().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // sign 0 opens account binding with the origin and loginType "mac"; sign 1 opens the
        // message login page; any other sign opens account entry with request code 7.
        if (v == chooseBindMethodView.getBtnEfunLogin()) {//efun登陆
            if (sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("loginType", "mac");
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment",
                        0, bundle);
            } else if (sign == 1) {
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            } else {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhoneLogin()) {//手机登陆
            if (sign == 0) {
                // The stored user id is read from the "Efun.db" preferences under
                // "efun_mac_userid" and forwarded with loginType "mac" for phone binding.
                String uid = SPUtil.getString(mContext, "Efun.db",
                        "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("uid", uid);
                bundle.putString("loginType", "mac");
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment",
                        0, bundle);
            } else if (sign == 1) {
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment",
                        2);
            }
        } else if (v == chooseBindMethodView.getBtnFbLogin()) {
            // Each provider button passes its own key ("fb", "google", "vk" or "hms") to the same
            // presenter and callback.
            GlMacBindThirdPresenter.bindThirdPlat(getActivity(), "fb", callback);
        } else if (v == chooseBindMethodView.getBtnGoogleLogin()) {
            GlMacBindThirdPresenter.bindThirdPlat(getActivity(), "google", callback);
        } else if (v == chooseBindMethodView.getBtnVkLogin()) {
            GlMacBindThirdPresenter.bindThirdPlat(getActivity(), "vk", callback);
        } else if (v == chooseBindMethodView.getBtnHmsLogin()) {
            GlMacBindThirdPresenter.bindThirdPlat(getActivity(), "hms", callback);
        } else if (v == chooseBindMethodView.getCloseBtn()) {
            // Opened from "switch_fa", closing cancels the login; otherwise it reports a bind
            // failure. Either way, the hosting context is cast to PageContainer and finished, so
            // this page must live in a PageContainer.
            if ("switch_fa".equals(from)) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (null != loginListener) {
                    loginListener.onCancel();
                }
            } else {
                if (macBindAccountCallback != null) {
                    macBindAccountCallback.onFail();
                }
            }
            ((PageContainer) mContext).finish();
        }
    }

    /**
     * Shared result handler for all four third-party bind buttons.
     */
    private final GlMacBindThirdPresenter.Callback callback = new GlMacBindThirdPresenter.Callback() {
        @Override//绑定失败
        public void bindFailed(String msg) {
            if (macBindAccountCallback != null) {
                macBindAccountCallback.onFail();
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            // Logs out of every provider whose proxy reports it is available, not only the one
            // that was just tried.
            if (VkProxy.isAvailable(mContext)) {
                VkProxy.logout(mContext);
            }
            if (GoogleProxy.isAvailable(mContext)) {
                GoogleProxy.logout(mContext);
            }
            if (FacebookProxy.isAvailable(mContext)) {
                FacebookProxy.logout(mContext);
            }
        }

        @Override//绑定成功
        public void bindSuccess(String bind, String bindExt) {
            // The bind type is saved before the success callback runs, so the callback can already
            // read it.
            DataManager.saveBindType(mContext, bind);//绑定类型
            if (macBindAccountCallback != null) {
                macBindAccountCallback.onSuccess();
            }

            // When opened from "switch_fa", a successful bind still calls onCancel on the login
            // listener, after the success callback.
            if ("switch_fa".equals(from)) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (null != loginListener) {
                    loginListener.onCancel();
                }
            }

            finishActivity();
        }
    };

}
