/*
 * Declares the presenter and view for a user center that loads a remote config entry, user info
 * and two kinds of red-point data. Three of the four results arrive as parsed beans; user info
 * arrives as separate strings.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.bean.RedPointTaskBean;

public interface UserCenterContract {

    interface Presenter {

        void getRemoteConfig(String configKey);

        void getUserInfo(String userId, String sign, String timestamp);

        /**
         * getRedPointTask and getRemoteConfig take no sign or timestamp, unlike getUserInfo and
         * getRedPoint.
         */
        void getRedPointTask(String userId, String roleId);

        void getRedPoint(String userId, String sign, String timestamp);

    }

    interface View extends BaseView {

        void setRemoteConfig(Info info);

        /**
         * Carries the login type, account name and icon as three strings instead of a parsed bean.
         */
        void setUserInfo(String loginType, String accountName, String icon);

        void setRedPointTask(RedPointTaskBean redPointTaskBean);

        void setRedPoint(RedPointBean redPointBean);

    }
}
