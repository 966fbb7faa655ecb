/*
 * Mutable order holder with a numeric commodity price and string fields for the order id, user id,
 * currency, product id, trade name and pass-through parameters. All fields are set and read
 * through plain accessors.
 */
package com.dalvevo.third.bean;

public class LdPurchase {
    /**
     * A long with no unit defined here; it stays 0 until setCommodityPrice is called.
     */
    private long commodityPrice;
    private String cpOrderId;
    private String cpUserId;
    private String currencyType;
    private String productId;
    private String tradeName;
    /**
     * An opaque string that is stored and returned unchanged; this class never parses it.
     */
    private String transparentParams;

    public long getCommodityPrice() {
        return commodityPrice;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpUserId() {
        return cpUserId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getProductId() {
        return productId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTransparentParams() {
        return transparentParams;
    }

    public void setCommodityPrice(long commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserId(String cpUserId) {
        this.cpUserId = cpUserId;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTransparentParams(String transparentParams) {
        this.transparentParams = transparentParams;
    }
}
