package com.dalvevo.template.pf.contract;

/**
 *  视屏 回调
 */

public interface EsdkVideoCallback {

    /**
     * 页面退出时
     */
    void onClosed();
}
