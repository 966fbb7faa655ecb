/*
 * Fetches user info either by user id and access token or by session token, with a flag to show
 * loading; the view receives the resulting user info bean.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;

public interface GetUserInfoContract {
    interface Presenter {
        void getUserInfo(String userId, String accessToken, boolean isShowLoading);

        void getUserInfo(String sessionToken, boolean isShowLoading);
    }

    interface View extends BaseView {
        void userInfo(BaseUserInfoResponse.BaseUserInfoBean userInfoBean);
    }
}
