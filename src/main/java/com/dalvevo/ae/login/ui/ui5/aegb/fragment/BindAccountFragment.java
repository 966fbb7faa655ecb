/*
 * Collects a new account name and password and binds them to the identity the user signed in with,
 * chosen by the loginType argument: google, fb, vk, hms or the device guest id, mac. After local
 * checks, a provider login fills thirdPlate and thirdId, which checkBindPresenter queries.
 * setBindMessage then shows the already-bound dialog or asks thirdBindPresenter to bind, ending in
 * bindSucceed or bindFailed. The guest path runs through bindMac, which uses a cached MacBindInfo
 * when there is one and may first request storage permission. On success the credentials are saved
 * and the shared callback notified, and confirming the dialog closes the host activity.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui5.aegb.view.BindAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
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

public class BindAccountFragment extends BaseFragment implements ThirdBindContract.View, CheckBindContract.View {

    /**
     * Both presenters are attached in initViews and detached in onDestroy; their results come back
     * through the ThirdBindContract and CheckBindContract methods of this class.
     */
    private ThirdBindPresenter thirdBindPresenter = new ThirdBindPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private BindAccountView bindAccountView;
    /**
     * username and password keep the values checked in onClick, because the later bind call from
     * setBindMessage or bindMac reads them from here.
     */
    private String username = "";
    private String password = "";
    /**
     * thirdId and thirdPlate are filled in by the branch chosen in onClick and must be set before
     * setBindMessage runs, which passes them to bind and caches guest results when thirdPlate is
     * mac.
     */
    private String thirdId = "";
    private String thirdPlate = "";
    private String loginType = "";
    /**
     * Read once when the fragment object is constructed, so a callback set in SharedManager
     * afterwards is not seen; null skips all notification.
     */
    private MacBindAccountCallback callback = SharedManager.getInstance().getMacBindAccountCallback();

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here because getContentView runs in onCreateView, before initViews uses
            // loginType for the description; a missing argument leaves it empty, which falls to
            // the default branch in onClick.
            loginType = bundle.getString("loginType", "");
        }
        return new BindAccountView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(),"s33050");
        thirdBindPresenter.attachView(this);
        checkBindPresenter.attachView(this);
        bindAccountView = (BindAccountView) mView;
        if ("mac".equals(loginType)) {
            // For a guest, the device UUID is formatted into the ui5_guest string; every other
            // type leaves the description blank.
            String guestText = String.format(GlHelper.getString(mContext, "ui5_guest"),
                    DeviceUtil.getUUID(mContext));

            bindAccountView.getTvDesc().setText(guestText);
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
            // The account is trimmed but the password is taken as typed, so surrounding spaces in
            // the password reach vaildPassword and the bind request.
            username = bindAccountView.getEtAccount().getText().toString().trim();
            password = bindAccountView.getEtPassword().getText().toString();

            if (TextUtils.isEmpty(username)) {
 
                toast("ui5_toast_empty_account");

                return;
            }
            // Accepts 6 to 18 characters that start with a letter and continue with letters,
            // digits or underscores: abc_12 passes, 1abcde fails on its first character, abcde!
            // fails on the symbol.
            if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
  
                toast("ui5_toast_account_rule");

                return;
            }
            if (TextUtils.isEmpty(password)) {
   
                toast("ui5_toast_empty_password");

                return;
            }
            if (!GlHelper.vaildPassword(password)) {
   
                toast("ui5_toast_password_rule");

                return;
            }

            GlApmHelper.logEvent(getActivity(),"s33059");

            // Each provider branch only starts that provider's login; the bind check continues
            // asynchronously in its onSuccess, and a failure only shows the provider's message. An
            // unknown or empty loginType is logged and nothing else happens.
            switch (loginType) {
                case "google":
                    GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                        @Override
                        public void onSuccess(GoogleUser googleUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998", "google");
                            thirdPlate = "google";
                            thirdId = googleUser.getId();

                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String errorMsg) {

                            ToastUtil.show(mContext, errorMsg);
                        }
                    });
                    break;
                case "fb":
                    FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                        @Override
                        public void onSuccess(FacebookUser facebookUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998", "fb");
                            thirdPlate = "fb";
                            thirdId = facebookUser.getId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            ToastUtil.show(mContext, errorMsg);
                        }
                    });

                    break;

                case "vk":
                    VkProxy.login(mContext, new VkContract.LoginCallback() {
                        @Override
                        public void onSuccess(VkUser vkUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998", "vk");
                            thirdPlate = "vk";
                            thirdId = vkUser.getUserId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String error) {

                            ToastUtil.show(mContext, error);
                        }
                    });
                    break;
                case "hms":
                    HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                        @Override
                        public void onSuccess(HmsUser hmsUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998", "hms");
                            thirdPlate = "hms";
                            thirdId = hmsUser.getUnionId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFailure(String msg) {

                            ToastUtil.show(mContext, msg);
                        }
                    });
                    break;
                case "mac":
                    GlApmHelper.logEvent(getActivity(),"s32998", "mac");
                    thirdId = DeviceUtil.getUUID(mContext);
                    // thirdPlate is set to mac before bindMac so that setBindMessage, reached
                    // after the server check, caches the guest result.
                    thirdPlate = "mac";
                    bindMac();
                    break;
                default:
                    LogUtil.e("绑定类型无法识别或为空！");
                    break;
            }
        }
    }

    /**
     * 用mac地址绑定账号
     */
    private void bindMac() {
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        // With no cached result the server is asked; storage write permission is requested first
        // unless DeviceUtil reports a private UUID, and the check then resumes in
        // onRequestPermissionsResult.
        if (macBindInfo == null) {
            if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {

                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
            } else {

                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            }
        } else {
            // A cached result skips the server check: already bound shows the login dialog,
            // otherwise binding proceeds with the UUID and the entered credentials.
            if (macBindInfo.isHasBound()) {
                showHasBoundDialog(macBindInfo.getUserName());
            } else {
                thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), username,
                        password, "", "", "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
            // Only the first result is checked, matching the single permission requested in
            // bindMac; on denial PermissionHelper takes over and the bind check does not run.
            if (grantResults != null && grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            } else {
                PermissionHelper.showPermissionDenyDialog(BindAccountFragment.this, requestCode, permissions, grantResults);
            }
        }
    }

    private void showHasBoundDialog(String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_login_immediately")
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle b = new Bundle();
                        b.putString("account", userName);
                        // A name of digits, a hyphen and digits, such as 12-3456, opens the phone
                        // password page; any other name opens the account login page with sign 4.
                        // Both receive the name under "account".
                        if (userName.matches("^\\d+-\\d+$")) {
                            startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", b);
                        } else {
                            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, b);
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void bindSucceed(String loginType, String user, String pass) {

        //mac地址绑定成功的回调
        if (callback != null) {
            callback.onSuccess();
        }
        // Cached as bound for whichever platform reached here, so a later bindMac shows the
        // already-bound dialog instead of binding again.
        MacBindInfo macBindInfo = new MacBindInfo(user, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, user);
        DataManager.saveBindType(mContext, "efun");
        // The password returned with the result is stored through DataManager and also formatted
        // into the success message; the activity closes only when OK is pressed.
        DataManager.saveValuesByEfunDES(mContext, new String[]{user, pass}, true);
        DataManager.saveRememberEfPassword(mContext, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_mac_bind_efun_success"), pass));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BaseFragment has cancelled the loading dialog; pairs with the attachView
        // calls in initViews.
        thirdBindPresenter.detachView();
        checkBindPresenter.detachView();
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bindBean) {

        // For a guest ("mac") check the result is cached before branching, so both bound and
        // unbound outcomes are remembered for bindMac.
        String userName = bindBean.getUserName();
        boolean bind = bindBean.isBind();
        if ("mac".equals(thirdPlate)) {
            MacBindInfo macBindInfo = new MacBindInfo(userName, bind);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
        if (bind) {
            //mac地址绑定的回调
            if (callback != null) {
                // An identity that is already bound counts as a failure for the shared callback,
                // and the dialog then offers to log in to that existing account instead.
                callback.onFail();
            }
            showHasBoundDialog(userName);
        } else {
            // Not yet bound: the identity and the credentials from onClick go to bind, whose
            // outcome arrives in bindSucceed or bindFailed.
            thirdBindPresenter.bind(thirdPlate, thirdId, username, password, "", "", "");
        }
    }
}
