/*
 * Builds a flat record of one purchase by copying order details from a PayEntity and a Purchase
 * into string fields, plus a caller-supplied token. Three fields start with fixed defaults the
 * constructor does not touch, so they keep those values unless a setter changes them. toString
 * renders the whole object as JSON through the shared Gson instance, so each field name becomes a
 * JSON key.
 */
package com.dalvevo.common.pay.bean;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class ReissueOrder implements Serializable {
    /**
     * These defaults are applied before the constructor body runs, so changing these strings
     * changes what every new instance and its JSON carry.
     */
    private String payFrom = "efun";
    private String payFlag = "googleplay";
    private String payType = "SDK";

    private String userId;
    private String efunOrderId;
    private String price;
    private String priceAmount;
    private String roleId;
    private String serverCode;
    private String productId;
    private String orderId;
    private String purchaseToken;
    private String remark;
    private String efunLevel;
    private String currencyCode;

    /**
     * Copies values as they are, with no parsing or checking, so a null getter result is stored as
     * null. A null data or purchase argument throws NullPointerException on its first use.
     */
    public ReissueOrder(PayEntity data, Purchase purchase, String token) {
        // The token argument, not any value from data or purchase, becomes efunOrderId.
        efunOrderId = token;
        efunLevel = data.getLevel();
        remark = data.getRemark();
        userId = data.getUserId();
        roleId = data.getRoleId();
        serverCode = data.getServerCode();
        productId = data.getProductId();
        orderId = purchase.getOrderId();
        purchaseToken = purchase.getPurchaseToken();
        price = purchase.getPrice();
        // price and priceAmount are both copied as strings from the purchase. No unit conversion
        // happens, so priceAmount keeps whatever scale getPriceAmountMicros returns.
        priceAmount = purchase.getPriceAmountMicros();
        currencyCode = purchase.getPriceCurrencyCode();
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public String getEfunOrderId() {
        return efunOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public void setEfunOrderId(String efunOrderId) {
        this.efunOrderId = efunOrderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Gson reads the instance fields by their Java names, so renaming a field here changes the
        // keys in this text.
        return GsonUtil.getGson().toJson(this);
    }
}
