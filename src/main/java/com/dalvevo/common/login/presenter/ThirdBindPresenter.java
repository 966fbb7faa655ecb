/*
 * Sends two kinds of third-party binding requests through LoginModel and reports the outcome to
 * the attached view. bind links a third-party id to an account, using a password, email, phone and
 * verification code, under TAG_104. bindThirdPlatform binds a platform with a partner and a
 * session token under TAG_140. Each request gets its own anonymous callback. The callback drops
 * replies after detach, hides loading, parses a ThirdBindResponse and calls bindSucceed when the
 * code is e1000 or bindFailed otherwise.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.ThirdBindResponse;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class ThirdBindPresenter extends BasePresenter<ThirdBindContract.View> implements ThirdBindContract.Presenter {
    private static final String TAG = ThirdLoginPresenter.class.getSimpleName();

    @Override
    public void bind(String thirdPlatform, String thirdId, final String account, final String password, String email, String phone, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.thirdAccountBind(mView.context(), CoreConstants.RequestTag.TAG_104, thirdPlatform, thirdId, account, password, email, phone, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int state, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + state);
                LogUtil.d(TAG, "data: " + data);

                // A reply that arrives after detach is dropped before mView is used.
                if (isViewDetachView()) {
                    return;
                }
                // hideLoading is called only after the tag matches. A reply with another tag
                // leaves the loading state untouched.
                if (CoreConstants.RequestTag.TAG_104 == tag) {
                    if (!mView.hideLoading()) {
                        return;
                    }
                    if (CoreConstants.RequestState.REQUEST_SUCCESS == state) { // 请求成功
                        ThirdBindResponse response = GsonUtil.fromJson(data, ThirdBindResponse.class);
                        // If the body does not parse, the toast is picked by state, which is the
                        // success state at this point, and neither bindSucceed nor bindFailed
                        // runs.
                        if (response == null) {
                            toastByCode(state);
                            return;
                        }
                        // Only e1000 counts as a successful bind. Any other code, including a null
                        // one, sends the server message to bindFailed.
                        if ("e1000".equals(response.getCode())) {
                            mView.bindSucceed(response.getMessage(), account, password);
                        } else {
                            mView.bindFailed(response.getMessage());
                        }
                    } else {
                        // On a failed request this method only logs and toasts. Unlike
                        // bindThirdPlatform, it does not call bindFailed.
                        LogUtil.e(TAG, data);
                        toastByCode(state);

                    }
                }
            }
        });
    }

    @Override
    public void bindThirdPlatform(String thirdPlatform, String thirdId, String partner, String sessionToken) {
        if (isViewDetachView()) {
            return;
        }
        // A new map is built for every call, so each request carries just the session token.
        HashMap<String, String> params = new HashMap<>();
        // The session token travels in the params map rather than as its own argument.
        params.put("sessionToken", sessionToken);
        mView.showLoading();
        LoginModel.bindThirdPlatform(mView.context(), CoreConstants.RequestTag.TAG_140, thirdPlatform, thirdId, "", "", partner, params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (isViewDetachView()) {
                    return;
                }
                if (CoreConstants.RequestTag.TAG_140 == tag) {
                    if (!mView.hideLoading()) {
                        return;
                    }
                    if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                        ThirdBindResponse response = GsonUtil.fromJson(data, ThirdBindResponse.class);
                        if (response == null) {
                            toastByCode(code);
                            return;
                        }
                        if ("e1000".equals(response.getCode())) {
                            // No credentials are involved in this bind, so bindSucceed receives an
                            // empty account and password.
                            mView.bindSucceed(response.getMessage(), "", "");
                        } else {
                            mView.bindFailed(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                        // The raw response text, not a parsed message, is passed to bindFailed
                        // here.
                        mView.bindFailed(data);
                    }
                }
            }
        });
    }
}
