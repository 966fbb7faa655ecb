/*
 * Binds the current guest or third-party login to a new account name and password. Pressing
 * confirm validates the fields, then the loginType argument picks the path. For google, fb, vk and
 * hms the provider's login supplies an id; for mac the device UUID is used. thirdPlate and thirdId
 * are set before the user info query. userInfo then either shows the already-bound dialog or asks
 * thirdBindPresenter to bind, and bindSucceed stores the new account and closes the activity. The
 * mac path can read a cached MacBindInfo from SharedManager instead of querying, and may first
 * need the storage permission.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.GetUserInfoContract;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.GetUserInfoPresenter;
import com.dalvevo.common.login.presenter.PlatformThirdBindPresenter;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.BindAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;

public class BindAccountFragment extends BaseFragment implements ThirdBindContract.View, GetUserInfoContract.View {

    private PlatformThirdBindPresenter thirdBindPresenter = new PlatformThirdBindPresenter();
    private GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter();

    private BindAccountView bindAccountView;
    /**
     * userId and accessToken stay null until getContentView reads them. The other strings start
     * empty, so comparisons and the switch on loginType never see null.
     */
    private String username = "", password = "", thirdId = "", thirdPlate = "", loginType = "", userId, accessToken, from = "";

    /**
     * Read once, when the fragment object is constructed, so a callback set in SharedManager
     * afterwards is not seen by this instance. It may be null.
     */
    private MacBindAccountCallback callback = SharedManager.getInstance().getMacBindAccountCallback();

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        // Arguments are read here, during onCreateView, so loginType is set before initViews
        // checks it. Bundle.getString with a default returns "" for a missing or null value.
        Bundle arguments = getArguments();
        if (arguments != null) {
            loginType = arguments.getString("loginType", "");
            from = arguments.getString("from", "");
        }
        userId = DataManager.getUserId(mContext);
        accessToken = DataManager.getAccessToken(mContext);
        return new BindAccountView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s33050");
        // Presenters are attached here and detached in onDestroy. Their results come back through
        // bindSucceed, bindFailed and userInfo.
        thirdBindPresenter.attachView(this);
        getUserInfoPresenter.attachView(this);
        bindAccountView = (BindAccountView) mView;
        if ("mac".equals(loginType)) {
            // Only the mac login shows a description, made by formatting the device UUID into the
            // gl_guest string.
            String guest = String.format(GlHelper.getString(mContext, "gl_guest"), DeviceUtil.getUUID(mContext));
            bindAccountView.getTvDesc().setText(guest);
        } else {
            bindAccountView.getTvDesc().setText("");
        }
    }

    @Override
    protected void initListeners() {
        bindAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, bindAccountView.getWindowToken());
        if (v == bindAccountView.getBtnConfirm()) {
            // The account is trimmed but the password is not, so spaces in a password are kept and
            // passed to vaildPassword.
            username = bindAccountView.getEtAccount().getText().toString().trim();
            password = bindAccountView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("gl_toast_empty_account");
            } else if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
                toast("gl_toast_account_rule");
            } else if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
            } else if (!GlHelper.vaildPassword(password)) {
                toast("gl_toast_password_rule");
            } else {
                GlApmHelper.logEvent(getActivity(), "s33059");
                // Each provider branch stores thirdPlate and thirdId before querying user info,
                // because userInfo uses both for the bind. The id source differs by provider:
                // getId for google and fb, getUserId for vk, getUnionId for hms. A failed provider
                // login only shows its message.
                switch (loginType) {
                    case "google":
                        GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                            @Override
                            public void onSuccess(GoogleUser res) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "google");
                                thirdPlate = "google";
                                thirdId = res.getId();
                                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.show(mContext, msg);
                            }

                        });
                        break;
                    case "fb":
                        FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                            @Override
                            public void onSuccess(FacebookUser res) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "fb");
                                thirdPlate = "fb";
                                thirdId = res.getId();
                                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.show(mContext, msg);
                            }

                        });
                        break;
                    case "vk":
                        VkProxy.login(mContext, new VkContract.LoginCallback() {
                            @Override
                            public void onSuccess(VkUser res) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "vk");
                                thirdPlate = "vk";
                                thirdId = res.getUserId();
                                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.show(mContext, msg);
                            }

                        });
                        break;
                    case "hms":
                        HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                            @Override
                            public void onSuccess(HmsUser res) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "hms");
                                thirdPlate = "hms";
                                thirdId = res.getUnionId();
                                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtil.show(mContext, msg);
                            }

                        });
                        break;
                    case "mac":
                        GlApmHelper.logEvent(getActivity(), "s32998", "mac");
                        // The mac path uses no provider login. bindMac chooses between a user info
                        // query, a permission request and a direct bind.
                        thirdId = DeviceUtil.getUUID(mContext);
                        thirdPlate = "mac";
                        bindMac();
                        break;
                    default:
                        // An empty or unknown loginType only logs an error, so pressing confirm
                        // shows nothing.
                        LogUtil.e("绑定类型无法识别或为空！");
                        break;
                }
            }
        }
    }

    /**
     * Without a cached MacBindInfo the server is queried first. When the UUID is not private and
     * the storage permission is missing, the query waits for onRequestPermissionsResult, which
     * matches on request code 0x20. With a cached MacBindInfo the bound dialog shows, or the UUID
     * is bound directly under the entered account.
     */
    private void bindMac() {
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        if (macBindInfo == null) {
            if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x20);
            } else {
                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
            }
        } else {
            if (macBindInfo.isHasBound()) {
                showHasBoundDialog(macBindInfo.getUserName());
            } else {
                thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), username, password, "", "", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thirdBindPresenter.detachView();
        getUserInfoPresenter.detachView();
    }

    @Override
    public void bindSucceed(String thirdPlate, String username, String password) {
        if (callback != null) {
            callback.onSuccess();
        }
        if("switch_fa".equals(from)) {
            if(SharedManager.getInstance().getLoginListener() != null){
                SharedManager.getInstance().getLoginListener().onCancel();
            }
        }
        MacBindInfo macBindInfo = new MacBindInfo(username, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, username);
        DataManager.saveBindType(mContext, "efun");
        DataManager.saveValuesByEfunDES(mContext, new String[]{username, password}, true);
        DataManager.saveRememberEfPassword(mContext, true);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The password is formatted into the success message, and OK closes the whole host
        // activity, not only this page.
        String bindSuccess = String.format(GlHelper.getString(mContext, "gl_mac_bind_efun_success"), password);
        dialogBuilder.setMessage(bindSuccess);
        dialogBuilder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        });
        dialogBuilder.show();
    }

    @Override
    public void bindFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The button opens a login page with the bound account as its account argument. This page is
     * not popped here.
     */
    private void showHasBoundDialog(final String username) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setMessage(String.format(GlHelper.getString(mContext, "gl_dialog_has_bound"), username));
        dialogBuilder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle args = new Bundle();
                args.putString("account", username);
                // 形如 "区号-号码" 的账号按手机号登录
                if (username.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", args);
                } else {
                    // Any other account, such as "player_01", opens the account login page with
                    // sign 4 in its arguments.
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, args);
                }
            }
        });
        dialogBuilder.show();
    }

    /**
     * Only request code 0x20, sent by bindMac, is handled; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0x20:
                // Proceeds only when the permission is granted. A denial or an empty result, which
                // happens when the request is interrupted, shows the deny dialog instead.
                if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                } else {
                    PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
                }
                break;
        }
    }

    @Override
    public void userInfo(BaseUserInfoResponse.BaseUserInfoBean userInfo) {
        String efAccount = userInfo.getUserName();
        boolean bindEfun = userInfo.isBindEfun();
        MacBindInfo macBindInfo = new MacBindInfo(efAccount, bindEfun);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        if (bindEfun) {
            if (callback != null) {
                callback.onFail();
            }
            showHasBoundDialog(efAccount);
        } else {
            thirdBindPresenter.bind(thirdPlate, thirdId, username, password, "", "", "");
        }
    }
}
