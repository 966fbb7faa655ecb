/*
 * Groups two callback interfaces that report login and share outcomes: success, or failure with a
 * message string.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.KakaoUser;

public interface KakaoContract {

    interface LoginCallback {
        void loginSuccess(KakaoUser user);

        void loginFailed(String msg);
    }

    interface ShareCallback {
        void shareSuccess();

        void shareFailed(String msg);
    }
}
