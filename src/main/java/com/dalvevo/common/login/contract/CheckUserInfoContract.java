package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.NewDeviceLoginResponse;
import com.dalvevo.common.login.bean.VipAlertResponse;

/**
 * Contract for post-login checks: user info, VIP alert and new-device login, each answered by its
 * own View method.
 */
public interface CheckUserInfoContract {
    interface Presenter {
        /**
         * hasNewDevice is passed through so the user-info request can reflect a pending new-device
         * confirmation.
         */
        void getUserInfo(String userId, boolean hasNewDevice);

        void checkVipAlert(String userId);

        void checkNewDeviceLogin(String userId);
    }

    interface View extends BaseView {
        void getUserInfo(BaseUserInfoResponse.BaseUserInfoBean userInfoBean);

        void checkVipAlert(VipAlertResponse vipAlertResponse);

        void checkNewDeviceLogin(NewDeviceLoginResponse newDeviceLoginResponse);
    }
}
