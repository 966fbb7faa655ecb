/*
 * Callback types for Weibo login and sharing; failures carry an int code and a message, and only
 * sharing reports cancellation.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.WeiboUser;

public interface WeiboContract {

    interface LoginCallback {
        void onSuccess(WeiboUser user);

        void onFail(int code, String msg);
    }

    interface ShareCallback {
        void onSuccess();

        void onFail(int code, String msg);

        void onCanceled();
    }
}
