/*
 * Splash listener with one hook at splash start and one at its end.
 */
package com.dalvevo.template.feature.contract;

/**
 * 启动页回调
 */
public interface EsdkSplashCallback {

    void onStartSplash();

    void onEndSplash();
}
