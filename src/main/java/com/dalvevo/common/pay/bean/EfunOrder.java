/*
 * Stores an order answer as a string code and message plus a nested DataBean with the order id and
 * token. There is no logic, so every reference field is null until its setter runs.
 */
package com.dalvevo.common.pay.bean;

/**
 * Answer of creating an order: the SDK order id and its token.
 */
public class EfunOrder {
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
         * Both values live only inside DataBean, so a reader must check that getData() is not null
         * before asking for either one.
         */
        private String efunOrderId;
        private String token;

        public String getEfunOrderId() {
            return efunOrderId;
        }

        public void setEfunOrderId(String efunOrderId) {
            this.efunOrderId = efunOrderId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
