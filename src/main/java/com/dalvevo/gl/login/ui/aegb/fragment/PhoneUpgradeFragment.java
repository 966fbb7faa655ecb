/*
 * Drives the screen that upgrades a guest or third-party account to a phone account: the user asks
 * for an SMS code, types the code and a new password, and taps register. Register checks the
 * input, then signs in with the platform named by the loginType argument, or uses the device UUID
 * for "mac", to get thirdId and thirdPlate. It then asks GetUserInfoPresenter whether the current
 * user is already bound, and userInfo either shows a "has bound" dialog or calls
 * PlatformThirdBindPresenter.bind. Three presenters are attached in initViews, detached in
 * onDestroy, and report back through the View callbacks implemented here; the code countdown and
 * the typed fields are saved in onDestroyView and restored in initViews.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.GetUserInfoContract;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.GetUserInfoPresenter;
import com.dalvevo.common.login.presenter.PlatformThirdBindPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.PhoneUpgradeView;
import com.dalvevo.gl.login.ui.base.TimerCount;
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
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

/**
 * 手机账号升级页面
 */

public class PhoneUpgradeFragment extends BaseFragment implements ThirdBindContract.View, GetUserInfoContract.View, VerifyCodeContract.View {
    private PhoneUpgradeView phoneUpgradeView;
    /**
     * Layout variant passed unchanged to PhoneUpgradeView; it is -1 when arguments exist but have
     * no "sign" entry.
     */
    private int sign;
    /**
     * Phone account from the "account" argument; bindSucceed splits it at "-" and reads two parts,
     * so it must contain at least one "-".
     */
    private String phoneNum;
    private String vercode;
    private String password;
    private PlatformThirdBindPresenter thirdBindPresenter = new PlatformThirdBindPresenter();
    private GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter();
    /**
     * Together with thirdPlate, set by a platform login callback or the "mac" branch just before
     * the user-info query, and read in userInfo to build the bind request.
     */
    private String thirdId;
    private String thirdPlate;
    private String userId;
    private String accessToken;
    private String uid;
    private String loginType;
    /**
     * Caller tag from the arguments; only "switch_fa" changes behavior, making bindSucceed also
     * cancel the shared login listener.
     */
    private String from;
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Non-null only while a countdown exists, which is how onDestroyView decides whether to
     * persist the remaining time.
     */
    private TimerCount countDownTimer;
    /**
     * Holds the typed code (index 0) and password (index 1) across onDestroyView, since the
     * fragment instance outlives its view; initViews writes them back into the fields.
     */
    private String[] values = new String[2];
    private MacBindAccountCallback callback;

    public PhoneUpgradeFragment() {
        // The callback is read once here, so a callback set on SharedManager after construction is
        // not seen by this fragment.
        callback = SharedManager.getInstance().getMacBindAccountCallback();
    }

    /**
     * Handles the "mac" path. With no cached bind state it must query the server, which needs
     * either a private UUID or the storage permission; otherwise it requests that permission and
     * onRequestPermissionsResult resumes the query. With cached state it skips the query and
     * either shows the bound dialog or binds directly.
     */
    private void bindMac() {
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        if (macBindInfo == null) {
            if (DeviceUtil.isPrivateUUID(mContext) || PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
            } else {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
            }
            return;
        }
        if (macBindInfo.isHasBound()) {
            showHasBoundDialog(macBindInfo.getUserName());
        } else {
            // This cached-state branch binds with the typed verification code, as the userInfo()
            // path does.
            thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), "", password, "", phoneNum, vercode);
        }
    }

    /**
     * Offers to log in to the account that already owns the binding, picking the login screen from
     * the shape of the account name.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle args = new Bundle();
                args.putString("account", userName);
                // Names of the form digits, dash, digits, such as "86-13800000000", are treated as
                // phone accounts and open the phone password screen; anything else, such as
                // "player01", opens the account login screen.
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", args);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, args);
                }
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindSucceed(String userId, String userEfunAccount, String newPhoneNum) {
        if (callback != null) {
            callback.onSuccess();
        }
        if ("switch_fa".equals(from)) {
            if (SharedManager.getInstance().getLoginListener() != null) {
                SharedManager.getInstance().getLoginListener().onCancel();
            }
        }
        MacBindInfo macBindInfo = new MacBindInfo(userEfunAccount, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, userEfunAccount);
        DataManager.saveBindType(mContext, "phonelogin");

        // Saves three values: the part of phoneNum before the first "-", the part after it up to
        // any further "-", and the number returned by the server; e.g. "86-138000" with
        // newPhoneNum "138000" gives {"86", "138000", "138000"}.
        String[] newValues = new String[3];
        String[] oldValues = phoneNum.split("-");
        newValues[0] = oldValues[0];
        newValues[1] = oldValues[1];
        newValues[2] = newPhoneNum;
        DataManager.savePhoneValuesByEfunDES(mContext, newValues, true);
        DataManager.saveRememberPhonePassword(mContext, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_mac_bind_phone_success"), newPhoneNum));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK in the success dialog is where this flow leaves the screen, by closing the
                // whole activity.
                finishActivity();
            }
        });
        builder.show();
    }

    @Override
    protected View getContentView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            phoneNum = arguments.getString("account");
            uid = arguments.getString("uid");
            loginType = arguments.getString("loginType", "");
            from = arguments.getString("from", "");
        }
        userId = DataManager.getUserId(mContext);
        accessToken = DataManager.getAccessToken(mContext);
        return new PhoneUpgradeView(mContext, sign, uid);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        phoneUpgradeView.getBtnVercode().setOnClickListener(this);
        phoneUpgradeView.getBtnProblem().setOnClickListener(this);
        phoneUpgradeView.getBtnRegister().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s33040");
        thirdBindPresenter.attachView(this);
        getUserInfoPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        phoneUpgradeView = (PhoneUpgradeView) mView;
        phoneUpgradeView.getEtVercode().setText(values[0]);
        phoneUpgradeView.getEtPassword().setText(values[1]);

        // Resumes a countdown left by a previous view: remaining time is the saved left time minus
        // the time elapsed since saving. E.g. 40000 ms left, saved at T, and now T+15000 gives
        // returnTime -25000, so a 25000 ms timer starts; zero or positive means it already ran
        // out.
        long allTimer = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long curTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        long returnTime = System.currentTimeMillis() - curTime - allTimer;
        if (returnTime < 0) {
            countDownTimer = new TimerCount(Math.abs(returnTime), 1000, phoneUpgradeView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    public void onAnnouncement(String jsonData) {

    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, phoneUpgradeView.getWindowToken());
        if (v == phoneUpgradeView.getBtnVercode()) {
            mVerifyCodePresenter.authPhone(phoneNum, "", "");
        } else if (v == phoneUpgradeView.getBtnRegister()) {
            vercode = phoneUpgradeView.getEtVercode().getText().toString().trim();
            password = phoneUpgradeView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                toast("gl_toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(password)) {
                toast("gl_toast_password_rule");
                return;
            }
            if (phoneUpgradeView.getIvAgree() != null && !phoneUpgradeView.getIvAgree().isSelected()) {
                toast("gl_toast_user_agreement");
                return;
            }
            GlApmHelper.logEvent(getActivity(), "s33049");
            // Each platform branch sets thirdPlate and thirdId only on a successful login and then
            // queries user info; a failed login only shows the message. A loginType not listed
            // here does nothing.
            switch (loginType) {
                case "fb": {
                    FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onSuccess(FacebookUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "fb");
                            thirdPlate = "fb";
                            thirdId = user.getId();
                            getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                        }
                    });
                }
                break;
                case "google": {
                    GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onSuccess(GoogleUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "google");
                            thirdPlate = "google";
                            thirdId = user.getId();
                            getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                        }
                    });
                }
                break;
                case "vk": {
                    VkProxy.login(mContext, new VkContract.LoginCallback() {
                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onSuccess(VkUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "vk");
                            thirdPlate = "vk";
                            thirdId = user.getUserId();
                            getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                        }
                    });
                }
                break;
                case "hms": {
                    HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                        @Override
                        public void onFailure(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onSuccess(HmsUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "hms");
                            thirdPlate = "hms";
                            thirdId = user.getUnionId();
                            getUserInfoPresenter.getUserInfo(userId, accessToken, false);
                        }
                    });
                }
                break;
                // The device UUID serves as the third-party id here, and bindMac decides whether a
                // server query is needed first.
                case "mac": {
                    GlApmHelper.logEvent(getActivity(), "s32998", "mac");
                    thirdId = DeviceUtil.getUUID(mContext);
                    thirdPlate = "mac";
                    bindMac();
                }
                break;
            }
        } else if (v == phoneUpgradeView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == phoneUpgradeView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == phoneUpgradeView.getIvAgree()) {
            phoneUpgradeView.getIvAgree().setSelected(!phoneUpgradeView.getIvAgree().isSelected());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thirdBindPresenter.detachView();
        getUserInfoPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        values[0] = phoneUpgradeView.getEtVercode().getText().toString();
        values[1] = phoneUpgradeView.getEtPassword().getText().toString();
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
            if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getUserInfoPresenter.getUserInfo(userId, accessToken, false);
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Called once the code is sent; the timer created here is the one onDestroyView persists.
     */
    @Override
    public void sendCodeSuccess(String result) {
        // 60秒倒计时
        countDownTimer = new TimerCount(60 * 1000, 1000, phoneUpgradeView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String data) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_PHONE_MESSAGE", data, phoneNum, "efun", new BehaviorDialogCallback() {

            @Override
            public void onSuccess(String behaviorToken) {
                mVerifyCodePresenter.authPhone(phoneNum, "", behaviorToken);
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }

    @Override
    public void userInfo(BaseUserInfoResponse.BaseUserInfoBean userInfo) {
        String efunUserName = userInfo.getUserName();
        boolean isBound = userInfo.isBindEfun();
        MacBindInfo macBindInfo = new MacBindInfo(efunUserName, isBound);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        if (isBound) {
            if (callback != null) {
                callback.onFail();
            }
            showHasBoundDialog(efunUserName);
        } else {
            thirdBindPresenter.bind(thirdPlate, thirdId, "", password, "", phoneNum, vercode);
        }
    }
}
