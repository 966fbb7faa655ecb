/*
 * Exit prompt listener: onExit when the exit goes ahead, onCancel when it is dismissed.
 */
package com.dalvevo.template.feature.exit;

/**
 * 退出游戏回调
 */
public interface EsdkExitGameCallback {

    void onExit();

    void onCancel();
}
