package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * The game's side of a login: the result, a failure text, or the user closing the screen.
 */
public interface LoginListener {
    void onSuccess(LoginResultBean bean);

    void onFail(String msg);

    void onCancel();
}
