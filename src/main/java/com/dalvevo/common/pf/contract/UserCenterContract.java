package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.bean.RedPointTaskBean;

/**
 * Contract for the user center: remote config, user info and red-point badges.
 */
public interface UserCenterContract {

    interface Presenter {

        void getRemoteConfig(String tag);

        void getUserInfo(String tag, String token, String version);

        void getRedPointTask(String tag, String token);

        void getRedPoint(String tag, String token, String location);

    }

    interface View extends BaseView {

        void setRemoteConfig(Info info);

        /**
         * Carries the info and an error text side by side instead of a parsed bean.
         */
        void setUserInfo(String tag, String info, String errInfo);

        void setRedPointTask(RedPointTaskBean redPointTaskBean);

        void setRedPoint(RedPointBean redPointBean);

    }
}
