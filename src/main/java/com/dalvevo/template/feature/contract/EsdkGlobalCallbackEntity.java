/*
 * Lazy singleton: the private constructor blocks outside creation, and getInstance builds the
 * instance on its first call, then returns that same object.
 */
package com.dalvevo.template.feature.contract;

/**
 * 全局回调（单例），由 FeatureTemplate.setGlobalCallback 交给退出与直播模块
 */
public class EsdkGlobalCallbackEntity {
    private static EsdkGlobalCallbackEntity mInstance;

    private EsdkGlobalCallbackEntity() {
    }

    public static EsdkGlobalCallbackEntity getInstance() {
        if (mInstance == null) {
            mInstance = new EsdkGlobalCallbackEntity();
        }
        return mInstance;
    }
}
