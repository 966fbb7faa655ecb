/*
 * Outcome of a share request; success and failure each carry one message string.
 */
package com.dalvevo.template.share.contract;

/**
 * 分享回调
 */
public interface EsdkShareCallback {

    void onSuccess(String message);

    void onFail(String message);
}
