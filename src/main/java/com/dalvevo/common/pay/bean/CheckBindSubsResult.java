/*
 * Carries an answer as a string code and message plus a nested DataBean holding one int flag. It
 * only stores and returns values and checks nothing, and getData() returns null until setData is
 * called.
 */
package com.dalvevo.common.pay.bean;

/**
 * Whether a subscription is bound to another account and must be moved.
 */
public class CheckBindSubsResult {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, so it reads 0 until set. The class gives its values no meaning, so
         * callers compare them themselves.
         */
        private int isNeedChangeBinding;

        public int getIsNeedChangeBinding() {
            return isNeedChangeBinding;
        }

        public void setIsNeedChangeBinding(int isNeedChangeBinding) {
            this.isNeedChangeBinding = isNeedChangeBinding;
        }
    }
}
