/*
 * Describes consuming the promotional orders of one role and promo type, reporting through the
 * supplied callback. The base constructor used here leaves serverName null, and payType is fixed
 * rather than passed in.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * Consumes the role's promotional Google orders of one promo type.
 */
public class EfunConsumePromoOrdersEntity extends EfunBaseEntity {
    private final PromoType promoType;
    /**
     * Always Google pay; no constructor argument or setter changes it.
     */
    private final EfunPayType payType = EfunPayType.PAY_GOOGLE;
    private final EfunConsumePromoCallback consumePromoItemCallback;
    private String productId;
    private String remark;

    public EfunConsumePromoOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
            PromoType promoType, EfunConsumePromoCallback consumePromoItemCallback) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.promoType = promoType;
        this.consumePromoItemCallback = consumePromoItemCallback;
    }

    public PromoType getPromoType() {
        return promoType;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public EfunConsumePromoCallback getConsumePromoItemCallback() {
        return consumePromoItemCallback;
    }

    public String getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }
}
