/*
 * Inherit code listener; both success and failure hand back a string.
 */
package com.dalvevo.template.feature.manage.contract;

/**
 * 获取继承码回调
 */
public interface EsdkGetInheritCodeCallback {

    void onSuccess(String code);

    void onFailed(String code);
}
