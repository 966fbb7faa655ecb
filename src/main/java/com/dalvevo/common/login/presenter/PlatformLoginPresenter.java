/*
 * Drives the platform account screens: password login, registration, one-tap flash login, QR-code
 * login, image captcha fetching and undoing an account cancellation. Each request method checks
 * that the view is still attached, usually shows loading, and passes a request tag to LoginModel.
 * Most requests share one callback, which routes each response by its tag, then by the transport
 * result code, then by the server code in the body, and turns it into calls on the view. apmType
 * is shared between the request methods and the callback, so the type reported is the one set by
 * the latest login, register or flashLogin call.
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

public class PlatformLoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = "PlatformLoginPresenter";

    /**
     * Created lazily by getCallback and reused for every request that passes getCallback().
     * Responses are told apart only by their tag, so each such request needs a tag that the
     * callback handles.
     */
    private ModelCallback mCallback;

    /**
     * acp  登录
     * regist  注册
     * shanyan  闪验
     */
    private String apmType = "null";

    /**
     * Returns the same instance after the first call. Inside it, a success response with an
     * unhandled tag is ignored silently, while any failure code still hides loading and shows a
     * toast.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    // The response can arrive after the view has detached, and returning here
                    // stops the handler from calling into a view that is gone.
                    if (isViewDetachView()) {
                        return;
                    }
                    // REQUEST_SUCCESS only means the request completed; the login outcome is
                    // decided by the code inside data. Any other value goes to the failure branch
                    // at the end.
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        if (tag == CoreConstants.RequestTag.TAG_101 || tag == CoreConstants.RequestTag.TAG_103 || tag == CoreConstants.RequestTag.TAG_216) {
                            // Continues only when hideLoading returns true; otherwise the response
                            // is dropped with no view update and no APM report.
                            if (!mView.hideLoading()) {
                                return;
                            }
                            LoginResultBean bean = new LoginResultBean(data);
                            // This branch treats "e1000" as success. Every other code falls
                            // through to the chain below and is reported as s34001 after it is
                            // handled.
                            if ("e1000".equals(bean.getCode())) {
                                bean.setLoginType("efun");
                                mView.loginSucceed(bean);

                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, bean.getEvent());
                                reportApm(getView().context(), "s34009", apmType);
                            } else {
                                // The literal codes are compared before the
                                // RESPONSE_ACCOUNT_BLOCKED and RESPONSE_TOP_UP sets are checked,
                                // so a code that is in a set and is also matched earlier takes the
                                // earlier branch.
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
                                    // Within the top-up set, only "eaa112" sets isBind; any other
                                    // member of the set calls onTopUp with false.
                                    boolean isBind = "eaa112".equals(bean.getCode());
                                    mView.onTopUp(bean.getMessage(), isBind);
                                } else {
                                    mView.toast(bean.getMessage());
                                    mView.loginFailed(bean.getMessage());
                                }
                                reportApm(getView().context(), "s34001", apmType);
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_102) {
                            // The captcha arrives as a hex string and is converted to bytes, and
                            // empty data leaves the view unchanged. Loading is not hidden here
                            // because getCaptcha never shows it.
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_194) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            // If the body does not parse, handling stops without touching the
                            // view; loading was already hidden above.
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            if (response == null) {
                                return;
                            }
                            if ("e1000".equals(response.getCode())) {
                                mView.undoCancelSucceed(response.getMessage());
                            } else {
                                mView.undoCancelFailed(response.getMessage());
                            }
                            mView.toast(response.getMessage());
                        } else if (tag == CoreConstants.RequestTag.TAG_219) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            LoginResultBean bean = new LoginResultBean(data);
                            // QR login uses its own codes: "eaa091" leads to loginSucceed and
                            // "eaa089" only shows a toast. Anything else, including "e1000", ends
                            // in loginFailed. This tag makes no APM report.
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
                        // Loading is hidden without checking the return value, and the toast is
                        // chosen from the transport code rather than from the body.
                        mView.hideLoading();
                        toastByCode(code);

                        // Only the login, register and flash-login tags report s34002, using
                        // whichever apmType was set last.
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
    public void login(String account, String password, String captcha, String accessToken, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Set before the request, so the callback reports this flow's type when the response
        // arrives.
        apmType = "acp";
        LoginModel.platformLogin(mView.context(), CoreConstants.RequestTag.TAG_101, account, password, captcha, accessToken, postMap, getCallback());
    }

    @Override
    public void getCaptcha(String verifyCodePurpose) {
        if (isViewDetachView()) {
            return;
        }
        // Shows no loading indicator; the result comes back under TAG_102 as hex image data.
        LoginModel.imageVerifyCode(mView.context(), verifyCodePurpose, CoreConstants.RequestTag.TAG_102, getCallback());
    }

    @Override
    public void register(String account, String password, String captcha, Map<String, String> postMap) {
        // Delegates with empty email, phone and verify code.
        register(account, password, captcha, "", "", "", postMap);
    }

    @Override
    public void register(String account, String password, String captcha, String email, String phone, String verifyCode, Map<String, String> postMap) {

        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        apmType = "regist";
        LoginModel.register(mView.context(), CoreConstants.RequestTag.TAG_103, account, password, captcha, email, phone, verifyCode, postMap, getCallback());
    }

    @Override
    public void undoCancel(String undoCancelToken) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Leaves apmType unchanged; the TAG_194 handler makes no APM report.
        LoginModel.undoCancel(mView.context(), CoreConstants.RequestTag.TAG_194, undoCancelToken, getCallback());
    }

    @Override
    public void flashLogin(String flashSdkToken, String accessToken, String quickLoginToken, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "shanyan";
        // TAG_216 is handled by the same code chain as password login.
        LoginModel.flashLogin(mView.context(), CoreConstants.RequestTag.TAG_216, flashSdkToken, accessToken, quickLoginToken, postMap, getCallback());
    }

    @Override
    public void qrLogin(String authToken, String sessionToken, String status, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.qrLogin(mView.context(), CoreConstants.RequestTag.TAG_219, authToken, sessionToken, status, postMap, getCallback());
    }

    /**
     * Sends the same qrLogin request under TAG_219, but through a callback that only logs, so no
     * loading and no view update happen. It uses the Context passed in, yet still returns early
     * when the view is detached.
     */
    public void cancelScan(Context context, String authToken, String sessionToken, String status, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        LoginModel.qrLogin(context, CoreConstants.RequestTag.TAG_219, authToken, sessionToken, status, postMap, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
            }
        });
    }
}
