/*
 * Sends a password change for an account from its old to its new password (tag 105). On success
 * code e1000 it hands the account and new password back to the view through changeSucceed. Other
 * server codes show the server message, while failed requests and unparseable replies show a toast
 * chosen by toastByCode.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ChangePassPresenter extends BasePresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    private static final String TAG = ChangePassPresenter.class.getSimpleName();

    @Override
    public void change(final String account, String oldPass, final String newPass) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        // Only account and newPass are final, because the callback passes them to changeSucceed;
        // oldPass goes only into the request.
        LoginModel.changePassword(mView.context(), CoreConstants.RequestTag.TAG_105, account, oldPass, newPass,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }

                        // Here the tag is checked before the code, so a failed reply carrying any
                        // tag other than 105 leads to no view call at all.
                        if (tag == CoreConstants.RequestTag.TAG_105) {

                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                // When hideLoading reports false, the reply is dropped before
                                // parsing.
                                if (!mView.hideLoading()) {
                                    return;
                                }

                                BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                                // A null parse result is reported through toastByCode with the
                                // success code, rather than being skipped.
                                if (response == null) {
                                    toastByCode(code);
                                    return;
                                }

                                if ("e1000".equals(response.getCode())) {
                                    mView.changeSucceed(account, newPass);
                                } else {
                                    mView.toast(response.getMessage());
                                }
                            } else {
                                // Failure path: the raw data is logged and the loading state
                                // cleared before the code-based toast.
                                LogUtil.e(TAG, data);
                                mView.hideLoading();
                                toastByCode(code);
                            }
                        }
                    }
                });
    }
}
