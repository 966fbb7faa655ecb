/*
 * Holds a request to consume a store purchase: the pay channel, the purchase category, the
 * product, a remark and the callback for the outcome. No field changes after construction. The two
 * factories fix the channel to GOOGLE and pick the category, while the public constructor allows
 * any combination.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkConsumeEntity implements Serializable {

    private EsdkPayType mPayType;

    private EsdkPurchaseType mType;

    private String mProductId;

    private String mRemark;

    private EsdkPurchase.ConsumeCallback mCallback;

    public EsdkConsumeEntity(EsdkPayType payType, EsdkPurchaseType type, String productId, String remark, EsdkPurchase.ConsumeCallback callback) {
        this.mPayType = payType;
        this.mType = type;
        this.mProductId = productId;
        this.mRemark = remark;
        this.mCallback = callback;
    }

    //获取未成功的消耗订单的实体
    public static EsdkConsumeEntity getOrderConsumeEntity(String productId, String remark, EsdkPurchase.ConsumeCallback callback) {
        return new EsdkConsumeEntity(EsdkPayType.GOOGLE, EsdkPurchaseType.GoogleOrder, productId, remark, callback);
    }

    //获取未成功的消耗预约的实体
    public static EsdkConsumeEntity getPreRegisterConsumeEntity(String productId, EsdkPurchase.ConsumeCallback callback) {
        // Pre-registration consumes carry no remark, so it is set to an empty string rather than
        // null.
        return new EsdkConsumeEntity(EsdkPayType.GOOGLE, EsdkPurchaseType.PreRegistration, productId, "", callback);
    }


    public EsdkPurchase.ConsumeCallback getCallback() {
        return mCallback;
    }

    /**
     * Returns the channel's numeric code, e.g. 1 for GOOGLE.
     */
    public int getPayType() {
        return mPayType.getType();
    }

    public String getProductId() {
        return mProductId;
    }

    public String getRemark() {
        return mRemark;
    }

    /**
     * Returns the category's string code from EsdkPurchaseType, not the enum itself.
     */
    public String getType() {
        return mType.getType();

    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
