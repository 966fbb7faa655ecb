/*
 * Four purchase kinds, each paired with an upper-case type string fixed in the constructor and
 * read through getType.
 */
package com.dalvevo.template.pay.contract;

/**
 * 待查询/消耗的 Google 订单种类；type 为 GooglePurChase 比对的字符串
 */
public enum EsdkPurchaseType {
    GoogleOrder("GOOGLE_ORDER"),
    PreRegistration("PRE_REGISTRATION"),
    PromoCode("PROMO_CODE"),
    Redeem("REDEEM");

    private final String type;

    EsdkPurchaseType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
