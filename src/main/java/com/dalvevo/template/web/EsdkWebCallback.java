/*
 * Carries no data: its one method only signals that the popup closed.
 */
package com.dalvevo.template.web;

/**
 * 网页弹窗关闭回调
 */
public interface EsdkWebCallback {

    void onClose();
}
