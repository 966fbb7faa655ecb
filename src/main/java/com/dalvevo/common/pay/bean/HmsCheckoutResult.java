/*
 * Keeps the same code, message and data layout as the other order answers, but its DataBean
 * carries only an order id. Values are stored as given and nothing is checked.
 */
package com.dalvevo.common.pay.bean;

/**
 * Answer of creating a Huawei order.
 */
public class HmsCheckoutResult {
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
         * Read through getData(), which is null until setData is called.
         */
        private String efunOrderId;

        public String getEfunOrderId() {
            return efunOrderId;
        }

        public void setEfunOrderId(String efunOrderId) {
            this.efunOrderId = efunOrderId;
        }
    }
}
