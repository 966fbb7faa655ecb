/*
 * Fetches the user's platform info through LoginModel and hands the parsed result to the attached
 * view. Both getUserInfo overloads follow the same path. Each checks that the view is still
 * attached, may show loading, and sends the request under TAG_236. The callback then re-checks
 * attachment, hides loading if it was shown, parses the body with Gson and passes it to either
 * userInfo or a toast. Each call builds its own callback, so the isShowLoading flag it captures
 * always matches the showLoading done for that same request.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.GetUserInfoContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class GetUserInfoPresenter extends BasePresenter<GetUserInfoContract.View>
        implements GetUserInfoContract.Presenter {

    private static final String TAG = GetUserInfoPresenter.class.getSimpleName();

    /**
     * Sends only the session token. If no view is attached it returns before any request, so mView
     * is never touched while detached.
     */
    @Override
    public void getUserInfo(String sessionToken, boolean isShowLoading) {
        if (isViewDetachView()) return;

        if (isShowLoading) {
            mView.showLoading();
        }
        LoginModel.getUserPlatInfoByUserId(mView.context(), CoreConstants.RequestTag.TAG_236, sessionToken, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                // The view may detach while the request is in flight, so checking again here keeps
                // the callback from calling a detached view.
                if (isViewDetachView()) return;

                // Hiding follows the same flag as showing, so a call made with isShowLoading false
                // never calls hideLoading.
                if (isShowLoading) {
                    mView.hideLoading();
                }
                if (tag == CoreConstants.RequestTag.TAG_236) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                        // A body Gson cannot parse gives null. The toast then uses the transport
                        // code, which on this path is REQUEST_SUCCESS rather than a server error
                        // code.
                        if (response == null) {
                            toastByCode(code);
                            return;
                        }
                        // The server's own code decides the outcome: e1000 passes the data block
                        // to the view, and any other code shows the server's message.
                        if ("e1000".equals(response.getCode())) {
                            mView.userInfo(response.getData());
                        } else {
                            mView.toast(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the other overload, but sends the user id and access token with an empty
     * extra-parameter map.
     */
    @Override
    public void getUserInfo(String userId, String accessToken, boolean isShowLoading) {
        if (isViewDetachView()) return;

        if (isShowLoading) {
            mView.showLoading();
        }
        // Uses the same TAG_236 as the session-token overload, so the tag check in the callback
        // below matches either request.
        LoginModel.getUserPlatInfoByUserId(mView.context(),CoreConstants.RequestTag.TAG_236,userId,accessToken,new HashMap<String, String>(),
                new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (isViewDetachView()) return;

                if (isShowLoading) {
                    mView.hideLoading();
                }
                if (tag == CoreConstants.RequestTag.TAG_236) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                        if (response == null) {
                            toastByCode(code);
                            return;
                        }
                        if ("e1000".equals(response.getCode())) {
                            mView.userInfo(response.getData());
                        } else {
                            mView.toast(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                    }
                }
            }
        });
    }
}
