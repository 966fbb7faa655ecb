/*
 * Serializable snapshot of a store purchase. The copy constructor reads each getter of a
 * ProductInfo once into its own fields, so later changes to the source object do not show up here.
 * The no-argument constructor plus setters builds the same object by hand. toString prints all
 * seventeen fields, strings in quotes and numbers and the flag unquoted.
 */
package com.dalvevo.third.bean;

import com.dalvevo.third.rustore.ProductInfo;

import java.io.Serializable;

/**
 * 商品信息类
 */
public class RuStoreProductInfo implements Serializable {
    private String orderId;            //购买订单的标识符
    /**
     * 购买的标识符。
     */
    private String purchaseId;
    /**
     * 发票的标识符。
     */
    private String invoiceId;
    private String productId;            //商品的标识符
    private String productType;          //商品类型
    private String purchaseType;          //购买类型
    /**
     * 购买的状态。
     */
    private String purchaseStatus;
    /**
     * 购买商品的价格，以本地化的形式呈现。
     */
    private String priceLabel;
    /**
     * 购买商品的价格。
     */
    private long price;
    /**
     * 购买的数量。
     */
    private long amount;
    /**
     * 购买数量，以本地化的形式呈现
     */
    private String amountLabel;
    /**
     * The currency, title and description are stored as text taken from the matching ProductInfo
     * getters.
     */
    private String currency;
    private String title;
    private String description;
    /**
     * 购买时间。
     */
    private long purchaseTime;
    /**
     * 此字段用于在购物时传递自定义数据属性。
     */
    private String developerPayload;
    /**
     * 表示沙盒环境是否已启用。
     */
    private boolean sandbox;

    /**
     * Leaves strings null, numbers 0 and sandbox false, ready to be filled through the setters.
     */
    public RuStoreProductInfo() {
    }

    /**
     * A null product does not throw; it leaves every field at its default, the same as the empty
     * constructor.
     */
    public RuStoreProductInfo(ProductInfo product) {
        if (product != null) {
            this.orderId = product.getOrderId();
            this.purchaseId = product.getPurchaseId();
            this.invoiceId = product.getInvoiceId();
            this.productId = product.getProductId();
            this.productType = product.getProductType();
            this.purchaseType = product.getPurchaseType();
            // ProductInfo's getPurchaseState feeds the field named purchaseStatus, so the
            // accessors here use "Status" while the source uses "State".
            this.purchaseStatus = product.getPurchaseState();
            this.priceLabel = product.getPriceLabel();
            // The numeric price and amount are copied apart from their label strings, and the two
            // forms are never checked against each other.
            this.price = product.getPrice();
            this.amount = product.getAmount();
            this.amountLabel = product.getAmountLabel();
            this.currency = product.getCurrency();
            this.title = product.getTitle();
            this.description = product.getDescription();
            this.purchaseTime = product.getPurchaseTime();
            this.developerPayload = product.getDeveloperPayload();
            // sandbox is the only boolean field and is read through isSandbox.
            this.sandbox = product.isSandbox();
        }
    }

    public long getAmount() {
        return amount;
    }

    public String getAmountLabel() {
        return amountLabel;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns false unless the source product or setSandbox set it to true.
     */
    public boolean isSandbox() {
        return sandbox;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountLabel(String amountLabel) {
        this.amountLabel = amountLabel;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * A primitive flag, so it cannot be null; it stays false when never set.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A null string field prints as 'null'. Every field, including developerPayload, appears in
     * the output.
     */
    @Override
    public String toString() {
        return "RuStoreProductInfo{" +
                "orderId='" + orderId + '\'' +
                ", purchaseId='" + purchaseId + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", purchaseStatus='" + purchaseStatus + '\'' +
                ", priceLabel='" + priceLabel + '\'' +
                ", price=" + price +
                ", amount=" + amount +
                ", amountLabel='" + amountLabel + '\'' +
                ", currency='" + currency + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", developerPayload='" + developerPayload + '\'' +
                ", sandbox=" + sandbox +
                '}';
    }
}
