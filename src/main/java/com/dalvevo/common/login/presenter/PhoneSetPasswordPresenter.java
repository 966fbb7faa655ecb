/*
 * Handles setting a password for a phone account. setPhonePassword shows loading and sends phone,
 * verification code and new password through LoginModel.setPhonePassword under tag 203, and a
 * lazily built shared callback maps the reply onto the view. A reply that arrives for a detached
 * view is ignored. On success, e1000 hands the LoginResultBean to setPasswordSucceed and saves its
 * event as the target filter, eaa006 shows an announcement, and other codes are toasted. No
 * reportApm call is made for any outcome.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneSetPasswordContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

/**
 * <p>Title: PhoneSetPasswordPresenter</p>
 */
public class PhoneSetPasswordPresenter extends BasePresenter<PhoneSetPasswordContract.View> implements PhoneSetPasswordContract.Presenter {

    private static final String TAG = "PhoneSetPasswordPresenter";

    /**
     * Created on the first getCallback call and reused afterwards, so repeated submissions share
     * one handler.
     */
    private ModelCallback mCallback;

    /**
     * 设置密码回调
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

                    if (isViewDetachView()) {
                        return;
                    }

                    // The body is parsed before the request state is checked, but the bean is read
                    // only in the success branch.
                    LoginResultBean resultBean = new LoginResultBean(result);
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // If hideLoading returns false the reply is dropped without any view
                        // update.
                        if (!mView.hideLoading()) {
                            return;
                        }
                        // Only replies tagged 203, matching setPhonePassword, reach the
                        // result-code checks.
                        if (tag == CoreConstants.RequestTag.TAG_203) {

                            if ("e1000".equals(resultBean.getCode())) {
                                mView.setPasswordSucceed(resultBean);

                                AppInfoHelper.putTargetFilter(mView.context(),
                                        AppInfoHelper.KEY_TARGET_FILTER_EVENT, resultBean.getEvent());

                            } else if ("eaa006".equals(resultBean.getCode())) {
                                mView.onAnnouncement(resultBean.getMessage());

                            } else {
                                mView.toast(resultBean.getMessage());

                            }
                        }
                    } else {
                        LogUtil.e(TAG, result);
                        mView.hideLoading();
                        // On request failure the loading state is hidden whatever hideLoading
                        // returns, and the error is toasted by numeric code.
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void setPhonePassword(String phone, String verifyCode, String password) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        LoginModel.setPhonePassword(mView.context(), CoreConstants.RequestTag.TAG_203, phone, verifyCode, password, getCallback());
    }
}
