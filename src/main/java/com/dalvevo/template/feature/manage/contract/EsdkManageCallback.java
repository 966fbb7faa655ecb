/*
 * Receives the results of a user-center session: bind success or failure, session end, messages
 * meant for the game, logout and errors.
 */
package com.dalvevo.template.feature.manage.contract;

public interface EsdkManageCallback {
    /**
     * 绑定成功
     */
    void bindSuccess(String platform, String errorMsg);

    /**
     * 绑定失败
     */
    void bindFailed(String errorMsg);

    /**
     * 管理结束
     */
    void onFinish();

    /**
     * 收到外部消息
     */
    void onCallGame(EsdkManageGameMessageEntity messageEntity);

    void onLogout();

    void onError(String errorMsg);

}
