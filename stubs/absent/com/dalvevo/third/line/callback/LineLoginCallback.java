package com.dalvevo.third.line.callback;

import com.dalvevo.third.line.bean.LineUserBean;

/**
 * Declaration of the absent line module (compile-only; not built or shipped).
 */
public interface LineLoginCallback {
    void loginSuccess(LineUserBean user);
    void loginFailed(String msg);
    void loginCancel();
}
