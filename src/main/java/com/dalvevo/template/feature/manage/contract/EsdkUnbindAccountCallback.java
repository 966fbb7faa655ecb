/*
 * Unbind listener: success gives a message, failure an error string.
 */
package com.dalvevo.template.feature.manage.contract;

/**
 * 第三方解绑账号回调
 */
public interface EsdkUnbindAccountCallback {

    void unbindSuccess(String message);

    void unbindFailed(String error);
}
