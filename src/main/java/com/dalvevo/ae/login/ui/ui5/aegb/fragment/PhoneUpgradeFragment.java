/*
 * Upgrades a guest or third-party login to a phone account. The user enters an SMS code and a new
 * password for the phone number passed in the arguments. On submit the fragment signs in with the
 * platform named by loginType, or reads the device UUID for "mac", to get a third-party id, and
 * asks checkBindPresenter whether that id is bound; the answer arrives in setBindMessage, and an
 * unbound id is bound to the phone through thirdBindPresenter, reporting back in bindSucceed or
 * bindFailed. Presenters are attached in initViews and detached in onDestroy, and the SMS
 * countdown and typed fields are saved in onDestroyView and restored in initViews.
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
import com.dalvevo.ae.login.ui.ui5.aegb.view.PhoneUpgradeView;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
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

public class PhoneUpgradeFragment extends BaseFragment implements ThirdBindContract.View, CheckBindContract.View, VerifyCodeContract.View {
    private PhoneUpgradeView phoneUpgradeView;
    private TimerCount countDownTimer;
    private String phoneNum, password;
    /**
     * vercode and password are read from the fields only on submit and reused by later
     * asynchronous bind calls, so they always carry the values of the most recent submit.
     */
    private String vercode;
    private int sign;
    private String uid;
    private String loginType;
    /**
     * thirdId and thirdPlate are set by the login success callbacks (or the "mac" branch) and read
     * later by setBindMessage, which uses them to pick the cache and the bind target.
     */
    private String thirdId;
    private String thirdPlate;
    private ThirdBindPresenter thirdBindPresenter = new ThirdBindPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Fetched once when the fragment is constructed; it may be null, so every use is guarded.
     */
    private MacBindAccountCallback callback = SharedManager.getInstance().getMacBindAccountCallback();


    @Override
    protected View getContentView() {
        // "account" is expected as "areaCode-number", because bindSucceed splits it on "-";
        // loginType falls back to "" when the argument is missing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            phoneNum = arguments.getString("account");
            uid = arguments.getString("uid");
            loginType = arguments.getString("loginType","");
        }
        return new PhoneUpgradeView(mContext,sign,uid);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s33040");
        thirdBindPresenter.attachView(this);
        checkBindPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        phoneUpgradeView = (PhoneUpgradeView) mView;

        // values is an instance field, so text saved in onDestroyView is put back here when the
        // view is rebuilt for the same fragment instance.
        phoneUpgradeView.getEtVercode().setText(values[0]);
        phoneUpgradeView.getEtPassword().setText(values[1]);

        long leftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long currTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // A negative result means the stored countdown has not run out: with 40000 ms left saved
        // and 15000 ms elapsed since, time is 15000 - 40000 = -25000, so a 25000 ms timer resumes
        // on the code button.
        long time = System.currentTimeMillis() - currTime - leftTime;
        if (time < 0) {
            countDownTimer = new TimerCount(Math.abs(time), 1000, phoneUpgradeView.getBtnVercode());
            countDownTimer.start();
        }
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
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled, whichever view was tapped.
        GlHelper.hideSoftKeyboard(mContext, phoneUpgradeView.getWindowToken());
        if (view == phoneUpgradeView.getBtnVercode()) {
            // Requests an SMS code with no captcha token; the presenter answers through
            // sendCodeSuccess or, when a captcha is required, through showBehavior.
            mVerifyCodePresenter.authPhone(phoneNum, "", "");
        } else if (view == phoneUpgradeView.getBtnRegister()) {
            vercode = phoneUpgradeView.getEtVercode().getText().toString().trim();
            password = phoneUpgradeView.getEtPassword().getText().toString();
            // Checks run in order and the first failing one shows a toast and stops, so nothing is
            // sent until the code, password, password rule and agreement (if shown) all pass.
            if (TextUtils.isEmpty(vercode)) {
                toast("ui5_toast_empty_verCode");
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
            // The agreement check only applies when the view has an agreement toggle.
            if (phoneUpgradeView.getIvAgree() != null && !phoneUpgradeView.getIvAgree().isSelected()) {
                toast("ui5_toast_user_agreement");
                return;
            }
            GlApmHelper.logEvent(getActivity(), "s33049");
            // Any loginType other than the five handled cases, including the empty default, does
            // nothing after the event is logged.
            switch (loginType) {
                case "fb":
                    // Each platform branch follows the same shape: on success record the plate and
                    // user id, then query bind status, whose reply lands in setBindMessage; on
                    // failure only show the message.
                    FacebookProxy.login(getActivity(),new FacebookContract.LoginCallback() {
                        @Override
                        public void onSuccess(FacebookUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "fb");
                            thirdPlate = "fb";
                            thirdId = user.getId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(mContext,msg);
                        }
                    });
                    break;
                case "google":
                    GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                        @Override
                        public void onSuccess(GoogleUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "google");
                            thirdPlate = "google";
                            thirdId = user.getId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(mContext,msg);
                        }
                    });
                    break;
                case "vk":
                    // The VK login takes the context rather than the activity, and its id comes
                    // from getUserId.
                    VkProxy.login(mContext, new VkContract.LoginCallback() {
                        @Override
                        public void onSuccess(VkUser user) {
                            GlApmHelper.logEvent(getActivity(), "s32998", "vk");
                            thirdPlate = "vk";
                            thirdId = user.getUserId();
                            checkBindPresenter.getBindMessage(thirdId, thirdPlate, "", "");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(mContext,msg);
                        }
                    });
                    break;
                case "hms":
                    // HMS identifies the user by union id, and its failure method is onFailure
                    // rather than onFail.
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
                            ToastUtil.show(mContext,msg);
                        }
                    });
                    break;
                // For "mac" the id is the device UUID and bindMac decides whether a bind-status
                // query is needed at all.
                case "mac":
                    GlApmHelper.logEvent(getActivity(), "s32998", "mac");
                    thirdId = DeviceUtil.getUUID(mContext);
                    thirdPlate = "mac";
                    bindMac();
                    break;
            }

        } else if (view == phoneUpgradeView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (view == phoneUpgradeView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (view == phoneUpgradeView.getIvAgree()) {
            // Tapping the toggle flips its selected state, which the submit check reads.
            phoneUpgradeView.getIvAgree().setSelected(!phoneUpgradeView.getIvAgree().isSelected());
        }
    }

    /**
     * 绑定MAC账号
     */
    private void bindMac() {
        // A cached MacBindInfo, stored by setBindMessage or bindSucceed, skips the server query:
        // bound shows the login dialog, not bound binds straight away.
        MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
        if (macBindInfo == null) {
            if (!DeviceUtil.isPrivateUUID(mContext)) {
                // Storage permission is only needed when the UUID is not private; if it is
                // missing, the query resumes in onRequestPermissionsResult after the user answers.
                if (!PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
                    return;
                }
            }
            checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
        } else {
            if (macBindInfo.isHasBound()) {
                showHasBoundDialog(macBindInfo.getUserName());
            } else {
                // The cached "not bound" path sends the verification code, as setBindMessage
                // does with vercode.
                thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), "", password, "", phoneNum, vercode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made by bindMac is handled here; granting runs the same bind-status
        // query bindMac would have made.
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
            // Proceeds only when the permission was granted.
            if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The username is inserted into the "already bound" message so the user sees which account
        // owns the id.
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle arguments = new Bundle();
                arguments.putString("account", userName);
                // A username such as "86-13800000000" matches digits-dash-digits and opens the
                // phone password screen; one such as "player01" opens the account login screen.
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", arguments);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 0x04, arguments);
                }
            }
        });
        builder.show();
    }

    /**
     * Holds the verification code and password text across view recreation; index 0 is the code
     * and index 1 the password.
     */
    private String[] values = new String[2];

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Saving both the remaining time and the wall-clock time lets initViews subtract the
            // time spent away and resume the countdown.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Field text is copied before the view goes away so initViews can restore it.
        values[0] = phoneUpgradeView.getEtVercode().getText().toString();
        values[1] = phoneUpgradeView.getEtPassword().getText().toString();
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void onAnnouncement(String announcement) {

    }

    @Override
    public void bindSucceed(String bindId, String userName, String accountType) {
        // After a successful bind the id is cached as bound, and the phone login is stored as the
        // bind type and remembered credentials.
        if (callback != null) {
            callback.onSuccess();
        }
        MacBindInfo macBindInfo = new MacBindInfo(userName, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, userName);
        DataManager.saveBindType(mContext, "phonelogin");
        // With phoneNum "86-13800000000" the array is ["86", "13800000000"], stored together with
        // accountType; a number without "-" has no second element.
        String[] array = phoneNum.split("-");
        DataManager.savePhoneValuesByEfunDES(mContext, new String[]{array[0], array[1], accountType}, true);
        DataManager.saveRememberPhonePassword(mContext, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_mac_bind_phone_success"), accountType));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming the success dialog finishes the whole activity, not just this
                // fragment.
                finishActivity();
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here matches the attach calls in initViews, so presenter replies stop reaching
        // this fragment once it is destroyed.
        thirdBindPresenter.detachView();
        checkBindPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bindBean) {
        String userName = bindBean.getUserName();
        boolean isBind = bindBean.isBind();
        // Only a guest ("mac") check is cached for bindMac.
        if ("mac".equals(thirdPlate)) {
            MacBindInfo macBindInfo = new MacBindInfo(userName, isBind);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
        // An already bound id reports failure to the shared callback and offers to log in to the
        // owning account; otherwise the id is bound to the phone with the code and password from
        // the last submit.
        if (isBind) {
            if (callback != null) {
                callback.onFail();
            }
            showHasBoundDialog(userName);
        } else {
            thirdBindPresenter.bind(thirdPlate, thirdId, "", password, "", phoneNum, vercode);
        }
    }

    @Override
    public void sendCodeSuccess(String code) {
        // Starts a fresh 60-second countdown on the code button, ticking once per second.
        countDownTimer = new TimerCount(60000, 1000, phoneUpgradeView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String behaviorData) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_PHONE_MESSAGE", behaviorData, phoneNum, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String behavior) {
                // A solved captcha resends the SMS request with the captcha result; a failed
                // captcha does nothing.
                mVerifyCodePresenter.authPhone(phoneNum, "", behavior);
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }
}
