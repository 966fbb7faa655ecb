/*
 * Account-binding screen: it checks a typed username and password, gets an identity from Facebook,
 * VK, Google or HMS sign-in or from the device UUID, and asks the server whether that identity is
 * already bound. Depending on the answer it shows an already-bound dialog that leads to a login
 * screen, or it binds the identity to the typed account. When the bind succeeds, the credentials
 * are stored and the user is offered an immediate login. The fields for the typed values and the
 * identity are set in onClick and read later by asynchronous callbacks such as setBindMessage,
 * bindSucceed and the announcement handlers. Presenters are attached in initViews and detached in
 * onDestroy.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.PlatformThirdBindPresenter;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.BindAccountView;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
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

public class BindAccountFragment extends BaseFragment implements
    ThirdBindContract.View, LoginContract.View, CheckBindContract.View, AnnouncementContract.View {

    /**
     * Set in initViews by casting mView, which getContentView created as a BindAccountView.
     */
    private BindAccountView bindAccountView;
    /**
     * Created with the fragment and only able to report back between initViews and onDestroy, when
     * this fragment is attached as their view.
     */
    private PlatformThirdBindPresenter thirdBindPresenter = new PlatformThirdBindPresenter();
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * The username is trimmed and the password is kept as typed; both are captured on confirm and
     * reused by the later bind and login calls.
     */
    private String username = "";
    private String password = "";
    /**
     * Identity being bound: the platform user id or device UUID, with its platform tag ("fb",
     * "vk", "google", "hms" or "mac").
     */
    private String thirdId = "";
    private String thirdPlate = "";
    /**
     * Read from the "loginType" argument; it picks both the description text and the bind branch
     * in onClick. An unknown or empty value only logs an error on confirm.
     */
    private String loginType = "";

    @Override
    protected View getContentView() {
        // Arguments are read here because getContentView runs in onCreateView, before initViews
        // needs loginType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        return new BindAccountView(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s33050");
        thirdBindPresenter.attachView(this);
        glLoginPresenter.attachView(this);
        checkBindPresenter.attachView(this);
        announcementPresenter.attachView(this);
        bindAccountView = (BindAccountView) mView;
        if ("mac".equals(loginType)) {
            // For guest ("mac") binds, the description shows the device UUID formatted into the
            // "gl_guest" text.
            String tips = String.format(GlHelper.getString(mContext, "gl_guest"), DeviceUtil.getUUID(mContext));
            bindAccountView.getTvDesc().setText(tips);
        } else {
            bindAccountView.getTvDesc().setText("");
        }
    }

    @Override
    protected void initListeners() {
        bindAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void loadCaptcha(byte[] pictureBytes) {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the button is checked.
        GlHelper.hideSoftKeyboard(mContext, bindAccountView.getWindowToken());
        if (v == bindAccountView.getBtnConfirm()) {
            username = bindAccountView.getEtAccount().getText().toString().trim();
            password = bindAccountView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("gl_toast_empty_account");
            } else if (username.length() < 6 || username.length() > 18 || (!username.matches("^[a-zA-Z]+\\w+$"))) {
                toast("gl_toast_account_rule");
            } else if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
            } else if (!GlHelper.vaildPassword(password)) {
                toast("gl_toast_password_rule");
            } else {
                GlApmHelper.logEvent(getActivity(), "s33059");//click bind account button
                // Each branch sets thirdPlate and thirdId before the server check, because
                // setBindMessage binds using these fields.
                switch (loginType) {
                    case "fb":
                        FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {

                            @Override
                            public void onSuccess(FacebookUser data) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "fb");
                                thirdPlate = "fb";
                                // Facebook and Google use getId, VK uses getUserId and HMS uses
                                // getUnionId as the platform identity.
                                thirdId = data.getId();
                                // The server answer comes back in setBindMessage; the empty
                                // strings are passed for the last two arguments.
                                checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                            }

                            @Override
                            public void onFail(String message) {
                                ToastUtil.show(mContext, message);
                            }
                        });
                        break;
                    case "vk":
                        VkProxy.login(mContext, new VkContract.LoginCallback() {
                            @Override
                            public void onSuccess(VkUser data) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "vk");
                                thirdPlate = "vk";
                                thirdId = data.getUserId();
                                checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                            }

                            @Override
                            public void onFail(String message) {
                                ToastUtil.show(mContext, message);
                            }
                        });
                        break;
                    case "google":
                        GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {

                            @Override
                            public void onSuccess(GoogleUser data) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "google");
                                thirdPlate = "google";
                                thirdId = data.getId();
                                checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                            }

                            @Override
                            public void onFail(String message) {
                                ToastUtil.show(mContext, message);
                            }
                        });
                        break;
                    case "hms":
                        HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                            @Override
                            public void onSuccess(HmsUser user) {
                                GlApmHelper.logEvent(getActivity(), "s32998", "hms");
                                thirdPlate = "hms";
                                thirdId = user.getUnionId();
                                checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtil.show(mContext, msg);
                            }
                        });
                        break;
                    case "mac":
                        GlApmHelper.logEvent(getActivity(), "s32998", "mac");
                        thirdId = DeviceUtil.getUUID(mContext);
                        thirdPlate = "mac";
                        // The guest path does not call the server directly; bindMac first checks
                        // the cached bind state.
                        bindMac();
                        break;
                    default:
                        LogUtil.e("绑定类型无法识别或为空！");
                }

            }
        }
    }

    /**
     * 需要检测是否已经绑定
     */
    private void bindMac() {
        // A stored MacBindInfo holds an earlier server result or a completed bind; null means
        // neither has been saved yet.
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        if (macBindInfo == null) {
            // The storage permission is requested only when the UUID is not private and the
            // permission is missing. Otherwise the server check runs at once, and
            // onRequestPermissionsResult runs the same check after a grant.
            if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
            } else {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            }
        } else {
            // Cached state is used without contacting the server: an already bound device gets the
            // dialog, and an unbound one goes straight to binding.
            if (macBindInfo.isHasBound()) {
                showHasBoundDialog(macBindInfo.getUserName());
            } else {
                thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), username, password, "", "", "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code is handled; results for other codes are ignored here.
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
            // The check runs only when the permission was granted; otherwise the deny dialog is
            // shown.
            if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Offers to log in with the account that already owns the identity, passing it as the
     * "account" argument.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                // Names of digits, a dash, then digits, such as "1-5550100", go to the phone
                // password screen; other names, such as "user01", go to the account login screen
                // with sign 4.
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                } else {
                    //走邮箱登录直接进登陆界面
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });
        builder.show();
    }

    /**
     * 绑定成功，告知mac多了一个e账号
     */
    @Override
    public void bindSucceed(String name, final String account, final String password) {
        // Marks the device as bound even when the bind came from a platform login, so a later
        // bindMac shows the already-bound dialog instead of binding again.
        MacBindInfo macBindInfo = new MacBindInfo(account, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, account);
        // Records "efun" as the native login type and stores the account and password with the
        // remember flag set, for the account login screens.
        DataManager.saveNativeLoginType(mContext, "efun");
        DataManager.saveValuesByEfunDES(mContext, new String[]{account, password}, true);
        DataManager.saveRememberEfPassword(mContext, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The success text is formatted with the password.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_mac_bind_efun_success"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Logs in with the newly bound credentials; success goes to loginSucceed.
                glLoginPresenter.login(account, password, "", "", null);
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // After the toast, signs out of VK, Google and Facebook, each only when its proxy reports
        // it is available.
        boolean isVKAvailable = VkProxy.isAvailable(mContext);
        if (isVKAvailable) {
            VkProxy.logout(mContext);
        }

        boolean available = GoogleProxy.isAvailable(mContext);
        if (available) {
            GoogleProxy.logout(mContext);
        }

        boolean isFBAvailable = FacebookProxy.isAvailable(mContext);
        if (isFBAvailable) {
            FacebookProxy.logout(mContext);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // Passes the username and password typed on this screen, not the ones from the bind
        // result.
        glLoginPresenter.afterAccountLogin(loginResultBean, username, password, true);
    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void showCaptcha() {
        // A captcha request and a behaviour check both send the user to the account login screen
        // with sign 4.
        startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
    }

    @Override
    public void showBehavior(String uuId) {
        startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
    }

    @Override
    public void loginFailed(String message) {

    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void accountCancel(String message, String cancelTime, String endTime) {

    }

    @Override
    public void undoCancelSucceed(String message) {

    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void onTopUp(String message, boolean allowLogin) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // A login notice triggers a fetch of the login announcement, which is handled in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean response) {
        // The dialog appears only when the announcement forbids login (getAllowLogin() == 0); a
        // null response or any other value does nothing. The form is hidden while the dialog is
        // open, and both dialog callbacks show it again and rerun bindSucceed with the typed
        // credentials.
        if (response != null && response.getData() != null && response.getData().getAllowLogin() == 0) {
            bindAccountView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, response, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    bindAccountView.setVisibility(View.VISIBLE);
                    bindSucceed("", username, password);
                }

                @Override
                public void onAllowLogin() {
                    bindAccountView.setVisibility(View.VISIBLE);
                    bindSucceed("", username, password);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView calls in initViews.
        thirdBindPresenter.detachView();
        glLoginPresenter.detachView();
        checkBindPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean info) {
        // Receives the server bind check started from onClick, bindMac or the permission result.
        String userName = info.getUserName();
        boolean hasBound = info.isBind();
        MacBindInfo macBindInfo = new MacBindInfo(userName, hasBound);
        // The server result is cached for later bindMac calls. This is done only for guest
        // binds.
        if ("mac".equals(thirdPlate)) {
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
        // A bound identity gets the already-bound dialog; otherwise the current thirdPlate and
        // thirdId are bound to the typed account, and the result arrives in bindSucceed or
        // bindFailed.
        if (hasBound) {
            showHasBoundDialog(userName);
        } else {
            thirdBindPresenter.bind(thirdPlate, thirdId, username, password, "", "", "");
        }
    }
}
