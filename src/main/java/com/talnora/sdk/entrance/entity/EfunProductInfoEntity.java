/*
 * Holds display and pricing data for one store product. The EsdkSkuDetail constructor passes each
 * SKU field to the matching setter, while the no-arg constructor leaves every field to the
 * setters. Neither constructor sets status or offerUsedStatus, so both have to be set separately.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.pay.contract.EsdkSkuDetail;

public class EfunProductInfoEntity {
    // 商品ID 、商品名称、商品简介、原始商品价格（格式化）、零售价带货币符号
    // 货币代码、商品图标URL、当前商品价格类型、当前商品优惠、原始JSON 、价格（微单位）、原始价格（微单位）
    private String productId;
    private String productName;
    private String productDesc;
    private String price;
    private String formattedPrice;
    private String originalLocalPrice;
    private String currency;
    private String iconUrl;
    private int status;
    private String priceType;
    /**
     * Starts at -1, not 0. Neither constructor changes it, so getOfferUsedStatus returns -1 until
     * setOfferUsedStatus runs.
     */
    private int offerUsedStatus = -1;
    private String originalJson;
    /**
     * Prices in micro units, a millionth of a currency unit, so 1990000 stands for 1.99. Both are
     * longs and stay 0 after the no-arg constructor.
     */
    private long microsPrice;
    private long originalMicroPrice;

    /**
     * Leaves the strings null, status and both micro prices 0, and offerUsedStatus -1.
     */
    public EfunProductInfoEntity() {
    }

    /**
     * 平台原生商品信息转为EfunProductInfoEntity
     * @param skuDetail EsdkSkuDetail
     */
    public EfunProductInfoEntity(EsdkSkuDetail skuDetail) {
        // skuDetail must be non-null, or this first getter call throws NullPointerException. Names
        // differ between the two types: title feeds productName and description feeds productDesc.
        setProductId(skuDetail.getProductId());
        setProductName(skuDetail.getTitle());
        setProductDesc(skuDetail.getDescription());
        setPrice(skuDetail.getPrice());
        setFormattedPrice(skuDetail.getFormattedPrice());
        // getOriginalPrice fills originalLocalPrice, and getPriceCurrencyCode fills currency.
        setOriginalLocalPrice(skuDetail.getOriginalPrice());
        setCurrency(skuDetail.getPriceCurrencyCode());
        setIconUrl(skuDetail.getIconUrl());
        // getType fills priceType. status is not read from the SKU detail and stays 0.
        setPriceType(skuDetail.getType());
        setOriginalJson(skuDetail.getOriginalJson());
        // The micro amounts are copied separately from the string prices above; nothing here
        // checks that the two forms agree.
        setMicrosPrice(skuDetail.getPriceAmountMicros());
        setOriginalMicroPrice(skuDetail.getPriceOriginalAmountMicros());
    }

    public String getCurrency() {
        return currency;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public int getOfferUsedStatus() {
        return offerUsedStatus;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public void setOfferUsedStatus(int offerUsedStatus) {
        this.offerUsedStatus = offerUsedStatus;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }

    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The only way status is set; both constructors leave it 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
