/*
 * Handles the phone-number screen: login, phone registration, image captcha and undoing an account
 * cancellation, each with its own request tags. Each request method checks that the view is
 * attached, sets apmType for login and register, and passes one shared, lazily created callback to
 * LoginModel. The callback routes each response by tag and then by the code in the body. For the
 * login and register tags it reports APM outcomes using whatever apmType was set last.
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

public class PlatformPhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {

    private static final String TAG = "PlatformPhoneLoginPresenter";

    private ModelCallback mCallback;

    /**
     * acp  登录
     * regist  注册
     */
    private String apmType = "null";

    /**
     * Returns the same instance after the first call, so every request shares one handler keyed by
     * tag.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    if (isViewDetachView()) {
                        return;
                    }
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        if (tag == CoreConstants.RequestTag.TAG_160 || tag == CoreConstants.RequestTag.TAG_161) {
                            // When hideLoading returns false, the response is dropped with no view
                            // update and no APM report.
                            if (!mView.hideLoading()) {
                                return;
                            }
                            LoginResultBean bean = new LoginResultBean(data);
                            // On "e1000" the parsed bean is passed on as it is; no login type is
                            // set on it first.
                            if ("e1000".equals(bean.getCode())) {
                                mView.loginSucceed(bean);

                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, bean.getEvent());
                                reportApm(getView().context(), "s34009", apmType);
                            } else {
                                if ("eaa015".equals(bean.getCode()) || "eaa068".equals(bean.getCode())) {
                                    mView.accountCancel(bean.getCode(), bean.getMessage(), bean.getUndoCancelToken());
                                } else if ("eaa058".equals(bean.getCode())) {
                                    mView.showCaptcha();
                                } else if ("eaa081".equals(bean.getCode())) {
                                    mView.showBehavior(bean.getTransferURL());
                                } else if ("eaa046".equals(bean.getCode())){
                                    mView.toast(bean.getMessage());
                                    mView.onPasswordWrong(bean.getMessage());

                                } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(bean.getCode())) {
                                    mView.toast(bean.getMessage());
                                    mView.onAccountBlocked(bean.getMessage());
                                } else if ("eaa006".equals(bean.getCode())) {
                                    mView.onAnnouncement(bean.getMessage());
                                } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(bean.getCode())) {
                                    boolean isBind = "eaa112".equals(bean.getCode());
                                    mView.onTopUp(bean.getMessage(), isBind);
                                } else {
                                    // An unmatched code only shows a toast; loginFailed is not
                                    // called on this path.
                                    mView.toast(bean.getMessage());
                                }
                                // s34001 is reported after every code other than "e1000",
                                // whichever branch handled it.
                                reportApm(getView().context(), "s34001", apmType);
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_162) {
                            // Hex text becomes image bytes, and empty data is skipped. getCaptcha
                            // never shows loading, so nothing is hidden here.
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_194) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            // A body that does not parse ends handling here; loading was already
                            // hidden above.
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
                        }
                    } else {
                        // On failure, loading is hidden without checking the result and the toast
                        // is chosen by the transport code. s34002 is reported only for TAG_160 and
                        // TAG_161.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);

                        if (tag == CoreConstants.RequestTag.TAG_160 || tag == CoreConstants.RequestTag.TAG_161) {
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
        apmType = "acp";
        // TAG_160 shares one handler branch with registration's TAG_161, so both give the same
        // view callbacks and APM reports.
        LoginModel.platformLogin(mView.context(), CoreConstants.RequestTag.TAG_160, account, password, captcha, accessToken, postMap, getCallback());
    }

    @Override
    public void register(String phone, String password, String verifyCode, String captcha, Map<String, String> postMap) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "regist";
        // The argument order differs from the parameter order: phone and verifyCode go in the
        // last two slots, and the first slot is empty.
        LoginModel.register(mView.context(), CoreConstants.RequestTag.TAG_161, "", password, captcha, "", phone, verifyCode, postMap, getCallback());
    }

    @Override
    public void getCaptcha(String verifyCodePurpose) {
        if (isViewDetachView()) {
            return;
        }
        // Shows no loading indicator; the image bytes come back under TAG_162.
        LoginModel.imageVerifyCode(mView.context(), verifyCodePurpose, CoreConstants.RequestTag.TAG_162, getCallback());
    }

    @Override
    public void undoCancel(String undoCancelToken) {
        if (isViewDetachView()) {
            return;
        }
        // Shows no loading indicator before the request and leaves apmType unchanged.
        LoginModel.undoCancel(mView.context(), CoreConstants.RequestTag.TAG_194, undoCancelToken, getCallback());
    }
}
