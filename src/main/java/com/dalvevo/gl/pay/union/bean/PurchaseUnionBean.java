/*
 * Mutable carrier that gathers what one purchase flow needs: the chosen main and sub channel, the
 * product id, several price and currency strings, a remark, the PurchaseNextCallback that receives
 * the outcome, the UserRoleBean and the list of available channels. Fields are only stored and
 * returned, never derived or checked, so the caller must set whatever a later reader expects;
 * unset references read as null and priceCompare reads as false.
 */
package com.dalvevo.gl.pay.union.bean;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;

import java.util.ArrayList;

public class PurchaseUnionBean {

    private String mainChannel;
    private String subChannel;
    private String productId;
    private boolean priceCompare;
    /**
     * Prices and amounts are kept as Strings exactly as supplied; nothing here parses them, so
     * formatting and numeric validity are left to whoever sets or reads them.
     */
    private String usdInSdk;
    private String usdInOther;
    private String sdkDisplayPrice;
    private String payMoney;
    private String payCurrency;
    private String remark;
    /**
     * Held as a plain reference, so the callback object stays reachable for as long as this bean
     * is.
     */
    private PurchaseNextCallback purchaseNextCallback;
    private UserRoleBean userRoleBean;
    private ArrayList<ChannelMenusResult.ChannelBean> channelBeanList;

    public ArrayList<ChannelMenusResult.ChannelBean> getChannelBeanList() {
        return channelBeanList;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getProductId() {
        return productId;
    }

    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }

    public String getRemark() {
        return remark;
    }

    public String getSdkDisplayPrice() {
        return sdkDisplayPrice;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getUsdInOther() {
        return usdInOther;
    }

    public String getUsdInSdk() {
        return usdInSdk;
    }

    public UserRoleBean getUserRoleBean() {
        return userRoleBean;
    }

    public boolean isPriceCompare() {
        return priceCompare;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list through either side
     * are visible through getChannelBeanList.
     */
    public void setChannelBeanList(ArrayList<ChannelMenusResult.ChannelBean> channelBeanList) {
        this.channelBeanList = channelBeanList;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPriceCompare(boolean priceCompare) {
        this.priceCompare = priceCompare;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseNextCallback(PurchaseNextCallback purchaseNextCallback) {
        this.purchaseNextCallback = purchaseNextCallback;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSdkDisplayPrice(String sdkDisplayPrice) {
        this.sdkDisplayPrice = sdkDisplayPrice;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setUsdInOther(String usdInOther) {
        this.usdInOther = usdInOther;
    }

    public void setUsdInSdk(String usdInSdk) {
        this.usdInSdk = usdInSdk;
    }

    public void setUserRoleBean(UserRoleBean userRoleBean) {
        this.userRoleBean = userRoleBean;
    }
}
