/*
 * Callback types for WeChat sharing, login and payment; each failure carries an int code and a
 * message, and only sharing has a cancel path.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.WechatPayResult;
import com.dalvevo.third.bean.WechatUser;

public interface WechatContract {

    interface ShareCallback {
        void onSuccess();

        void onFail(int code, String msg);

        void onCanceled();
    }

    interface LoginCallback {
        void onSuccess(WechatUser user);

        void onFail(int code, String msg);
    }

    interface PayCallback {
        void onSuccess(WechatPayResult result);

        void onFail(int code, String msg);
    }
}
