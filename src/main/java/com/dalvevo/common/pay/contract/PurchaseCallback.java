package com.dalvevo.common.pay.contract;

import com.dalvevo.third.bean.Purchase;

import java.util.List;

/**
 * Outcomes of checking and consuming the store purchases that were made outside the game
 * (pre-registration, promo codes, store orders, redeem codes).
 */
public interface PurchaseCallback {
    interface CheckCallback {
        void onResult(List<Purchase> list);

        void onFail(String msg);
    }

    interface ConsumeCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
