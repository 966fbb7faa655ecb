/*
 * Pairs a presenter that runs three session-token checks (user info, VIP alert and new-device
 * login) with a view that receives each response. Each answer comes back under the same method
 * name as its request, so the presenter's getUserInfo is answered by the view's getUserInfo with
 * the user info bean.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.NewDeviceLoginResponse;
import com.dalvevo.common.login.bean.VipAlertResponse;

public interface CheckUserInfoContract {
    interface Presenter {
        /**
         * isShowLoading decides whether the loading indicator shows while the request runs.
         */
        void getUserInfo(String sessionToken, boolean isShowLoading);

        void checkVipAlert(String sessionToken);

        void checkNewDeviceLogin(String sessionToken);
    }

    interface View extends BaseView {
        void getUserInfo(BaseUserInfoResponse.BaseUserInfoBean userInfoBean);

        void checkVipAlert(VipAlertResponse vipAlertResponse);

        void checkNewDeviceLogin(NewDeviceLoginResponse newDeviceLoginResponse);
    }
}
