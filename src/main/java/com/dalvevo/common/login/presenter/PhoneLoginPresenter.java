/*
 * Runs phone-number login, phone registration, image captcha fetching and account-cancel undo for
 * a phone login view. Request methods check attachment, set apmType for login and register, and
 * call LoginModel with TAG_160, TAG_161, TAG_162 or TAG_194. One cached callback serves them all
 * and branches on the tag. Login and register answers are parsed into LoginResultBean, routed by
 * the server code to view methods, and reported through reportApm with the current apmType.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {

    private static final String TAG = PhoneLoginPresenter.class.getSimpleName();

    /**
     * Built once by getCallback and shared by every request from this presenter.
     */
    private ModelCallback mCallback;
    /**
     * Reporting label: acp after login, regist after register, and the initial "null" string until
     * either runs.
     */
    private String apmType = "null";

    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    if (isViewDetachView()) return;

                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // Login and register answers share one branch, so both get the same code
                        // handling and apm reports.
                        if (tag == CoreConstants.RequestTag.TAG_160 || tag == CoreConstants.RequestTag.TAG_161) {
                            // When hideLoading returns false the answer is dropped without a
                            // report.
                            if (!mView.hideLoading()) return;
                            LoginResultBean result = new LoginResultBean(data);
                            // On e1000 the response's event is stored and s34009 is reported, and
                            // the return skips s34001. No login type is set on the result here.
                            if ("e1000".equals(result.getCode())) {
                                mView.loginSucceed(result);
                                // 保存event 信息
                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, result.getEvent());
                                reportApm(getView().context(),"s34009", apmType);
                                return;
                            } else if ("eaa058".equals(result.getCode())) {
                                mView.showCaptcha();
                            } else if ("eaa081".equals(result.getCode())) {
                                mView.showBehavior(result.getTransferURL());
                            } else if ("eaa015".equals(result.getCode()) ||
                                    "eaa068".equals(result.getCode())) {
                                mView.accountCancel(result.getCode(), result.getMessage(), result.getUndoCancelToken());
                            } else if ("eaa046".equals(result.getCode())) {
                                mView.toast(result.getMessage());
                                mView.onPasswordWrong(result.getMessage());
                            } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(result.getCode())) {
                                mView.toast(result.getMessage());
                                mView.onAccountBlocked(result.getMessage());
                            } else if ("eaa006".equals(result.getCode())) {
                                mView.onAnnouncement(result.getMessage());
                            } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(result.getCode())) {
                                // Only eaa112 turns on the top-up button.
                                boolean topBtn = "eaa112".equals(result.getCode());
                                mView.onTopUp(result.getMessage(), topBtn);
                            } else {
                                mView.toast(result.getMessage());
                            }
                            // Each answer other than e1000 is reported as s34001.
                            reportApm(getView().context(),"s34001",apmType);
                        } else if (tag == CoreConstants.RequestTag.TAG_162) {
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_194) {
                            if (!mView.hideLoading()) return;
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            // A body that cannot be parsed counts as a failed undo with an empty
                            // message, and no toast follows.
                            if (response == null) {
                                mView.undoCancelFailed("");
                                return;
                            }
                            if ("e1000".equals(response.getCode())) {
                                mView.undoCancelSucceed(response.getMessage());
                            } else {
                                mView.undoCancelFailed(response.getMessage());
                            }
                            // Shown after either outcome.
                            mView.toast(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        // Any failed request hides loading and toasts from the transport code.
                        // s34002 is reported only for login and register.
                        mView.hideLoading();
                        toastByCode(code);
                        if (tag == CoreConstants.RequestTag.TAG_160 || tag == CoreConstants.RequestTag.TAG_161) {
                            reportApm(getView().context(),"s34002", apmType);
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void login(String account, String password, String captcha, String accessToken, Map<String, String> params) {
        if (isViewDetachView()) return;
        mView.showLoading();
        apmType = "acp";
        // TAG_160 routes the answer to the login branch, which reports it under acp.
        LoginModel.login(mView.context(), CoreConstants.RequestTag.TAG_160, account, password, captcha, accessToken, params, getCallback());
    }

    @Override
    public void register(String phone, String password, String verifyCode, String captcha, Map<String, String> params) {
        if (isViewDetachView()) return;
        mView.showLoading();
        apmType = "regist";
        // The account argument is left empty and the phone goes in the phone position; captcha
        // and verifyCode take the image-captcha and verify-code positions.
        LoginModel.register(mView.context(), CoreConstants.RequestTag.TAG_161, "", password, captcha, "", phone, verifyCode, params, getCallback());
    }

    @Override
    public void getCaptcha(String verifyCodePurpose) {
        if (isViewDetachView()) return;
        // Fetches without showing loading; the TAG_162 branch loads the image only when the body
        // is not empty.
        LoginModel.imageVerifyCode(mView.context(), verifyCodePurpose, CoreConstants.RequestTag.TAG_162, getCallback());
    }

    /**
     * undo cancel
     */
    @Override
    public void undoCancel(String undoCancelToken) {
        if (isViewDetachView()) return;
        // No loading indicator is shown before sending, but the TAG_194 handler still calls
        // hideLoading first and acts on its result.
        LoginModel.undoCancel(mView.context(), CoreConstants.RequestTag.TAG_194, undoCancelToken, getCallback());
    }

    /**
     * Hooks for a module's subclass: what to keep and whom to tell after a phone login, an
     * automatic phone login or a phone registration succeeded. Nothing here.
     */
    public void afterPhoneLogin(LoginResultBean response, String username, String password, boolean isRemember) {
    }

    public void afterPhoneAutoLogin(LoginResultBean response, String username, String password, boolean isRemember) {
    }

    public void afterPhoneRegister(LoginResultBean response, String username, String password, boolean isRemember) {
    }
}
