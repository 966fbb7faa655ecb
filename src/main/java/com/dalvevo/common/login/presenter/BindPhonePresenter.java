/*
 * Drives a phone-binding screen through a two-step check and then the binding request itself.
 * verify first looks the account up (tag 110). If the returned user data shows it is already
 * linked with a telephone, the view is told that number. Otherwise bindCount asks how many
 * accounts hold the phone (tag 111), and the view gets either verifySucceed or otherAccountBound.
 * bind and bindPhoneWithUid then send the phone and verification code: one is keyed by account and
 * password, the other by uid and access token, and both report through phoneBindSucceed. Every
 * callback rechecks that the view is attached, because the reply arrives after the request was
 * sent.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.BindCountResponse;
import com.dalvevo.common.login.contract.BindPhoneContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    private static final String TAG = BindPhonePresenter.class.getSimpleName();

    @Override
    public void verify(final String account, final String password, final String phone) {
        // Returns before showLoading, so mView is only used while attached.
        if (isViewDetachView()) {
            return;
        }
        // The loading state stays up until a callback branch calls hideLoading. On the path into
        // bindCount it is hidden and then shown again for the second request.
        mView.showLoading();

        // Only account goes into this lookup. phone is captured by the callback so that bindCount
        // can be called with it later.
        LoginModel.getUserInfoByUserName(mView.context(), CoreConstants.RequestTag.TAG_110, account, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // The reply can come after the screen is gone, so the attachment check is repeated
                // before mView is touched.
                if (isViewDetachView()) {
                    return;
                }

                // The request code is tested before the tag, so a failed request always reaches
                // the else branch, whatever its tag.
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                    if (tag == CoreConstants.RequestTag.TAG_110) {
                        // When hideLoading reports false, the reply is dropped without parsing and
                        // no view method follows.
                        if (!mView.hideLoading()) {
                            return;
                        }

                        // Both branches below test for null, so if parsing yields null, nothing
                        // further is shown.
                        BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                        if (response != null && "e1000".equals(response.getCode())) {
                            // All three conditions must hold for the account to count as already
                            // bound: data present, isBindEfun true and a non-empty telephone. For
                            // example, isBindEfun true with an empty telephone still falls through
                            // to bindCount.
                            if (response.getData() != null && response.getData().isBindEfun() && !TextUtils.isEmpty(response.getData().getTelephone())) {
                                mView.phoneBound(response.getData().getTelephone());
                            } else {
                                bindCount(account, phone);
                            }
                        } else if (response != null) {
                            // Any code other than e1000 shows the server's own message.
                            mView.toast(response.getMessage());
                        }
                    }
                } else {
                    // On a failed request, the raw data is logged as an error and toastByCode
                    // picks the text from the code.
                    LogUtil.e(TAG, data);
                    mView.hideLoading();
                    toastByCode(code);
                }
            }
        });
    }

    /**
     * Second step of verify, called only from its success branch with the same account and phone.
     */
    private void bindCount(final String account, final String phone) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        // The phone is sent together with an empty string as the second value.
        LoginModel.bindCount(mView.context(), CoreConstants.RequestTag.TAG_111, phone, "", new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                    if (tag == CoreConstants.RequestTag.TAG_111) {
                        if (!mView.hideLoading()) {
                            return;
                        }

                        BindCountResponse response = GsonUtil.fromJson(data, BindCountResponse.class);

                        if (response != null && "e1000".equals(response.getCode())) {
                            // A phone count of 0 or less means verification passes. A count of 1
                            // or more, or missing data, sends the phone to otherAccountBound; for
                            // example, phoneCount 2 leads to otherAccountBound(phone).
                            if (response.getData() != null && response.getData().getPhoneCount() <= 0) {
                                mView.verifySucceed();
                            }else {
                                mView.otherAccountBound(phone);
                            }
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
        });
    }

    @Override
    public void bind(final String account, final String password, final String phone, final String verifyCode) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        LoginModel.bindPhone(mView.context(), CoreConstants.RequestTag.TAG_113, account, password, phone, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                    if (tag == CoreConstants.RequestTag.TAG_113) {
                        if (!mView.hideLoading()) {
                            return;
                        }

                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                        if (response != null && "e1000".equals(response.getCode())) {
                            // The success message text from the server is passed through to the
                            // view instead of a fixed string.
                            mView.phoneBindSucceed(response.getMessage());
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
        });
    }

    @Override
    public void bindPhoneWithUid(final String uid, final String accessToken, final String phone, final String verifyCode) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        // Same flow as bind but keyed by uid and accessToken, under its own tag 112.
        LoginModel.bindPhoneWithUid(mView.context(), CoreConstants.RequestTag.TAG_112, uid, accessToken, phone, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                    // Only a reply carrying tag 112 is parsed; replies under other tags fall
                    // through without any view call.
                    if (tag == CoreConstants.RequestTag.TAG_112) {
                        if (!mView.hideLoading()) {
                            return;
                        }

                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                        if (response != null && "e1000".equals(response.getCode())) {
                            mView.phoneBindSucceed(response.getMessage());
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
        });
    }
}
