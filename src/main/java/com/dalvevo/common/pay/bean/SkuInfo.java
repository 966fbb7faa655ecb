/*
 * Serializable holder for one product's id, currency and price strings, tagged with one Channel
 * constant in cashType.
 */
package com.dalvevo.common.pay.bean;

import java.io.Serializable;

public class SkuInfo implements Serializable {
    public enum Channel {
        /**
         * Java serialization stores enum constants by name, so renaming or removing one breaks
         * reading instances saved earlier. Reordering the constants does not affect that.
         */
        googleplay, rustore, tstore, samsung, huawei, honor, xiaomi, dmm, aptoide;

        Channel() {}
    }

    private String productId;
    private String currency;
    private String price;
    private Channel cashType;

    public Channel getCashType() {
        return cashType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public void setCashType(Channel cashType) {
        this.cashType = cashType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
