/*
 * Three separate requests, each keyed by a session token: user platform info (tag 236), a
 * new-device-login check (tag 240) and a VIP alert check (tag 243). getUserInfo unwraps the data
 * only on code e1000 and can run without a loading state. The other two always show loading and
 * pass the whole parsed response to the view without checking its code field. Each callback hides
 * loading before looking at the tag; in getUserInfo this happens only when it was shown.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.NewDeviceLoginResponse;
import com.dalvevo.common.login.bean.VipAlertResponse;
import com.dalvevo.common.login.contract.CheckUserInfoContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CheckUserInfoPresenter extends BasePresenter<CheckUserInfoContract.View> implements CheckUserInfoContract.Presenter {

    private static final String TAG = CheckUserInfoPresenter.class.getSimpleName();

    @Override
    public void getUserInfo(final String sessionToken, final boolean isShowLoading) {
        if (isViewDetachView()) {
            return;
        }

        // isShowLoading is final so that the callback hides loading only when it was shown here,
        // keeping show and hide paired.
        if (isShowLoading) {
            mView.showLoading();
        }

        LoginModel.getUserPlatInfoByUserId(mView.context(), CoreConstants.RequestTag.TAG_236, sessionToken, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (isViewDetachView()) {
                    return;
                }

                if(isShowLoading){
                    mView.hideLoading();
                }

                // The tag is checked before the code, so a failed reply under another tag shows
                // nothing.
                if (tag == CoreConstants.RequestTag.TAG_236) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                        BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                        // A null parse result is reported through toastByCode using the success
                        // code.
                        if(response == null){
                            toastByCode(code);
                            return;
                        }

                        if ("e1000".equals(response.getCode())) {
                            // Only e1000 unwraps the data; any other code shows the server message
                            // instead.
                            mView.getUserInfo(response.getData());
                        } else {
                            mView.toast(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                    }
                }
            }
        });
    }

    @Override
    public void checkNewDeviceLogin(final String sessionToken) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        LoginModel.checkNewDeviceLogin(mView.context(), CoreConstants.RequestTag.TAG_240, sessionToken,
                new ModelCallback() {
            @Override
            public void onModelResult(final int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                // Loading is hidden before the tag check, so it clears even for a reply whose tag
                // is not 240.
                mView.hideLoading();

                if (tag == CoreConstants.RequestTag.TAG_240) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        NewDeviceLoginResponse response = GsonUtil.fromJson(data, NewDeviceLoginResponse.class);

                        if(response == null){
                            toastByCode(code);
                            return;
                        }

                        // The response goes to the view whatever its code field holds, so the view
                        // must branch on that code itself.
                        mView.checkNewDeviceLogin(response);
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                    }

                }
            }
        });
    }

    @Override
    public void checkVipAlert(final String sessionToken) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        LoginModel.checkVipAlert(mView.context(), CoreConstants.RequestTag.TAG_243, sessionToken,
                new ModelCallback() {
                    @Override
                    public void onModelResult(final int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();

                        // Only tag 243 is handled; the spinner was already cleared above for any
                        // tag.
                        if (tag == CoreConstants.RequestTag.TAG_243) {
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                VipAlertResponse response = GsonUtil.fromJson(data, VipAlertResponse.class);

                                if(response == null){
                                    toastByCode(code);
                                    return;
                                }

                                // As with the new-device check, the parsed response is passed
                                // whole, and the view must read its code.
                                mView.checkVipAlert(response);
                            } else {
                                LogUtil.e(TAG, data);
                                toastByCode(code);
                            }

                        }
                    }
                });
    }
}
