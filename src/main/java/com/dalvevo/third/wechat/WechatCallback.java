/*
 * Listener interfaces that the entry activities call with WeChat results: share, login and pay
 * each report success or a failure code with text, and share also reports cancellation.
 */
package com.dalvevo.third.wechat;

public interface WechatCallback {

    interface ShareCallback {
        void onSuccess();

        void onCanceled();

        void onFail(int errCode, String errDesc);
    }

    interface LoginCallback {
        void onSuccess(WechatUser wechatUser);

        void onFail(int errCode, String errDesc);
    }

    interface PayCallback {
        void onSuccess();

        void onFail(int errCode, String errDesc);
    }
}
