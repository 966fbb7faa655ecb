/*
 * QQ login and share callbacks; failures carry an integer code beside the message, and sharing can
 * also end cancelled.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.QqUser;

public interface QqContract {

    interface LoginCallback {
        void onSuccess(QqUser user);

        void onFail(int code, String msg);
    }

    interface ShareCallback {
        void onSuccess(String msg);

        void onFail(int code, String msg);

        void onCanceled();
    }
}
