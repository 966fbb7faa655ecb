/*
 * Drives account login, registration, flash login, QR login, captcha fetching and account-cancel
 * undo for a login view. Each request method checks the view is attached, usually shows loading,
 * and calls LoginModel with its own request tag. All of them share one cached ModelCallback that
 * branches on that tag. Answers under TAG_101, TAG_103 and TAG_216 are parsed into
 * LoginResultBean, routed to a view method by the server code, and reported with reportApm using
 * apmType. apmType is shared state, so it holds the label of the latest login, register or flash
 * login call when an answer is reported.
 */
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
 * login & register presenter
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Created by getCallback on first use and reused for every request this presenter sends.
     */
    private ModelCallback mCallback;
    /**
     * Label passed to reportApm. login, register and flashLogin set it to acp, regist and shanyan;
     * the other requests leave it unchanged.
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

                    // Only transport success reaches the tag branches. Any other code goes to the
                    // else block, which treats every tag the same way.
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        if (tag == CoreConstants.RequestTag.TAG_101 || tag == CoreConstants.RequestTag.TAG_103 || tag == CoreConstants.RequestTag.TAG_216) {
                            // hideLoading's result gates handling: when it returns false the
                            // answer is dropped and nothing is reported.
                            if (!mView.hideLoading()) return;
                            LoginResultBean result = new LoginResultBean(data);
                            // e1000 is the success path. The login type is set to efun before the
                            // view gets the result, the response's event is stored, and s34009 is
                            // reported. The early return skips the s34001 report below.
                            if ("e1000".equals(result.getCode())) {
                                result.setLoginType("efun");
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
                                // Only eaa112 asks the view for the top-up button; any other code
                                // in RESPONSE_TOP_UP gives topBtn false.
                                boolean topBtn = "eaa112".equals(result.getCode());
                                mView.onTopUp(result.getMessage(), topBtn);
                            } else {
                                mView.toast(result.getMessage());
                                mView.loginFailed(result.getMessage());
                            }
                            // Every login answer other than e1000 is reported as s34001, whichever
                            // branch handled it.
                            reportApm(getView().context(),"s34001", apmType);

                        } else if (tag == CoreConstants.RequestTag.TAG_102) {
                            // An empty body skips loadCaptcha; otherwise the hex string is
                            // converted to bytes for the image.
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_194) {
                            if (!mView.hideLoading()) return;
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            // A body that cannot be parsed counts as a failed undo.
                            if (response == null) {
                                mView.undoCancelFailed("");
                                return;
                            }
                            if ("e1000".equals(response.getCode())) {
                                mView.undoCancelSucceed(response.getMessage());
                            } else {
                                mView.undoCancelFailed(response.getMessage());
                            }
                            // The message is toasted after either outcome, in addition to the
                            // succeed or failed call.
                            mView.toast(response.getMessage());
                        } else if (tag == CoreConstants.RequestTag.TAG_219) {
                            if (!mView.hideLoading()) return;
                            LoginResultBean result = new LoginResultBean(data);
                            // QR login has its own code table and no apm report. e1000 is not
                            // matched here, so it falls into the last branch and calls
                            // loginFailed.
                            if ("eaa087".equals(result.getCode()) || "eaa092".equals(result.getCode())) {
                                mView.loginFailed(result.getMessage());
                            } else if ("eaa091".equals(result.getCode())) {
                                mView.loginSucceed(result);
                            } else if ("eaa089".equals(result.getCode())) {
                                mView.toast(result.getMessage());
                            } else {
                                mView.loginFailed(result.getMessage());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        // Loading is hidden here whatever the tag, including captcha fetches that
                        // never showed it. s34002 is reported only for the three login-type tags.
                        mView.hideLoading();
                        toastByCode(code);
                        if (tag == CoreConstants.RequestTag.TAG_101 || tag == CoreConstants.RequestTag.TAG_103 || tag == CoreConstants.RequestTag.TAG_216) {
                            reportApm(getView().context(),"s34002",apmType);
                        }
                    }
                }
            };
        }
        return mCallback;
    }


    /**
     * Sets apmType before the request so the callback reports this answer under acp.
     */
    @Override
    public void login(String account, String password, String captcha, String accessToken, Map<String, String> map) {
        if (isViewDetachView()) return;
        mView.showLoading();
        apmType = "acp";
        LoginModel.login(mView.context(), CoreConstants.RequestTag.TAG_101, account, password, captcha, accessToken, map, getCallback());
    }

    @Override
    public void register(String account, String password, String captcha, Map<String, String> map) {
        // Delegates with empty email, phone and verify code.
        register(account, password, captcha, "", "", "", map);
    }

    @Override
    public void register(String account, String password, String captcha, String email, String phone, String verifyCode, Map<String, String> map) {
        if (isViewDetachView()) return;
        mView.showLoading();
        apmType = "regist";
        LoginModel.register(mView.context(), CoreConstants.RequestTag.TAG_103, account, password,
                captcha, email, phone, verifyCode, map, getCallback());
    }

    /**
     * get image verify code
     */
    @Override
    public void getCaptcha(String verifyCodePurpose) {
        // No loading indicator is shown for captcha fetches, and the TAG_102 branch likewise never
        // calls hideLoading.
        if (isViewDetachView()) return;
        LoginModel.imageVerifyCode(mView.context(), verifyCodePurpose, CoreConstants.RequestTag.TAG_102, getCallback());
    }

    /**
     * undo cancel
     */
    @Override
    public void undoCancel(String undoCancelToken) {
        if (isViewDetachView()) return;
        mView.showLoading();
        // apmType is not changed here, and TAG_194 answers are never reported.
        LoginModel.undoCancel(mView.context(), CoreConstants.RequestTag.TAG_194, undoCancelToken, getCallback());
    }

    @Override
    public void flashLogin(String flashSdkToken, String accessToken, String quickLoginToken, Map<String, String> map) {
        if (isViewDetachView()) return;
        mView.showLoading();
        apmType = "shanyan";
        LoginModel.flashLogin(mView.context(), CoreConstants.RequestTag.TAG_216, flashSdkToken, accessToken, quickLoginToken, map, getCallback());
    }

    @Override
    public void qrLogin(String authToken, String sessionToken, String status, Map<String, String> map) {
        if (isViewDetachView()) return;
        mView.showLoading();
        // TAG_219 sends the answer to the QR branch of the shared callback; apmType keeps its
        // previous value.
        LoginModel.qrLogin(mView.context(), CoreConstants.RequestTag.TAG_219, authToken, sessionToken, status, map, getCallback());
    }

    /**
     * Sends the same TAG_219 request as qrLogin, but uses the caller's Context and a one-off
     * callback that only logs. The view therefore gets no loading, result or toast.
     */
    public void cancelScan(Context context, String authToken, String sessionToken, String status, Map<String, String> map) {
        if(isViewDetachView()) return;

        LoginModel.qrLogin(context, CoreConstants.RequestTag.TAG_219, authToken, sessionToken, status, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
            }
        });
    }

    /**
     * Hooks for a module's subclass: what to keep and whom to tell after an account login, an
     * automatic login or a registration succeeded. Nothing here.
     */
    public void afterAccountLogin(LoginResultBean response, String username, String password, boolean isRemember) {
    }

    public void afterAccountAutoLogin(LoginResultBean response, String username, String password, boolean isRemember) {
    }

    public void afterAccountRegister(LoginResultBean response, String username, String password, boolean isRemember) {
    }
}
