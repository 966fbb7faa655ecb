package com.talnora.platform.login.comm.callback;

/**
 * Called once the SDK has logged the account out.
 */
public interface EfunLogoutListener {

    void afterLogout();
}
