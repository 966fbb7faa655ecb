/*
 * Callback interfaces for Honor login, purchase, consume and product queries. Each pairs a success
 * result with a failure message, except consume, which reports a single boolean.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.HonorProductInfo;
import com.dalvevo.third.bean.HonorPurchase;
import com.dalvevo.third.bean.HonorUser;

import java.util.List;

public interface HonorContract {
    interface LoginCallback {
        void onSuccess(HonorUser user);

        void onFailure(String msg);
    }

    interface PurchaseCallback {
        void onSuccess(List<HonorPurchase> purchaseList);

        void onFailure(String msg);
    }

    interface ConsumeCallback {
        void onResult(boolean result);
    }

    interface SkuCallback {
        void onResult(List<HonorProductInfo> productList);

        void onFailure(String msg);
    }

}
