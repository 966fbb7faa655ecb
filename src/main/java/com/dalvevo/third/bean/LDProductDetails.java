/*
 * Mutable product description that pairs the app's own product id with the third-party product id.
 * It also carries the name, a display price, a price in cents and a currency code. It can be built
 * empty and filled through setters, or built in one step through the six-argument constructor.
 */
package com.dalvevo.third.bean;

/**
 * 商品信息
 */

public class LDProductDetails {

    /**
     * 应用的商品ID
     */
    private String appProductId;
    /**
     * 第三方的商品ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 商品价格（以分计）
     */
    private String priceCent;
    /**
     * 货币类型
     */
    private String priceCurrency;

    /**
     * Leaves every field null so the object can be filled through setters.
     */
    public LDProductDetails() {
    }

    /**
     * The arguments are six Strings in this order: appProductId, productId, productName, price,
     * priceCent, priceCurrency. Swapping any two still compiles, so the call order matters.
     */
    public LDProductDetails(String appProductId, String productId, String productName, String price, String priceCent, String priceCurrency) {
        this.appProductId = appProductId;
        this.productId = productId;
        this.productName = productName;
        // Both price and priceCent are stored as text; nothing converts them or checks that they
        // agree.
        this.price = price;
        this.priceCent = priceCent;
        this.priceCurrency = priceCurrency;
    }

    public String getAppProductId() {
        return appProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCent() {
        return priceCent;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setAppProductId(String appProductId) {
        this.appProductId = appProductId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCent(String priceCent) {
        this.priceCent = priceCent;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Each field is written in single quotes, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "LDProductDetails{" +
                "appProductId='" + appProductId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", price='" + price + '\'' +
                ", priceCent='" + priceCent + '\'' +
                ", priceCurrency='" + priceCurrency + '\'' +
                '}';
    }
}
