package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for asking whether an account name is already registered.
 */
public interface AccountExistedContract {
    interface Presenter {
        void isExisted(String account);
    }

    interface View extends BaseView {
        void setExisted(boolean existed);
    }
}
