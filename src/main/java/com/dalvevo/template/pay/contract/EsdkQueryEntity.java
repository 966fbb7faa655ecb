/*
 * Requests a list of outstanding store items in one purchase category, paired with the
 * QueryCallback that receives them. Each factory fixes the channel to GOOGLE and chooses the
 * category: order, pre-registration or redeem.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkQueryEntity implements Serializable {

    private EsdkPayType mPayType;

    private EsdkPurchaseType mType;

    private EsdkPurchase.QueryCallback mCallback;

    public EsdkQueryEntity(EsdkPayType payType, EsdkPurchaseType type, EsdkPurchase.QueryCallback callback) {
        this.mPayType = payType;
        this.mType = type;
        this.mCallback = callback;
    }


    public static EsdkQueryEntity getOrderQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPayType.GOOGLE, EsdkPurchaseType.GoogleOrder, callback);
    }

    public static EsdkQueryEntity getPreRegisterQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPayType.GOOGLE, EsdkPurchaseType.PreRegistration, callback);
    }

    public static EsdkQueryEntity getRedeemQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPayType.GOOGLE, EsdkPurchaseType.Redeem, callback);
    }

    public EsdkPurchase.QueryCallback getCallback() {
        return mCallback;
    }

    /**
     * Returns the channel's numeric code, which is 1 for every factory-built instance because all
     * of them use GOOGLE.
     */
    public int getPayType() {
        return mPayType.getType();
    }

    /**
     * Yields the category's string code as defined by EsdkPurchaseType.
     */
    public String getType() {
        return mType.getType();
    }


    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
