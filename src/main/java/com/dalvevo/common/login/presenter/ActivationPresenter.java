/*
 * Submits an invite code to activate the user and shows a loading state around the request.
 * activation() shows loading, then calls LoginModel.preheatUsers with tag TAG_118, and the
 * callback hides loading before acting on the reply. A response code of "e1000" toasts the server
 * message and then calls activationSucceed, while any other non-empty code only toasts the
 * message.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.ActivationContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ActivationPresenter extends BasePresenter<ActivationContract.View> implements ActivationContract.Presenter {

    private static final String TAG = "ActivationPresenter";

    @Override
    public void activation(String inviteCode) {
        if (isViewDetachView()) {
            return;
        }

        // Loading is shown only after the detach check, and both the success and the error
        // branches of the callback call hideLoading.
        getView().showLoading();
        LoginModel.preheatUsers(getView().context(), CoreConstants.RequestTag.TAG_118, inviteCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    switch (tag) {
                        case CoreConstants.RequestTag.TAG_118:
                            // The boolean from hideLoading gates the rest: when it returns false,
                            // the reply is dropped with no toast and no success call.
                            if (!getView().hideLoading()) {
                                return;
                            }
                            BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
                            // A null parse or an empty code gives no feedback at all, although
                            // loading has already been hidden.
                            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getCode())) {
                                if ("e1000".equals(baseResponse.getCode())) {
                                    getView().toast(baseResponse.getMessage());
                                    getView().activationSucceed();
                                } else {
                                    getView().toast(baseResponse.getMessage());
                                }
                            }
                            break;
                    }
                } else {
                    LogUtil.e(TAG, data);
                    // Here the result of hideLoading is ignored, so the error toast appears either
                    // way.
                    getView().hideLoading();
                    toastByCode(code);
                }
            }
        });
    }
}
