/*
 * Line login reports success with a user, failure with a message, or cancellation; token
 * verification reports only whether the token is valid.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.LineUser;

public interface LineContract {

    interface LineLoginCallback {
        void loginSuccess(LineUser user);

        void loginFailed(String msg);

        void loginCancel();
    }

    interface LineVerifyTokenCallback {
        void onVerifyFinish(boolean valid);
    }
}
