package com.dalvevo.common.feature.splash.contract;

/**
 * Start and end of the splash screen.
 */
public interface SplashCallBack {
    void onStartSplash();

    void onEndSplash();
}
