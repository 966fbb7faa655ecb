/*
 * Fetches and sends extra user data through LoginModel for the attached view. getUserIcon requests
 * TAG_119 and passes the icon from the parsed UserExpand to the view. bindUserInfo sends a name,
 * password and data under TAG_183 and shows the server message when the code is not e1000. Neither
 * method shows or hides loading, and each callback drops replies once the view has detached.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.UserExpand;
import com.dalvevo.common.login.contract.UserExpandContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class UserExpandPresenter extends BasePresenter<UserExpandContract.View> implements UserExpandContract.Presenter {
    private static final String TAG = "UserExpandPresenter";

    @Override
    public void getUserIcon(String accessToken, String userId) {
        if (isViewDetachView()) {
            return;
        }

        // Note the argument order: userId comes before accessToken here, the reverse of this
        // method's own parameters.
        LoginModel.userExpand(mView.context(), CoreConstants.RequestTag.TAG_119, userId, accessToken, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (isViewDetachView()) {
                    return;
                }
                // State is checked before tag, so any failed request toasts by code whatever its
                // tag, while a success with another tag does nothing.
                if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                    if (CoreConstants.RequestTag.TAG_119 == tag) {
                        UserExpand userExpand = GsonUtil.fromJson(data, UserExpand.class);
                        // Each step of the chain may be missing. setUserIcon is called only when
                        // the response, its data and a non-empty icon are all present.
                        if (userExpand != null && userExpand.getData() != null && !TextUtils.isEmpty(userExpand.getData().getIcon())) {
                            mView.setUserIcon(userExpand.getData().getIcon());
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    toastByCode(code);
                }
            }
        });
    }

    @Override
    public void bindUserInfo(String userName, String password, String data) {
        if (isViewDetachView()) {
            return;
        }
        // The callback's own data parameter shadows this method's data argument, so inside the
        // callback data is the response body.
        LoginModel.bindUserInfo(mView.context(), CoreConstants.RequestTag.TAG_183, userName, password, data, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (isViewDetachView()) {
                    return;
                }
                if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                    if (CoreConstants.RequestTag.TAG_183 == tag) {
                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                        // A null parse result is ignored silently.
                        if (response != null) {
                            // A successful bind shows nothing. Only a non-e1000 code surfaces, as
                            // a toast of the server message.
                            if (!"e1000".equals(response.getCode())) {
                                mView.toast(response.getMessage());
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    toastByCode(code);
                }
            }
        });
    }
}
