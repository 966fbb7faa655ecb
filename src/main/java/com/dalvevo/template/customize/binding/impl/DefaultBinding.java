/*
 * Rejects every binding request: each of the three operations reports failure with one fixed
 * message saying the current region is not supported. With a null callback it does nothing, not
 * even logging.
 */
package com.dalvevo.template.customize.binding.impl;

import android.app.Activity;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;

/**
 * 默认的，不做任何处理
 */
public class DefaultBinding implements IBinding {

    @Override
    public void binding(Activity activity, EsdkBindingEntity params, EsdkBindingCallback callback) {
        if (callback != null) {
            callback.onFailed("当前地区不支持");
        }
    }

    /**
     * No result entity is ever produced; callers of check only ever see onFailed.
     */
    @Override
    public void check(Activity activity, EsdkBindingEntity params, EsdkBindingCallback.CheckCallback callback) {
        if (callback != null) {
            callback.onFailed("当前地区不支持");
        }
    }

    @Override
    public void getVerifyCode(Activity activity, EsdkVerifyCodeEntity params, EsdkBindingCallback.VerifyCodeCallback callback) {
        if (callback != null) {
            callback.onFailed("当前地区不支持");
        }
    }

}
