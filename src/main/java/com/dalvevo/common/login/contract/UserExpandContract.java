package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for the extended user data: the avatar, and binding extra user info.
 */
public interface UserExpandContract {
    interface Presenter {
        void getUserIcon(String accessToken, String userId);

        void bindUserInfo(String userName, String password, String data);
    }

    interface View extends BaseView {
        void setUserIcon(String icon);
    }
}
