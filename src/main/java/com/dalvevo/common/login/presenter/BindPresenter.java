/*
 * Sends a new-device binding request (tag 239) with a session token and a chosen verification
 * type, name and code, then routes the reply to the view. A success code leads to bindSucceed,
 * eaa081 leads to showBehavior with the transfer URL from the response data, and any other code
 * shows the server message as a short toast.
 */
package com.dalvevo.common.login.presenter;

import android.widget.Toast;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.NewDeviceLoginResponse;
import com.dalvevo.common.login.contract.BindContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BindPresenter extends BasePresenter<BindContract.View> implements BindContract.Presenter {

    private static final String TAG = BindPresenter.class.getSimpleName();

    @Override
    public void bindNewDevice(String sessionToken, String verifyType, String verifyName, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }

        // The loading state shown here is cleared in the callback, on both the success and failure
        // paths.
        mView.showLoading();
        LoginModel.bindNewDevice(mView.context(), CoreConstants.RequestTag.TAG_239, sessionToken, verifyType, verifyName, verifyCode,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                            if (tag == CoreConstants.RequestTag.TAG_239) {
                                // When hideLoading reports false, the reply is dropped before
                                // parsing.
                                if (!mView.hideLoading()) {
                                    return;
                                }

                                NewDeviceLoginResponse response = GsonUtil.fromJson(data, NewDeviceLoginResponse.class);

                                // A null parse result ends the callback with no toast or view
                                // call.
                                if (response != null) {
                                    if("e1000".equals(response.getCode())) { // 绑定成功
                                        mView.bindSucceed(response.getMessage());
                                    }else if("eaa081".equals(response.getCode())) { //行为码
                                        mView.showBehavior(response.getData().getTransferURL());
                                    }else {
                                        // This branch builds the Toast directly from
                                        // mView.context() with LENGTH_SHORT instead of going
                                        // through mView.toast.
                                        Toast.makeText(mView.context(),response.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // On a failed request, the raw data is logged and the toast text comes
                            // from toastByCode.
                            LogUtil.e(TAG, data);
                            mView.hideLoading();
                            toastByCode(code);
                        }
                    }
                });
    }
}
