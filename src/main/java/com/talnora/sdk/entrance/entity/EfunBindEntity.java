/*
 * Carries one bind or bind-check request: the operation kind, email, phone, a verify code, user
 * and role data held through EfunBaseEntity, and two optional callbacks. Instances come from the
 * nested Builder, which collects values and hands itself to the constructor. After build,
 * bindingType and efunBindCallback are the only fields with setters in this class.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;

public class EfunBindEntity extends EfunBaseEntity {
    /**
     * Many constants are deprecated in favour of BIND_EMAIL or BIND_PHONE. Removing them would
     * stop any code that still references them from compiling.
     */
    public enum EfunBindingType {
        GET_VERIFY_CODE,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_EMAIL}代替
         * 旧接口，邮箱是否绑定
         */
        @Deprecated
        CHECK_EMAIL_BINDING_STATE,
        BIND_EMAIL,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_EMAIL}代替
         * 旧接口，使用CP界面绑定邮箱
         */
        @Deprecated
        BIND_EMAIL_WITH_CP_UI,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_EMAIL}代替
         * 旧接口，通过邮箱获取验证码
         */
        @Deprecated
        GET_VERIFY_CODE_BY_EMAIL,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_PHONE}代替
         * 旧接口，手机是否绑定
         */
        @Deprecated
        CHECK_PHONE_BINDING_STATE,
        BIND_PHONE,
        CHECK_ACCOUNT_BINDING_STATE,
        BIND_ACCOUNT,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_PHONE}代替
         * 旧接口，使用CP界面绑定手机
         */
        @Deprecated
        BIND_PHONE_WITH_CP_UI,
        /**
         * @Deprecated 不在维护，可使用{@link EfunBindingType#BIND_PHONE}代替
         * 旧接口，通过手机获取验证码
         */
        @Deprecated
        GET_VERIFY_CODE_BY_PHONE,
        /**
         * @Deprecated 不在维护
         * 旧接口，efun接口绑定
         */
        @Deprecated
        CHECK_EFUN_BINDING_STATE,
        /**
         * @Deprecated 不在维护
         * 旧接口，通过phone或email绑定efun账号
         */
        @Deprecated
        BIND_EFUN,
        /**
         * @Deprecated 不在维护
         * 旧接口，第三方绑定
         */
        @Deprecated
        BIND_THIRD_PLATFORM,
        /**
         * @Deprecated 不在维护
         * 旧接口，第三方绑定状态
         */
        @Deprecated
        CHECK_THIRD_PLATFORM_BIND_STATE
    }

    private String phone;
    private String email;
    private String verifyCode;
    private EfunBindingType bindingType;
    private EfunBindCallback efunBindCallback;
    /**
     * Result-style callback; the entity exposes it only through a getter, so it can be supplied
     * only through the Builder.
     */
    private EfunBindResultCallback efunBindResultCallback;

    /**
     * Copies every builder field at once. userId goes to the EfunBaseEntity constructor, and
     * roleId and serverCode go through inherited setters. Later builder changes do not affect an
     * entity already built.
     */
    public EfunBindEntity(Builder builder) {
        super(builder.userId);
        this.bindingType = builder.bindType;
        this.setRoleId(builder.roleId);
        this.setServerCode(builder.serverCode);
        this.efunBindCallback = builder.callback;
        this.efunBindResultCallback = builder.bindCallback;
        this.email = builder.email;
        this.phone = builder.phone;
        this.verifyCode = builder.verifyCode;
    }

    public EfunBindingType getBindingType() {
        return bindingType;
    }

    public EfunBindCallback getEfunBindCallback() {
        return efunBindCallback;
    }

    public EfunBindResultCallback getEfunBindResultCallback() {
        return efunBindResultCallback;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setBindingType(EfunBindingType bindingType) {
        this.bindingType = bindingType;
    }

    public void setEfunBindCallback(EfunBindCallback efunBindCallback) {
        this.efunBindCallback = efunBindCallback;
    }

    public static class Builder {
        private String userId;
        private String roleId;
        private String serverCode;
        private String verifyCode;
        private String email;
        private String phone;
        /**
         * Defaults to BIND_PHONE, so a builder that never calls bindType produces a phone-binding
         * request.
         */
        private EfunBindingType bindType = EfunBindingType.BIND_PHONE;
        private EfunBindCallback callback;
        private EfunBindResultCallback bindCallback;

        public Builder bindCallback(EfunBindResultCallback val) {
            bindCallback = val;
            return this;
        }

        public Builder bindType(EfunBindingType val) {
            bindType = val;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can yield
         * several entities with identical fields. Any field other than bindType that was never set
         * stays null.
         */
        public EfunBindEntity build() {
            return new EfunBindEntity(this);
        }

        public Builder callback(EfunBindCallback val) {
            callback = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        /**
         * Sets roleId and serverCode together; the builder has no method that sets only one of
         * them.
         */
        public Builder roleInfo(String roleId, String serverCode) {
            this.roleId = roleId;
            this.serverCode = serverCode;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder verifyCode(String val) {
            verifyCode = val;
            return this;
        }

    }
}
