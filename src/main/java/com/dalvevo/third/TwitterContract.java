/*
 * Twitter login and share callbacks; sharing adds a cancelled outcome beside success and failure,
 * each of which carries a message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.TwitterUser;

public interface TwitterContract {

    interface LoginCallback {
        void onSuccess(TwitterUser user);

        void onFail(String msg);
    }

    interface ShareCallback {
        void onSuccess(String msg);

        void onFail(String msg);

        void onCanceled();
    }
}
