/*
 * Drives the phone-number register-or-login screen. registerOrLogin shows the view's loading state
 * and sends the phone, verification code and captcha through LoginModel.phoneLogin under tag 201,
 * and one lazily built callback turns the reply into view calls. A reply is acted on only while
 * the view is attached. On success, body code e1000 passes the parsed LoginResultBean to the view
 * and stores its event as the target filter, eaa006 shows an announcement, and any other code is
 * toasted.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneRegisterContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * <p>Title: PhoneRegisterPresenter</p>
 */
public class PhoneRegisterPresenter extends BasePresenter<PhoneRegisterContract.View> implements PhoneRegisterContract.Presenter {

    private static final String TAG = "PhoneRegisterPresenter";

    /**
     * Built once by getCallback and reused for every request, so all replies of this presenter go
     * through the same handler.
     */
    private ModelCallback mCallback;

    /**
     * 注册或登录回调
     *
     * @return ModelCallback 回调
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String result) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + result);

                    // Replies can arrive after the view has gone; returning here keeps the
                    // callback from touching mView.
                    if (isViewDetachView()) {
                        return;
                    }

                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // On a successful request the loading state is hidden first, and if
                        // hideLoading returns false the reply is dropped with no view call or
                        // report.
                        if (!mView.hideLoading()) {
                            return;
                        }
                        // Only tag 201, the one registerOrLogin sends, reaches the result-code
                        // checks; a success with any other tag does nothing beyond hiding the
                        // loading state.
                        if (tag == CoreConstants.RequestTag.TAG_201) {
                            LoginResultBean beanResult = new LoginResultBean(result);
                            if ("e1000".equals(beanResult.getCode())) {
                                mView.registerOrLoginSucceed(beanResult);

                                AppInfoHelper.putTargetFilter(mView.context(),
                                        AppInfoHelper.KEY_TARGET_FILTER_EVENT, beanResult.getEvent());

                                // Each outcome for tag 201 is reported with type acp: s34009 for
                                // e1000, s34001 for any other body code, and s34002 when the
                                // request itself fails.
                                reportApm(getView().context(), "s34009", "acp");
                            } else if ("eaa006".equals(beanResult.getCode())) {
                                mView.onAnnouncement(beanResult.getMessage());

                                reportApm(getView().context(), "s34001", "acp");
                            } else {
                                mView.toast(beanResult.getMessage());

                                reportApm(getView().context(), "s34001", "acp");
                            }
                        }
                    } else {
                        LogUtil.e(TAG, result);
                        mView.hideLoading();
                        // Request failures are shown by their numeric code; the response body is
                        // only logged.
                        toastByCode(code);

                        if (tag == CoreConstants.RequestTag.TAG_201) {
                            reportApm(getView().context(), "s34002", "acp");
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void registerOrLogin(String phone, String verifyCode, String captcha, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        // An empty string goes in the access-token position, and the tag must stay 201 to match
        // the callback.
        LoginModel.phoneLogin(mView.context(), CoreConstants.RequestTag.TAG_201,
                phone, verifyCode, captcha, "", extra, getCallback());
    }
}
