package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.TopUpBean;

/**
 * The top-up prompt of the login views. Presenters call either form; a view overrides the one it
 * shows, and a view that shows none keeps these defaults. The message form reaches a view that
 * only takes the bean.
 */
public interface TopUpView {
    default void onTopUp(String msg, boolean isForceUpDate) {
        TopUpBean bean = TopUpBean.createBean();
        bean.setMessage(msg);
        onTopUp(bean);
    }

    default void onTopUp(TopUpBean bean) {
    }
}
