/*
 * Asks the server for the binding details of a third-party identity, sending its id, its platform,
 * a user id and an access token (tag 159). On success code e1000 it passes the response data to
 * setBindMessage. Other server codes show the server message, and failed requests or null parses
 * show a toastByCode message.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CheckBindPresenter extends BasePresenter<CheckBindContract.View> implements CheckBindContract.Presenter {

    private static final String TAG = CheckBindPresenter.class.getSimpleName();

    @Override
    public void getBindMessage(String thirdId, String thirdPlatform, String userId, String accessToken) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        LoginModel.checkBind(mView.context(), CoreConstants.RequestTag.TAG_159, thirdId, thirdPlatform, userId, accessToken,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }
                        // Loading is hidden here before the code or tag is examined, and the
                        // return value is not checked, so every reply that reaches an attached
                        // view clears it.
                        mView.hideLoading();

                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                            if (tag == CoreConstants.RequestTag.TAG_159) {
                                CheckBindResponse response = GsonUtil.fromJson(data, CheckBindResponse.class);

                                // A null parse result still produces a toast, chosen by
                                // toastByCode from the success code.
                                if (response == null) {
                                    toastByCode(code);
                                    return;
                                }

                                if ("e1000".equals(response.getCode())) {
                                    // The data object is handed over without a null check of its
                                    // own.
                                    mView.setBindMessage(response.getData());
                                } else {
                                    mView.toast(response.getMessage());
                                }
                            }
                        } else {
                            // Failure path: the raw data is logged, and the toast text comes from
                            // the code.
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                        }
                    }
                });
    }
}
