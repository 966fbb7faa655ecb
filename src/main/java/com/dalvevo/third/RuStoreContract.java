/*
 * Callback interfaces for RuStore results: a product info list or failure message, an install
 * referrer, and review completion.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.RuInstallReferrer;
import com.dalvevo.third.bean.RuStoreProductInfo;

import java.util.List;

public interface RuStoreContract {

    interface PurchaseCallback {

        void onResult(List<RuStoreProductInfo> productInfo);

        void onFailed(String msg);

    }

    interface ReferrerCallback {

        void onResult(RuInstallReferrer referrer);

    }

    interface ReviewCallback {

        void onCompleted();

    }

}
