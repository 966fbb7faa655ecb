/*
 * Mutable holder for one purchase record with seven fields: currency, payload, price, product id,
 * purchase text, signature and token. All are set through setters with no parsing or checks.
 */
package com.dalvevo.third.bean;

public class HmsPurchase {
    private String currency;
    private String developerPayload;
    /**
     * The price is kept as a long, and nothing here gives it a unit or links it to currency.
     * Callers must agree on the unit themselves.
     */
    private long price;
    private String productId;
    /**
     * The purchase text and its signature are stored exactly as given; this class does not parse
     * or verify either one.
     */
    private String purchase;
    private String sign;
    private String token;

    public String getCurrency() {
        return currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
