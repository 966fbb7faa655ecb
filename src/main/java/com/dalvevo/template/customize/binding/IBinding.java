package com.dalvevo.template.customize.binding;

import android.app.Activity;

import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;

/**
 * Region-specific binding operations; results and failures are delivered through the callbacks.
 */
public interface IBinding {

    /**
     * 检查是否绑定
     *
     * @param activity Activity
     * @param entity   check entity
     * @param callback check callback
     */
    void check(Activity activity, EsdkBindingEntity entity, EsdkBindingCallback.CheckCallback callback);

    /**
     * 绑定
     *
     * @param activity Activity
     * @param entity   binding entity
     * @param callback binding callback
     */
    void binding(Activity activity, EsdkBindingEntity entity, EsdkBindingCallback callback);

    /**
     * 获取验证码(邮箱、手机)
     *
     * @param activity Activity
     * @param entity   getVerifyCode entity
     * @param callback VerifyCode callback
     */
    void getVerifyCode(Activity activity, EsdkVerifyCodeEntity entity, EsdkBindingCallback.VerifyCodeCallback callback);

}
