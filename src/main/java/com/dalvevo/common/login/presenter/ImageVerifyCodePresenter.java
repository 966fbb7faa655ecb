/*
 * Requests an image captcha for an account and passes the image bytes to the view. getCaptcha
 * sends the request under TAG_213 with one lazily created callback that every call reuses. On
 * success the hex-string body is turned into a byte array for loadCaptcha; on failure loading is
 * hidden and a toast is shown from the transport code.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.contract.ImageVerifyCodeContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

public class ImageVerifyCodePresenter extends BasePresenter<ImageVerifyCodeContract.View>
        implements ImageVerifyCodeContract.Presenter{

    private static final String TAG = ImageVerifyCodePresenter.class.getSimpleName();

    private ModelCallback mCallback;

    /**
     * Builds the callback on first use and caches it in mCallback, so repeated captcha requests
     * share one instance.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    if (isViewDetachView()) return;

                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // An empty body or a different tag leads to no view call at all, even
                        // though the request succeeded.
                        if (!TextUtils.isEmpty(data) && tag == CoreConstants.RequestTag.TAG_213) {
                            mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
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
    public void getCaptcha(String account) {
        if (isViewDetachView()) return;
        LoginModel.imageVerifyCode(mView.context(), account, CoreConstants.RequestTag.TAG_213, getCallback());
    }
}
