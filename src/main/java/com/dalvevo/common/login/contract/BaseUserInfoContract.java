package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * Contract for reading an account's base facts (email, phone, bound platforms) by its name.
 */
public interface BaseUserInfoContract {
    interface Presenter {
        void getBaseUserInfo(String account);
    }

    interface View extends BaseView {
        void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean);
    }
}
