/*
 * Describes a lookup of promotional orders for one role and promo type, and hands the results to
 * the supplied callback. Role data goes through the five-argument base constructor, so serverName
 * stays null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * Query for the role's promotional Google orders of one promo type.
 */
public class EfunCheckPromoOrdersEntity extends EfunBaseEntity {
    private final PromoType promoType;
    /**
     * Fixed to Google pay; this query has no constructor argument or setter that picks another pay
     * type.
     */
    private final EfunPayType payType = EfunPayType.PAY_GOOGLE;
    private final EfunCheckPromoCallback checkPromoItemCallback;

    public EfunCheckPromoOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
            PromoType promoType, EfunCheckPromoCallback checkPromoItemCallback) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.promoType = promoType;
        this.checkPromoItemCallback = checkPromoItemCallback;
    }

    public PromoType getPromoType() {
        return promoType;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public EfunCheckPromoCallback getCheckPromoItemCallback() {
        return checkPromoItemCallback;
    }
}
