/*
 * Binds a third-party sign-in identity through two requests, each with its own one-off callback
 * instead of a shared one. bind links the identity to account credentials, and bindThirdPlatform
 * links it using a partner value and a session token. Each callback stops once the view has
 * detached or when the tag is not the expected one, and goes on only if hideLoading returns true.
 * It then parses the body and maps its code to bindSucceed or bindFailed.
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

public class PlatformThirdBindPresenter extends BasePresenter<ThirdBindContract.View>
        implements ThirdBindContract.Presenter {

    private static final String TAG = "PlatformThirdBindPresenter";

    @Override
    public void bind(String thirdPlatform, String thirdId, String account, String password, String email,
                     String mobile, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.platformBindEfunAccount(mView.context(), CoreConstants.RequestTag.TAG_104, thirdPlatform, thirdId,
                account, password, email, mobile, verifyCode, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }
                        // The tag is checked again, so this callback acts only on a response that
                        // carries TAG_104.
                        if (tag == CoreConstants.RequestTag.TAG_104) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                ThirdBindResponse response = GsonUtil.fromJson(data, ThirdBindResponse.class);
                                // When the body does not parse, toastByCode gets the success code
                                // that was just matched, and neither bindSucceed nor bindFailed is
                                // called.
                                if (response == null) {
                                    toastByCode(code);
                                    return;
                                }
                                if ("e1000".equals(response.getCode())) {
                                    // account and password are taken from the method parameters
                                    // and handed back to the view on success.
                                    mView.bindSucceed(response.getMessage(), account, password);
                                } else {
                                    mView.bindFailed(response.getMessage());
                                }
                            } else {
                                // A transport failure only logs and shows a toast; bindFailed is
                                // not called on this path.
                                LogUtil.e(TAG, data);
                                toastByCode(code);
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
        // The session token goes in the extra-parameter map under the key "sessionToken". The two
        // empty strings after thirdId leave those arguments blank.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionToken", sessionToken);
        mView.showLoading();
        LoginModel.platformBindThird(mView.context(), CoreConstants.RequestTag.TAG_140, thirdPlatform, thirdId, "",
                "", partner, map, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }
                        if (tag == CoreConstants.RequestTag.TAG_140) {
                            if (!mView.hideLoading()) {
                                return;
                            }
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                ThirdBindResponse response = GsonUtil.fromJson(data, ThirdBindResponse.class);
                                if (response == null) {
                                    toastByCode(code);
                                    return;
                                }
                                if ("e1000".equals(response.getCode())) {
                                    // This flow has no credentials, so the view gets an empty
                                    // account and an empty password.
                                    mView.bindSucceed(response.getMessage(), "", "");
                                } else {
                                    mView.bindFailed(response.getMessage());
                                }
                            } else {
                                LogUtil.e(TAG, data);
                                toastByCode(code);
                                // Unlike bind, a transport failure here also calls bindFailed,
                                // with the raw response data as the message.
                                mView.bindFailed(data);
                            }
                        }
                    }
                });
    }
}
