/*
 * Holds a delivery answer as a code and message plus a nested DataBean of three strings. No
 * conversion or parsing happens, and getData() is null until set.
 */
package com.dalvevo.common.pay.bean;

/**
 * Answer of delivering a purchase to the game: the price paid.
 */
public class SendStoneResponse {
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
         * price, currency and usd are stored side by side as text. usd is not computed from price
         * and currency here, so the three can disagree, and the reader must take each as given.
         */
        private String price;
        private String currency;
        private String usd;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getUsd() {
            return usd;
        }

        public void setUsd(String usd) {
            this.usd = usd;
        }
    }
}
