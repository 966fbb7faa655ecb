/*
 * Holds one purchase record as a mutable plain object. The constructor copies each of the thirteen
 * values out of a SamsPurchaseEntity, and after that the getters, setters and toString touch only
 * these local fields. The String fields are immutable and the rest are primitives, so the copy is
 * a snapshot: later changes to the entity do not show up here, and the setters here never write
 * back to the entity.
 */
package com.dalvevo.third.bean;

import com.dalvevo.third.sams.SamsPurchaseEntity;

public class SamsPurchase {
    private String efunOrderId;
    private String samsOrderId;
    private String purchaseId;
    private String purchaseTime;
    private String productId;
    /**
     * Exposed as the bean property consumable through isConsumable and setConsumable. It stays
     * false when no entity is given.
     */
    private boolean isConsumable;
    private String itemName;
    private String itemDesc;
    /**
     * Numeric price kept next to itemPriceString. Nothing links the two, so setting one leaves the
     * other unchanged, and a null entity leaves this at 0.0.
     */
    private double itemPrice;
    private String itemPriceString;
    private String currencyUnit;
    private String currencyCode;
    private String type;

    /**
     * A null entity is accepted rather than rejected. The guard then skips all copying, so every
     * String field stays null, isConsumable stays false and itemPrice stays 0.0, and the caller
     * has to fill the object through the setters.
     */
    public SamsPurchase(SamsPurchaseEntity entity) {
        if (entity != null) {
            this.efunOrderId = entity.getEfunOrderId();
            this.samsOrderId = entity.getSamsOrderId();
            this.purchaseId = entity.getPurchaseId();
            this.purchaseTime = entity.getPurchaseTime();
            this.productId = entity.getProductId();
            this.isConsumable = entity.isConsumable();
            this.itemName = entity.getItemName();
            this.itemDesc = entity.getItemDesc();
            this.itemPrice = entity.getItemPrice();
            this.itemPriceString = entity.getItemPriceString();
            this.currencyUnit = entity.getCurrencyUnit();
            this.currencyCode = entity.getCurrencyCode();
            this.type = entity.getType();
        }
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public String getEfunOrderId() {
        return efunOrderId;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public String getItemPriceString() {
        return itemPriceString;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getSamsOrderId() {
        return samsOrderId;
    }

    public String getType() {
        return type;
    }

    public boolean isConsumable() {
        return isConsumable;
    }

    /**
     * Writes the same field that isConsumable reads, under the property name consumable.
     */
    public void setConsumable(boolean consumable) {
        isConsumable = consumable;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setEfunOrderId(String efunOrderId) {
        this.efunOrderId = efunOrderId;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemPriceString(String itemPriceString) {
        this.itemPriceString = itemPriceString;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSamsOrderId(String samsOrderId) {
        this.samsOrderId = samsOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logs. String fields are wrapped in single quotes and the
        // boolean and double are not, so a price of 0.99 prints as itemPrice=0.99. A null String
        // prints as 'null', which looks the same as the text null.
        return "SamsPurchase{" +
                "efunOrderId='" + efunOrderId + '\'' +
                ", samsOrderId='" + samsOrderId + '\'' +
                ", purchaseId='" + purchaseId + '\'' +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", productId='" + productId + '\'' +
                ", isConsumable=" + isConsumable +
                ", itemName='" + itemName + '\'' +
                ", itemDesc='" + itemDesc + '\'' +
                ", itemPrice=" + itemPrice +
                ", itemPriceString='" + itemPriceString + '\'' +
                ", currencyUnit='" + currencyUnit + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
