package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.CheckBindResponse;

/**
 * Contract for asking whether a device or third-party id is bound to an account.
 */
public interface CheckBindContract {
    interface Presenter {
        void getBindMessage(String thirdId, String thirdPlatform, String userId, String accessToken);
    }

    interface View extends BaseView {
        void setBindMessage(CheckBindResponse.CheckBindBean bean);
    }
}
