/*
 * Callback types that carry billing results back to callers: SKU details or a failure message,
 * purchases or a failure with a result code, and a consumed purchase's token.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;

import java.util.List;

// 对外调用的接口
public interface BillingContract {

    /**
     * 获取SKU
     */
    interface SkuCallback {

        void result(List<SkuDetail> skuDetails);

        void fail(String message);
    }

    /**
     * 获取购买结果
     */
    interface PurchaseCallback {
        void result(List<Purchase> purchases);

        void fail(String resultCode, String message);
    }

    interface ConsumeCallback {

        void result(String purchaseToken);
    }

}
