package com.dalvevo.common.login.contract;

/**
 * Called once the SDK has cleared the login.
 */
public interface LogoutListener {
    void afterLogout();
}
