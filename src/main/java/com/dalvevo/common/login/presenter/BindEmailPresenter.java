/*
 * Handles email binding: checking whether a user name already has a bound email, binding by user
 * name and password, binding by uid and access token, and rebinding by user id. Each method shows
 * loading and sends one LoginModel request under its own tag. Its callback parses the JSON with
 * GsonUtil, calls a view success method on code "e1000" and toasts the server message on any other
 * code. Network failures hide loading and toast a message chosen by the failure code.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BindEmailPresenter extends BasePresenter<BindEmailContract.View> implements BindEmailContract.Presenter {
    private static final String TAG = BindEmailPresenter.class.getSimpleName();

    @Override
    public void verify(String userName, String pwd, String email) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Looks up the user's info by userName under TAG_106; the answer decides between
        // emailBinded and verifySucceed.
        LoginModel.getUserInfoByUserName(mView.context(), CoreConstants.RequestTag.TAG_106, userName, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Results that arrive after the view detached are dropped.
                if(isViewDetachView()) {
                    return;
                }
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    if (tag == CoreConstants.RequestTag.TAG_106) {
                        // When hideLoading returns false the result is ignored; a success under a
                        // different tag returns with loading still shown.
                        if(!mView.hideLoading()) {
                            return;
                        }
                        BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                        // If parsing yields null, the user sees nothing beyond loading being
                        // hidden.
                        if (response != null) {
                            if ("e1000".equals(response.getCode())) {
                                // emailBinded needs all three: data present, isBindEfun true and a
                                // non-empty email. For example, isBindEfun true with an empty
                                // email falls through to verifySucceed.
                                if (response.getData() != null && response.getData().isBindEfun() && !TextUtils.isEmpty(response.getData().getEmail())) {
                                    mView.emailBinded(response.getData().getEmail());
                                } else {
                                    mView.verifySucceed();
                                }
                            } else {
                                mView.toast(response.getMessage());
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    // On failure hideLoading's result is not checked, so the code toast always
                    // follows.
                    mView.hideLoading();
                    toastByCode(code);
                }
            }
        });
    }

    @Override
    public void bind(String userName, String pwd, String email, String verifyCode) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Sends user name, password, email and verification code under TAG_108; on success the
        // server message goes to emailBindSucceed.
        LoginModel.bindEmail(mView.context(), CoreConstants.RequestTag.TAG_108, userName, pwd, email, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if(isViewDetachView()) {
                    return;
                }
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    if (tag == CoreConstants.RequestTag.TAG_108) {
                        if(!mView.hideLoading()) {
                            return;
                        }
                        // Parsed as the plain BaseResponse because only the code and message are
                        // read.
                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                        if (response != null) {
                            if ("e1000".equals(response.getCode())) {
                                mView.emailBindSucceed(response.getMessage());
                            } else {
                                mView.toast(response.getMessage());
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    mView.hideLoading();
                    toastByCode(code);
                }
            }
        });
    }

    @Override
    public void bindEmailWithUid(String uid, String accessToken, String email, String verifyCode) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Binds by uid and access token instead of credentials, under TAG_107, with the same
        // result handling as bind.
        LoginModel.bindEmailWithUid(mView.context(), CoreConstants.RequestTag.TAG_107, uid, accessToken, email, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if(isViewDetachView()) {
                    return;
                }
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    if (tag == CoreConstants.RequestTag.TAG_107) {
                        if(!mView.hideLoading()) {
                            return;
                        }
                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                        if (response != null) {
                            if ("e1000".equals(response.getCode())) {
                                mView.emailBindSucceed(response.getMessage());
                            } else {
                                mView.toast(response.getMessage());
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    mView.hideLoading();
                    toastByCode(code);
                }
            }
        });
    }

    /**
     * Binds email to the account of userId in place of its old one. Success is reported through
     * the same emailBindSucceed call.
     */
    @Override
    public void rebindEmail(String userId, String email, String verifyCode) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Sent under TAG_247, and the callback acts only on successes carrying that tag.
        LoginModel.rebindEmail(mView.context(), CoreConstants.RequestTag.TAG_247, userId, email, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if(isViewDetachView()) {
                    return;
                }
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    if (tag == CoreConstants.RequestTag.TAG_247) {
                        if(!mView.hideLoading()) {
                            return;
                        }
                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                        if (response != null) {
                            if ("e1000".equals(response.getCode())) {
                                mView.emailBindSucceed(response.getMessage());
                            } else {
                                mView.toast(response.getMessage());
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    mView.hideLoading();
                    toastByCode(code);
                }
            }
        });
    }
}
