package com.dalvevo.common.login.contract;

/**
 * Callbacks for account binding and logout, split into a success path carrying the bound account
 * and uid and a failure path carrying only a message.
 */
public interface AccountManagerListener {
    /**
     * 绑定成功
     *
     * @param account 绑定的账号
     * @param uid     绑定的uid
     */
    void bindSuccess(String account, String uid);

    /**
     * 绑定失败
     */
    void bindFailed(String errorMsg);

    /**
     * 退出登录
     */
    void logout();
}
