/*
 * Carries the state of one purchase flow: the callback for the next-step button, the channel list,
 * product and role data, amount, currency, remark and channel ids. It only stores values; nothing
 * is validated or defaulted, so each field is null until its setter runs.
 */
package com.dalvevo.ae.pay.union.bean;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;

import java.util.ArrayList;

public class PurchaseUnionBean {
    // 下一步按钮的点击事件回调
    private PurchaseNextCallback purchaseNextCallback;
    // 渠道列表
    private ArrayList<ChannelMenusResult.ChannelBean> channelBeanList;
    // 二级渠道id
    private String subChannel;
    // 要购买的产品id
    private String productId;
    // 用户的角色信息
    private UserRoleBean userRoleBean;
    // 充值的金额
    private String payMoney;
    // 充值货币
    private String payCurrency;
    //充值备注
    private String remark;
    // 主渠道
    private String mainChannel;

    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }

    public void setPurchaseNextCallback(PurchaseNextCallback purchaseNextCallback) {
        this.purchaseNextCallback = purchaseNextCallback;
    }

    public ArrayList<ChannelMenusResult.ChannelBean> getChannelBeanList() {
        return channelBeanList;
    }

    public void setChannelBeanList(ArrayList<ChannelMenusResult.ChannelBean> channelBeanList) {
        this.channelBeanList = channelBeanList;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public UserRoleBean getUserRoleBean() {
        return userRoleBean;
    }

    /**
     * The role object is stored by reference, not copied.
     */
    public void setUserRoleBean(UserRoleBean userRoleBean) {
        this.userRoleBean = userRoleBean;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
