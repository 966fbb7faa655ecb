package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for linking a third-party identity to an existing account, or attaching a platform to
 * the current one.
 */
public interface ThirdBindContract {
    interface Presenter {
        void bind(String thirdId, String thirdPlatform, String userName, String password,
                  String code, String extData, String runId);

        void bindThirdPlatform(String thirdId, String thirdPlatform, String accessToken, String extData);
    }

    interface View extends BaseView {
        void bindSucceed(String thirdParty, String thirdId, String userName);

        void bindFailed(String msg);
    }
}
