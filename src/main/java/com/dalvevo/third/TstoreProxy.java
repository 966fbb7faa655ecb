/*
 * Wraps a store billing SDK behind static calls that query purchases, launch a purchase, consume a
 * purchase, forward activity results and shut the SDK down. The shared mTstoreStatus starts as
 * NULL. The first isAvailable call with a non-null Activity runs init, which moves the state to
 * OPEN or CLOSE, and isAvailable does not call init again after that. Each operation goes through
 * isAvailable before touching TstoreApi, so callers need no separate init step. SDK purchase
 * records are converted to and from the TstorePurchase bean, so the public methods take and return
 * only that bean.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.third.bean.TstorePurchase;
import com.dalvevo.third.tstore.TstoreApi;
import com.dalvevo.third.tstore.TstoreCallback;
import com.dalvevo.third.tstore.TstoreManager;
import com.dalvevo.third.tstore.TstorePurchaseData;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TstoreProxy {
    private static final String TAG = TstoreProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "Tstore SDK is not available";

    /**
     * Shared lazy availability state, written only by init: NULL means not yet checked, OPEN means
     * usable and CLOSE means unusable.
     */
    private static Status mTstoreStatus = Status.NULL;

    /**
     * 带Context的工具函数中使用判断是否可用
     */
    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");
        // A null activity returns false without running init, so the state stays NULL and a later
        // call with a real Activity still performs the check.
        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // init runs only while the state is NULL; once it is OPEN or CLOSE the answer is cached,
        // so a later change in the SDK's availability is not seen here.
        if (Status.NULL.equals(mTstoreStatus)) {
            init(activity);
        }

        if (Status.OPEN.equals(mTstoreStatus)) {
            return true;
        }
        return false;
    }

    public static void init(Activity activity) {
        LogUtil.i(TAG, "init");
        // A direct init(null) records CLOSE, and because isAvailable calls init only while the
        // state is NULL, later checks keep returning false until init is called again with an
        // Activity.
        if (activity == null) {
            mTstoreStatus = Status.CLOSE;
            return;
        }
        boolean b = false;
        try {
            // The version is read before the availability check, so if the SDK classes cannot be
            // loaded this first call throws, b stays false and TstoreApi.init is skipped.
            LogUtil.d(TAG, "version: " + TstoreManager.getVersion());
            b = TstoreManager.isAvailable(activity);
            if (b) {
                mTstoreStatus = Status.OPEN;
            } else {
                mTstoreStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to
            // keep a missing SDK from propagating to the caller.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If the first run throws, the state is still NULL here, and forcing CLOSE stops
            // isAvailable from rerunning init on every call; a throw during a later direct init
            // leaves the earlier state as it was.
            if (Status.NULL.equals(mTstoreStatus)) {
                mTstoreStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mTstoreStatus: " + mTstoreStatus);
        // TstoreApi.init runs only after the status is stored, and only when the SDK check
        // returned true.
        if (b) {
            TstoreApi.init(activity);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }


    public static void queryPurchases(final Activity activity, final TstoreContract.QueryPurchase callback) {
        LogUtil.i(TAG, "queryPurchases: Called!");
        // A null callback returns before isAvailable, so it neither triggers init nor reaches the
        // SDK.
        if (callback == null) {
            LogUtil.w(TAG, "queryPurchases: callback is null");
            return;
        }
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }
        // callback is final so this anonymous class can call it when the SDK answers.
        TstoreApi.queryPurchases(new TstoreCallback.QueryPurchase() {

            @Override
            public void result(List<TstorePurchaseData> purchases) {
                LogUtil.d(TAG, "queryPurchases result");
                // A null or empty SDK list is reported through result with an empty list, not
                // through fail; two purchase records, for example, become two TstorePurchase beans
                // in the same order.
                List<TstorePurchase> list = new ArrayList<>();
                if (purchases != null && purchases.size() > 0) {
                    for (TstorePurchaseData data : purchases) {
                        list.add(new TstorePurchase(data));
                    }
                }
                callback.result(list);
            }

            @Override
            public void fail() {
                LogUtil.d(TAG, "queryPurchases fail");
                callback.fail();
            }
        });
    }

    public static void launchPurchase(final Activity activity, String productId, String orderId,
                                      final TstoreContract.Purchase callback) {
        LogUtil.i(TAG, "launchPurchase: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "launchPurchase: callback is null");
            return;
        }
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchPurchase: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both IDs must be non-empty; for example,
        // productId "a" with a null orderId takes the else branch and ends in fail.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(orderId)) {
            TstoreApi.launchPurchase(productId, orderId, new TstoreCallback.Purchase() {

                @Override
                public void result(TstorePurchaseData purchaseData) {
                    LogUtil.d(TAG, "launchPurchase result");
                    callback.result(new TstorePurchase(purchaseData));
                }

                @Override
                public void fail() {
                    LogUtil.d(TAG, "launchPurchase fail");
                    callback.fail();
                }
            });
        } else {
            LogUtil.w(TAG, "launchPurchase: params is empty");
            LogUtil.w(TAG, "launchPurchase productId: " + productId);
            LogUtil.w(TAG, "launchPurchase orderId: " + orderId);
            callback.fail();
        }
    }

    public static void consume(Activity activity, TstorePurchase purchase, final TstoreContract.Purchase callback) {
        LogUtil.i(TAG, "consume: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "consume: callback is null");
            return;
        }
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }
        // The checks run in the order callback, availability, purchase, so a null purchase is
        // reported only once the SDK is known to be usable.
        if (purchase == null) {
            LogUtil.w(TAG, "consume: param purchase is null");
            callback.fail();
            return;
        }

        // Rebuilds the SDK purchase object from the bean field by field; the bean's
        // getPurchaseData value goes into setOriginPurchaseData.
        TstorePurchaseData data = new TstorePurchaseData();
        data.setDeveloperPayload(purchase.getDeveloperPayload());
        data.setOrderId(purchase.getOrderId());
        data.setOriginPurchaseData(purchase.getPurchaseData());
        data.setPackageName(purchase.getPackageName());
        data.setProductId(purchase.getProductId());
        data.setPurchaseId(purchase.getPurchaseId());
        data.setPurchaseToken(purchase.getPurchaseToken());
        data.setPurchaseState(purchase.getPurchaseState());
        data.setPurchaseTime(purchase.getPurchaseTime());
        data.setRecurringState(purchase.getRecurringState());
        data.setSignature(purchase.getSignature());

        TstoreApi.consume(data, new TstoreCallback.Purchase() {

            @Override
            public void result(TstorePurchaseData purchaseData) {
                LogUtil.d(TAG, "consume result");
                callback.result(new TstorePurchase(purchaseData));
            }

            @Override
            public void fail() {
                LogUtil.d(TAG, "consume fail");
                callback.fail();
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        // When the SDK is unavailable, the activity result is dropped and not forwarded.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);
            return;
        }
        TstoreApi.onActivityResult(requestCode, resultCode, data);
    }

    public static void terminate(Activity activity) {
        LogUtil.i(TAG, "terminate: Called!");
        // terminate also goes through isAvailable, so calling it while the state is still NULL
        // runs init first.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "terminate: " + SDK_INVALID_MSG);
            return;
        }
        TstoreApi.terminate();
    }

    public static String getTstoreApiVersion(Activity activity) {
        LogUtil.i(TAG, "getTstoreApiVersion: Called!");
        // Returns an empty string rather than null when the SDK is unavailable.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getTstoreApiVersion: " + SDK_INVALID_MSG);
            return "";
        }
        return TstoreApi.getTstoreApiVersion();
    }

}
