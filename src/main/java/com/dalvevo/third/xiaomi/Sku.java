/*
 * Mutable holder for one Xiaomi store product, with every value kept as a string, prices included.
 * Each field is null until its setter runs, and nothing checks the format of a field or whether
 * the fields agree with each other.
 */
package com.dalvevo.third.xiaomi;

/**
 * A product of the Xiaomi store as XiaomiApi hands it on.
 */
public class Sku {
    private String sku;
    private String description;
    private String iconUrl;
    /**
     * Stored as received. Nothing ties price to priceAmountMicros, so a caller that updates one
     * must update the other.
     */
    private String price;
    private String originalPrice;
    private String originalPriceAmountMicros;
    /**
     * Free text; the class enforces no set of allowed types.
     */
    private String type;
    private String title;
    private String priceCurrencyCode;
    /**
     * A string, so callers must parse it, for example with Long.parseLong, before any arithmetic
     * or comparison; a null or empty value would throw there.
     */
    private String priceAmountMicros;
    private String priceRegion;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public void setOriginalPriceAmountMicros(String originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceRegion() {
        return priceRegion;
    }

    public void setPriceRegion(String priceRegion) {
        this.priceRegion = priceRegion;
    }
}
