/*
 * Describes a subscription purchase: channel, product id, remark, name, description, price,
 * currency and a SubscriptionCallback. Three factories cover the GOOGLE, SAMS and TSTORE channels,
 * and all three leave name and description null; the public constructor can set them directly.
 * Unlike EsdkPayEntity, it has no role level field.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkSubsEntity implements Serializable {


    private EsdkSubsType type;

    private String productId;

    private String remark;

    private String productName;

    private String productDescription;

    private String price;

    private String currency;

    private EsdkPurchase.SubscriptionCallback callback;


    /**
     * Public, unlike EsdkPayEntity's constructor, so callers may pair any EsdkSubsType with any
     * values, and nothing is validated.
     */
    public EsdkSubsEntity(EsdkSubsType esdkSubsType, String productId, String remark, String productName, String productDescription, String price, String currency, EsdkPurchase.SubscriptionCallback callback) {
        this.type = esdkSubsType;
        this.productId = productId;
        this.remark = remark;
        this.productName = productName;
        this.productDescription = productDescription;
        this.price = price;
        this.currency = currency;
        this.callback = callback;
    }

    public static EsdkSubsEntity getGoogleSubs(String productId, String remark, String price, String currency, EsdkPurchase.SubscriptionCallback callback) {
        // Google subscriptions pass price and currency through as unparsed strings.
        return new EsdkSubsEntity(EsdkSubsType.GOOGLE, productId, remark, null, null, price, currency, callback);
    }

    public static EsdkSubsEntity getSamsSubs(String productId, String remark, String price, String currency, EsdkPurchase.SubscriptionCallback callback) {
        return new EsdkSubsEntity(EsdkSubsType.SAMS, productId, remark, null, null, price, currency, callback);
    }

    public static EsdkSubsEntity getTstoreSubs(String productId, String remark, String price, String currency, EsdkPurchase.SubscriptionCallback callback) {
        return new EsdkSubsEntity(EsdkSubsType.TSTORE, productId, remark, null, null, price, currency, callback);
    }


    public EsdkPurchase.SubscriptionCallback getCallback() {
        return callback;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Converts the EsdkSubsType to its int code through its getType, and throws
     * NullPointerException when the constructor was given a null type.
     */
    public int getType() {
        return type.getType();
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
