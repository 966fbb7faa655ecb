/*
 * Six binding operation constants; the nested VerifyCode enum picks email or phone as the
 * verification channel.
 */
package com.dalvevo.template.customize.contract;

/**
 * 绑定类型；VerifyCode 为获取验证码的方式
 */
public enum EsdkBindingContract {
    CHECK_ACCOUNT_BINDING_STATE,
    BIND_ACCOUNT,
    BIND_EMAIL,
    BIND_EMAIL_BY_CP,
    BIND_PHONE,
    BIND_PHONE_BY_CP;

    public enum VerifyCode {
        GET_VERIFY_CODE_BY_EMAIL,
        GET_VERIFY_CODE_BY_PHONE
    }
}
