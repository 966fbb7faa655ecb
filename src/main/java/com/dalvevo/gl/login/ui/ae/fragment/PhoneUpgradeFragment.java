/*
 * Upgrades a guest or third-party login to a phone account: the user enters an SMS code and a new
 * password for the phone number passed in the arguments, and the original login is re-identified
 * (Google, Facebook, VK, HMS or the device UUID). CheckBindPresenter reports whether that identity
 * is already bound; setBindMessage then either shows a dialog that leads to the bound account or
 * calls thirdBindPresenter.bind, and bindSucceed stores the new credentials and offers an
 * immediate login through GlPhoneLoginPresenter. phoneNum, password, vercode, thirdPlate and
 * thirdId are filled in onClick and read later by the asynchronous presenter and SDK callbacks.
 * behaviorType tells showBehavior which request to retry after a behaviour captcha. The SMS resend
 * countdown is carried across view recreation through two values stored with SPUtil.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.PlatformThirdBindPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.PhoneUpgradeView;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlPhoneLoginPresenter;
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

public class PhoneUpgradeFragment extends BaseFragment implements ThirdBindContract.View
        ,PhoneLoginContract.View, CheckBindContract.View, AnnouncementContract.View,
        VerifyCodeContract.View{

    private PlatformThirdBindPresenter thirdBindPresenter = new PlatformThirdBindPresenter();
    /**
     * Request state shared between onClick and the later callbacks: thirdPlate and thirdId name
     * the identity being bound, and behaviorType is either "EFUN_PHONE_MESSAGE" or "EFUN_LOGIN".
     */
    private String phoneNum, password, behaviorType, vercode, thirdPlate, thirdId, uid, loginType;
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * -1 when the arguments lack "sign", and 0 when there are no arguments at all; passed to
     * PhoneUpgradeView.
     */
    private int sign;
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Countdown on the get-code button; null while none is running, and saved then cancelled in
     * onDestroyView.
     */
    private TimerCount countDownTimer;
    private PhoneUpgradeView phoneUpgradeView;
    /**
     * Holds the entered code at index 0 and the password at index 1 while the view is destroyed
     * and rebuilt; onDestroyView writes it and initViews reads it back, and on the first show both
     * entries are null.
     */
    private String[] values = new String[2];

    @Override
    protected View getContentView() {
        // Without arguments, sign stays 0 and phoneNum, uid and loginType stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            phoneNum = bundle.getString("account");
            uid = bundle.getString("uid");
            loginType = bundle.getString("loginType","");
        }
        return new PhoneUpgradeView(mContext, sign, uid);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(),"s33040");
        // Every presenter is attached here, before any click can start a request, so their
        // callbacks reach this fragment; onDestroy detaches them.
        thirdBindPresenter.attachView(this);
        glPhoneLoginPresenter.attachView(this);
        checkBindPresenter.attachView(this);
        announcementPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        phoneUpgradeView = (PhoneUpgradeView) mView;
        phoneUpgradeView.getEtVercode().setText(values[0]);
        phoneUpgradeView.getEtPassword().setText(values[1]);
        long leftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long curTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Restores a running countdown: period = now - savedTime - leftTime. Example: 40000 ms
        // were left when the view was destroyed and the user returns 15000 ms later, so period =
        // 15000 - 40000 = -25000 and a 25000 ms timer starts. A period of 0 or more means the old
        // countdown has already run out, so the button is left free.
        long period = System.currentTimeMillis() - curTime - leftTime;//距离上次点击获取验证码间隔的毫秒
        if (period < 0) {
            countDownTimer = new TimerCount(Math.abs(period), 1000, phoneUpgradeView.getBtnVercode());
            countDownTimer.start();
        }
        // Guest logins show the device UUID formatted into the "gl_guest" text; other login types
        // clear the description.
        if ("mac".equals(loginType)){
            String mac = String.format(GlHelper.getString(mContext, "gl_guest"), DeviceUtil.getUUID(mContext));
            phoneUpgradeView.getTvDesc().setText(mac);
        }else {
            phoneUpgradeView.getTvDesc().setText("");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        //获取验证码
        phoneUpgradeView.getBtnVercode().setOnClickListener(this);
        // Only these three buttons are registered here; onClick also compares against
        // getTvAgreement and getIvAgree.
        phoneUpgradeView.getBtnProblem().setOnClickListener(this);
        phoneUpgradeView.getBtnRegister().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the target is checked.
        GlHelper.hideSoftKeyboard(mContext, phoneUpgradeView.getWindowToken());
        if (v == phoneUpgradeView.getBtnVercode()) {
            // Set before the request so that if authPhone answers with a behaviour captcha,
            // showBehavior resends the code rather than logging in.
            behaviorType = "EFUN_PHONE_MESSAGE";
            mVerifyCodePresenter.authPhone(phoneNum,"","");
        } else if (v == phoneUpgradeView.getBtnRegister()) {
            // The code is trimmed but the password is not, so leading or trailing spaces are part
            // of the password.
            vercode = phoneUpgradeView.getEtVercode().getText().toString().trim();
            password = phoneUpgradeView.getEtPassword().getText().toString();
            // Checks run in this order: empty code, empty password, password rule, then agreement;
            // the first failure toasts and stops.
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

            // The agreement box is required only when the view has one.
            if (phoneUpgradeView.getIvAgree() != null) {
                if (!phoneUpgradeView.getIvAgree().isSelected()){
                    toast("gl_toast_user_agreement");
                    return;
                }
            }

            GlApmHelper.logEvent(getActivity(),"s33049");
            //点击按钮绑定账号
            switch (loginType) {
                case "google":
                    GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                        @Override
                        public void onSuccess(GoogleUser googleUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998","google");
                            thirdPlate = "google";
                            // The ID source differs by provider: Google uses getId, VK getUserId
                            // and HMS getUnionId.
                            thirdId = googleUser.getId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate,"","");
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }
                    });
                    break;
                case "fb":
                    FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                        @Override
                        public void onSuccess(FacebookUser facebookUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998","fb");
                            thirdPlate = "fb";
                            thirdId = facebookUser.getId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate,"","");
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
                        public void onSuccess(VkUser vkUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998","vk");
                            thirdPlate = "vk";
                            thirdId = vkUser.getUserId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate,"","");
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
                        public void onSuccess(HmsUser hmsUser) {
                            GlApmHelper.logEvent(getActivity(),"s32998","hms");
                            thirdPlate = "hms";
                            thirdId = hmsUser.getUnionId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate,"","");
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.show(mContext, message);
                        }
                    });
                    break;
                case "mac":
                    // The guest type needs no external sign-in: the device UUID is the identity,
                    // and bindMac may answer from its cache without asking the server.
                    GlApmHelper.logEvent(getActivity(),"s32998","mac");
                    thirdId = DeviceUtil.getUUID(mContext);
                    thirdPlate = "mac";
                    bindMac();
                    break;
                default:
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

    /**
     * A cached MacBindInfo skips the server lookup: a bound device shows the dialog, and an
     * unbound one binds straight away. Like setBindMessage, this direct bind passes the
     * verification code.
     */
    private void bindMac() {
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        if (macBindInfo == null) {
            // When DeviceUtil.isPrivateUUID is false, WRITE_EXTERNAL_STORAGE must be held before
            // the lookup; without it the permission is requested and onRequestPermissionsResult
            // repeats this same lookup.
            if (!DeviceUtil.isPrivateUUID(mContext)) {
                if (!PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
                    return;
                }
            }
            checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac","","");
        } else {
            if (macBindInfo.isHasBound()) {
                showHasBoundDialog(macBindInfo.getUserName());
            } else {
                thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), "", password, "", phoneNum, vercode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
            // Only a granted result proceeds. A denial or an empty result, such as a cancelled
            // request, shows the deny dialog.
            if (grantResults != null && grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac","","");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bean) {
        // The bind response is applied to the thirdPlate and thirdId chosen in the last onClick.
        String userName = bean.getUserName();
        boolean hasBound = bean.isBind();
        // Only a guest ("mac") check is cached for bindMac.
        if ("mac".equals(thirdPlate)) {
            MacBindInfo macBindInfo = new MacBindInfo(userName, hasBound);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }

        // A bound identity leads to a dialog for the existing account; an unbound one is bound to
        // phoneNum with the code and password from onClick.
        if (hasBound) {
            showHasBoundDialog(userName);
        } else {
            thirdBindPresenter.bind(thirdPlate, thirdId, "", password, "", phoneNum, vercode);
        }
    }

    /**
     * Offers a login to the account already bound. A userName of digits, a hyphen and digits, such
     * as "7-9001234567", is treated as a phone account and opens EnterPhonePasswordFragment; any
     * other name, such as "alice", opens AccountLoginFragment. The dialog has only a positive
     * button.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",bundle);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the remaining time together with the moment it was taken, the two values initViews
        // needs to compute how much of the countdown is left.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_left_time", countDownTimer.getCurLeftTime());

            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_current_time", System.currentTimeMillis());

            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The typed text is kept on the fragment instance in values, and the user-agreement state
        // in SharedManager is reset to 0.
        values[0] = phoneUpgradeView.getEtVercode().getText().toString();
        values[1] = phoneUpgradeView.getEtPassword().getText().toString();
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // After a successful login, the phone number and password from this screen are passed on
        // to the post-login handling.
        glPhoneLoginPresenter.afterPhoneLogin(loginResultBean, phoneNum,password,true);
    }

    @Override
    public void showCaptcha() {
        // An image captcha is not handled here: the phone number is handed to
        // EnterPhonePasswordFragment, which takes over the login.
        Bundle bundle = new Bundle();
        bundle.putString("account",phoneNum);
        startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
    }

    @Override
    public void loadCaptcha(byte[] img) {

    }

    @Override
    public void showBehavior(String token) {
        // The dialog solves the captcha for the server token. On success the request named by
        // behaviorType is retried with the new bToken; a failure does nothing.
        new BehaviorCaptchaDialog(getActivity(), behaviorType, token, phoneNum, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String bToken) {
                if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                    //获取验证码
                    mVerifyCodePresenter.authPhone(phoneNum,"",bToken);
                } else if ("EFUN_LOGIN".equals(behaviorType)) {
                    glPhoneLoginPresenter.login(phoneNum, password, bToken, "", null);
                }
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }

    @Override
    public void sendCodeSuccess(String message) {
        // A successful send starts a 60-second countdown that ticks every second, replacing the
        // countdownTimer reference.
        countDownTimer = new TimerCount(60000, 1000, phoneUpgradeView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void onAnnouncement(String message) {
        // The announcement is fetched on demand; its result arrives in onAnnouncementSuccess or
        // onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();;
        // Detaching in onDestroy, not onDestroyView, keeps the presenters attached while only the
        // view is rebuilt.
        thirdBindPresenter.detachView();
        mVerifyCodePresenter.detachView();
        glPhoneLoginPresenter.detachView();
        checkBindPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void onTopUp(String message, boolean showToast) {

    }

    @Override
    public void accountCancel(String userName, String registerTime, String disableTime) {

    }

    @Override
    public void undoCancelSucceed(String message) {

    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onAnnouncementSuccess(final AnnouncementBean bean) {

        // Only allowLogin 0 shows the announcement: the upgrade view is hidden until the dialog
        // ends, and either outcome shows it again and runs bindSucceed with an empty bind ID. Any
        // other value, or missing data, does nothing.
        if (bean != null) {
            if (bean.getData()!=null){
                int allow = bean.getData().getAllowLogin();
                if (allow == 0) {
                    phoneUpgradeView.setVisibility(View.GONE);
                    new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                        @Override
                        public void onFinish() {
                            phoneUpgradeView.setVisibility(View.VISIBLE);
                            bindSucceed("",phoneNum,password);
                        }

                        @Override
                        public void onAllowLogin() {
                            phoneUpgradeView.setVisibility(View.VISIBLE);
                            bindSucceed("",phoneNum,password);
                        }
                    }).show();
                }
            }
        }
    }

    @Override
    public void bindSucceed(String bindId, String userName, final String password) {
        // The cached guest binding is marked bound under the new userName whatever thirdPlate was,
        // so a later bindMac shows the bound dialog without a server check.
        MacBindInfo macBindInfo = new MacBindInfo(userName, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);

        DataManager.saveBindUserName(mContext, userName);
        DataManager.saveNativeLoginType(mContext, "phonelogin");
        // phoneNum must hold an area code and a number joined by a hyphen: "86-13800000000" splits
        // into "86" and "13800000000", which are stored with the password.
        String[] phones = phoneNum.split("-");
        DataManager.savePhoneValuesByEfunDES(mContext, new String[]{phones[0], phones[1], password}, true);
        DataManager.saveRememberPhonePassword(mContext, true);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The confirmation text includes the new password.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_mac_bind_phone_success"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Set before logging in so that a behaviour captcha on this login retries the
                // login rather than the code request.
                behaviorType = "EFUN_LOGIN";
                glPhoneLoginPresenter.login(phoneNum, password, "", "", null);
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String errorMsg) {
        // After the error is shown, each third-party SDK that reports itself available is signed
        // out, so the next attempt starts a fresh sign-in.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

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
}
