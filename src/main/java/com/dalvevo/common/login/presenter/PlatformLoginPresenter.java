package com.dalvevo.common.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.util.Map;

/**
 * Presenter for account login, registration, quick login, QR login and undoing an account
 * cancellation. Every request is told apart in the shared callback by its tag.
 */
public class PlatformLoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = "PlatformLoginPresenter";

    private ModelCallback mCallback;

    /**
     * acp  登录
     * regist  注册
     * shanyan  闪验
     */
    private String apmType = "null";

    /**
     * Built once and reused, so every request from this presenter goes through the same callback
     * and is routed by its tag: 101 login, 102 captcha, 103 register, 194 undo cancel, 216 quick
     * login, 219 QR login.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    // A reply can arrive after the view is gone, and every branch below touches
                    // mView.
                    if (isViewDetachView()) {
                        return;
                    }
                    // code 1000 means the transport call came back. The server's own result is the
                    // string code inside data, where "e1000" means success.
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        if (tag == CoreConstants.RequestTag.TAG_101 || tag == CoreConstants.RequestTag.TAG_103 || tag == CoreConstants.RequestTag.TAG_216) {
                            // If hideLoading returns false, the result is dropped and nothing more
                            // happens for this reply.
                            if (!mView.hideLoading()) {
                                return;
                            }
                            LoginResultBean bean = new LoginResultBean(data);
                            if ("e1000".equals(bean.getCode())) {
                                bean.setLoginType("efun");
                                mView.loginSucceed(bean);

                                // Saves the event from the login reply before the success report,
                                // whether or not loginSucceed navigated away.
                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, bean.getEvent());
                                // apmType holds the flow of the last login, register or quick
                                // login request. If two such requests overlap, the report carries
                                // the later flow's type.
                                reportApm(getView().context(), "s34009", apmType);
                            } else {
                                if ("eaa015".equals(bean.getCode()) || "eaa068".equals(bean.getCode())) {
                                    mView.accountCancel(bean.getCode(), bean.getMessage(), bean.getUndoCancelToken());
                                } else if ("eaa058".equals(bean.getCode())) {
                                    mView.showCaptcha();
                                } else if ("eaa081".equals(bean.getCode())) {
                                    mView.showBehavior(bean.getTransferURL());
                                } else if ("eaa046".equals(bean.getCode())) {
                                    mView.toast(bean.getMessage());
                                    mView.onPasswordWrong(bean.getMessage());
                                } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(bean.getCode())) {
                                    mView.toast(bean.getMessage());
                                    mView.onAccountBlocked(bean.getMessage());
                                } else if ("eaa006".equals(bean.getCode())) {
                                    mView.onAnnouncement(bean.getMessage());
                                } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(bean.getCode())) {
                                    // Both top-up codes reach onTopUp. Only "eaa112" sets the bind
                                    // flag.
                                    boolean isBind = "eaa112".equals(bean.getCode());
                                    mView.onTopUp(bean.getMessage(), isBind);
                                } else {
                                    mView.toast(bean.getMessage());
                                    mView.loginFailed(bean.getMessage());
                                }
                                // Every non-success server code is reported as a failure,
                                // including captcha, announcement and cancellation prompts.
                                reportApm(getView().context(), "s34001", apmType);
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_102) {
                            if (!TextUtils.isEmpty(data)) {
                                // The captcha image arrives as a hex string and is turned into
                                // bytes for the view. An empty reply is ignored, and loading is
                                // never hidden for this tag.
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_194) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            if (response == null) {
                                return;
                            }
                            if ("e1000".equals(response.getCode())) {
                                mView.undoCancelSucceed(response.getMessage());
                            } else {
                                mView.undoCancelFailed(response.getMessage());
                            }
                            // The server message is toasted after either outcome, on top of the
                            // succeed or failed callback.
                            mView.toast(response.getMessage());
                        } else if (tag == CoreConstants.RequestTag.TAG_219) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            LoginResultBean bean = new LoginResultBean(data);
                            // QR login has its own code set. "eaa091" is the success code here,
                            // not "e1000".
                            if ("eaa087".equals(bean.getCode())
                                    || "eaa092".equals(bean.getCode())) {
                                mView.loginFailed(bean.getMessage());
                            } else if ("eaa089".equals(bean.getCode())) {
                                mView.toast(bean.getMessage());
                            } else if ("eaa091".equals(bean.getCode())) {
                                mView.loginSucceed(bean);
                            } else {
                                mView.loginFailed(bean.getMessage());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        // The result of hideLoading is not checked here, so transport failures
                        // always reach toastByCode.
                        mView.hideLoading();
                        toastByCode(code);

                        // Only the three login-type flows report a failure. Captcha, undo cancel
                        // and QR failures send no report.
                        if (tag == CoreConstants.RequestTag.TAG_101 || tag == CoreConstants.RequestTag.TAG_103 || tag == CoreConstants.RequestTag.TAG_216) {
                            reportApm(getView().context(), "s34002", apmType);
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void login(String account, String password, String verifyCode, String gt2SessionToken, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        LoginModel.platformLogin(mView.context(), CoreConstants.RequestTag.TAG_101, account, password, verifyCode, gt2SessionToken, postMap, getCallback());
    }

    @Override
    public void getCaptcha(String userId) {
        if (isViewDetachView()) {
            return;
        }
        LoginModel.imageVerifyCode(mView.context(), userId, CoreConstants.RequestTag.TAG_102, getCallback());
    }

    @Override
    public void register(String account, String password, String repeatPassword, Map<String, String> postMap) {
        // Account registration reuses the mobile overload by shifting its arguments. The third to
        // sixth parameters become password, "", "", "".
        register(account, password, repeatPassword, "", "", "", postMap);
    }

    @Override
    public void register(String countryCode, String mobile, String verifyCode, String password, String field4, String field5, Map<String, String> postMap) {

        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        apmType = "regist";
        LoginModel.register(mView.context(), CoreConstants.RequestTag.TAG_103, countryCode, mobile, verifyCode, password, field4, field5, postMap, getCallback());
    }

    @Override
    public void undoCancel(String undoCancelToken) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.undoCancel(mView.context(), CoreConstants.RequestTag.TAG_194, undoCancelToken, getCallback());
    }

    @Override
    public void flashLogin(String token, String accessCode, String constantNo, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "shanyan";
        LoginModel.flashLogin(mView.context(), CoreConstants.RequestTag.TAG_216, token, accessCode, constantNo, postMap, getCallback());
    }

    @Override
    public void qrLogin(String uuid, String constantNo, String token, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.qrLogin(mView.context(), CoreConstants.RequestTag.TAG_219, uuid, constantNo, token, postMap, getCallback());
    }

    /**
     * Uses the QR login endpoint with its own callback that only logs, so the view is never
     * updated, nor is loading shown.
     */
    public void cancelScan(Context context, String uuid, String constantNo, String token, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        LoginModel.qrLogin(context, CoreConstants.RequestTag.TAG_219, uuid, constantNo, token, postMap, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
            }
        });
    }
}
