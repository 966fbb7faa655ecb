package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.ManageGameMessageBean;

/**
 * Events of the account-management pages for the game.
 */
public interface ManageListener {
    void onCallGame(ManageGameMessageBean messageBean);

    void onFinish();

    void onLogout();
}
