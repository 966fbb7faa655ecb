/*
 * Declares two result callbacks, for product lists and for purchases, each with a success method
 * and an error-string failure method.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.LDProductDetails;

import java.util.List;

public interface LDContract {

    interface ProductsCallback {
        void onSuccess(List<LDProductDetails> productList);
        void onFailed(String error);
    }

    interface PurchaseCallback {
        void onSuccess(String purchaseJson, String signature);
        void onFailed(String error);
    }
}
