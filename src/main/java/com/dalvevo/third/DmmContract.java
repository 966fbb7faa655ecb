/*
 * Declares the callbacks a DMM payment flow reports through. SKU queries and purchases each have a
 * success method taking a list and a failure method.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.DmmPurchase;
import com.dalvevo.third.bean.DmmSkuDetail;

import java.util.List;

/**
 * DMM支付的回调，系统消息（消耗成功消息）的回调
 */
public interface DmmContract {
    interface SkuCallback {
        /**
         * 获取sku成功
         */
        void result(List<DmmSkuDetail> result);

        /**
         * 获取sku失败
         */
        void fail(String error);
    }

    interface PurchaseCallback {
        /**
         * 购买成功
         */
        void result(List<DmmPurchase> result);

        /**
         * 购买失败
         */
        void fail(String code, String error);
    }

    /**
     * There is no failure method here, so only successful consumption is reported.
     */
    interface ConsumeCallback {
        /**
         * 消耗成功
         */
        void result(String result);
    }

}
