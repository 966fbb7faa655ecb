/*
 * Callback types for HMS login, purchase lists, consumption and product queries; every one but
 * consumption pairs a success result with a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.third.bean.HmsUser;

import java.util.List;

public interface HmsContract {
    interface LoginCallback {
        void onSuccess(HmsUser user);

        void onFailure(String msg);
    }

    interface PurchaseCallback {
        void onSuccess(List<HmsPurchase> purchaseList);

        void onFailure(String msg);
    }

    interface ConsumeCallback {
        /**
         * Only a boolean comes back, with no message.
         */
        void onResult(boolean result);
    }

    interface SkuCallback {
        void onResult(List<HmsProductInfo> productList);

        void onFailure(String msg);
    }

}
