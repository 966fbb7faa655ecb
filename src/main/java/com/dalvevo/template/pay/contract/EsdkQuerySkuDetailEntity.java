/*
 * Query parameters built only through the two static factories, since the constructor is private;
 * there are no setters, so values stay as created.
 */
package com.dalvevo.template.pay.contract;

import java.util.List;

/**
 * 商品详情查询参数：商品 id 列表、支付渠道类型（EsdkPayType.getType）与回调
 */
public class EsdkQuerySkuDetailEntity {
    /**
     * The id list is kept as passed, not copied, and may be null.
     */
    private List<String> list;
    private EsdkPayType payType;
    /**
     * Stored so whoever runs the query can read it back via getCallback and report results.
     */
    private EsdkPurchase.QuerySkuDetailsCallback callback;

    private EsdkQuerySkuDetailEntity(List<String> list, EsdkPayType payType, EsdkPurchase.QuerySkuDetailsCallback callback) {
        this.list = list;
        this.payType = payType;
        this.callback = callback;
    }

    /**
     * Google 商品查询
     */
    public static EsdkQuerySkuDetailEntity getQuerySkuDetailEntity(List<String> list, EsdkPurchase.QuerySkuDetailsCallback callback) {
        // Shorthand that fixes the channel to EsdkPayType.GOOGLE.
        return new EsdkQuerySkuDetailEntity(list, EsdkPayType.GOOGLE, callback);
    }

    /**
     * 指定渠道的商品查询；渠道为空时 getType 为 0，PayTemplate 回调 "Unsupported type!"
     */
    public static EsdkQuerySkuDetailEntity getQuerySkuDetailEntity(List<String> list, EsdkPayType payType, EsdkPurchase.QuerySkuDetailsCallback callback) {
        return new EsdkQuerySkuDetailEntity(list, payType, callback);
    }

    public List<String> getList() {
        return list;
    }

    public int getType() {
        return payType == null ? 0 : payType.getType();
    }

    public EsdkPurchase.QuerySkuDetailsCallback getCallback() {
        return callback;
    }
}
