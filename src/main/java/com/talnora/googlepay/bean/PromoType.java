package com.talnora.googlepay.bean;

/**
 * Kinds of Google promotional purchases.
 */
public enum PromoType {
    PROMO_CODE,
    PRE_REGISTRATION,
    REDEEM
}
