/*
 * Runs a forgotten-password flow. emailPhoneMessage looks the account up (tag 114) so the view can
 * act on its binding state, and changePassword then sets a new password using a verification code
 * (tag 116). Both requests share one callback, built lazily in getCallback and dispatched on the
 * tag. It captures no per-call arguments, which is why one instance can serve both. Success code
 * e1000 leads to handleBindState with the whole response, or to changeSucceed; other codes show
 * the server message.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.ForgotPasswordContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordContract.View> implements ForgotPasswordContract.Presenter {

    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();

    /**
     * Built on first use and kept for the presenter's lifetime; only getCallback reads or sets it.
     */
    private ModelCallback mCallback;

    private ModelCallback getCallback() {
        // The first call builds the instance, and later calls return the same one for either
        // request.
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

                    // The code is tested before the tag, so a failure for either request is
                    // handled alike. A success reply with a tag other than 114 or 116 leads to no
                    // view call.
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                        if (tag == CoreConstants.RequestTag.TAG_114) {
                            if (!mView.hideLoading()) {
                                return;
                            }

                            BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                            if (response != null && "e1000".equals(response.getCode())) {
                                // The whole response is passed, not just its data, so the view
                                // reads the bind state from it.
                                mView.handleBindState(response);
                            } else if (response != null) {
                                mView.toast(response.getMessage());
                            }
                        } else if (tag == CoreConstants.RequestTag.TAG_116) {
                            if (!mView.hideLoading()) {
                                return;
                            }

                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                            if (response != null && "e1000".equals(response.getCode())) {
                                mView.changeSucceed();
                            } else if (response != null) {
                                mView.toast(response.getMessage());
                            }
                        }

                    } else {
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void emailPhoneMessage(String account) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        // The tag 114 set here is what the shared callback uses to choose the user-info branch.
        LoginModel.getUserInfoByUserName(mView.context(), CoreConstants.RequestTag.TAG_114, account, getCallback());
    }

    @Override
    public void changePassword(String account, String password, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        // verifyCode is passed before password, the reverse of this method's own parameter order.
        // Tag 116 routes the reply to the password-change branch.
        LoginModel.changePasswordByVerifyCode(mView.context(), CoreConstants.RequestTag.TAG_116, account, verifyCode,
                password, getCallback());
    }

}
