/*
 * Wraps the Samsung payment SDK behind static methods that first confirm the SDK is usable, then
 * forward each request to SamsApi and adapt its callbacks. Availability lives in one shared static
 * status: init probes SamsManager and records OPEN or CLOSE, and isAvailable runs that probe
 * lazily in production mode the first time it is asked. Every operation checks its callback, then
 * availability, then its arguments, and reports failure through the callback instead of throwing.
 * Successful SDK results are converted from SamsPurchaseEntity into SamsPurchase before they reach
 * the caller's SamsContract callback.
 */
package com.dalvevo.third;

import android.app.Activity;

import com.dalvevo.third.bean.SamsPurchase;
import com.dalvevo.third.sams.SamsApi;
import com.dalvevo.third.sams.SamsCallBack;
import com.dalvevo.third.sams.SamsManager;
import com.dalvevo.third.sams.SamsMode;
import com.dalvevo.third.sams.SamsPurchaseEntity;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SamsProxy {
    private static final String TAG = SamsProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "samsung SDK is not available";
    /**
     * Shared by every method here: NULL means init has not run yet, OPEN and CLOSE record the last
     * probe. Once it is CLOSE, isAvailable no longer re-runs init, so only an explicit init call
     * can probe again.
     */
    private static Status mSamsStatus = Status.NULL;

    /**
     * Each value selects the SamsMode of the same name when init starts the SDK.
     */
    public enum SamsPayMode {
        TEST,
        TEST_FAILURE,
        PRODUCTION
    }

    /**
     * A null activity returns false without changing the status. The first call with a non-null
     * activity initialises in PRODUCTION mode, so callers that want TEST must call init before
     * anything else.
     */
    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mSamsStatus)) {
            init(activity, SamsPayMode.PRODUCTION);
        }
        if (Status.OPEN.equals(mSamsStatus)) {
            return true;
        }
        return false;
    }

    /**
     * Can be called again to re-probe; a later call overwrites the status and starts SamsApi again
     * if the SDK reports itself available.
     */
    public static void init(Activity activity, SamsPayMode mode) {
        LogUtil.i(TAG, "init");
        // A null activity cannot be probed, so the SDK is marked unusable rather than left NULL,
        // which would make isAvailable retry init.
        if (activity == null) {
            LogUtil.w(TAG, "init: activity is null");
            mSamsStatus = Status.CLOSE;
            return;
        }

        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + SamsManager.getVersion());
            isAvailable = SamsManager.isAvailable(activity);
            if (isAvailable) {
                mSamsStatus = Status.OPEN;
            } else {
                mSamsStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If the probe threw before any status was set, a NULL status becomes CLOSE so the
            // failed probe is not repeated; an earlier OPEN or CLOSE is left as it was.
            if (Status.NULL.equals(mSamsStatus)) {
                mSamsStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mSamsStatus: " + mSamsStatus);

        // Uses the local result of this probe, so a thrown probe never starts SamsApi even if an
        // earlier call had left the status OPEN. The mode must be non-null here, since switching
        // on a null enum throws NullPointerException.
        if (isAvailable) {
            switch (mode) {
                case TEST: {
                    SamsApi.init(activity, SamsMode.TEST);
                    break;
                }
                case TEST_FAILURE: {
                    SamsApi.init(activity, SamsMode.TEST_FAILURE);
                    break;
                }
                case PRODUCTION:
                default: {
                    SamsApi.init(activity, SamsMode.PRODUCTION);
                    break;
                }
            }
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * A null callback returns silently; every other failure, including an unavailable SDK, is
     * reported through callback.fail().
     */
    public static void getOwnedList(Activity activity, SamsContract.OwnedProduct callback) {
        LogUtil.i(TAG, "getOwnedList: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getOwnedList: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "getOwnedList: activity is null");
            callback.fail();
            return;
        }

        // Adapts the SDK callback to the caller's contract; the SDK decides on which thread these
        // methods run.
        SamsApi.getOwnedList(activity, new SamsCallBack.OwnedProduct() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "getOwnedList fail");
                callback.fail();
            }

            @Override
            public void result(List<SamsPurchaseEntity> purchase) {
                LogUtil.d(TAG, "getOwnedList result");
                // The caller always receives a list, never null: a null or empty SDK result yields
                // an empty list, and three entities yield three SamsPurchase objects in the same
                // order.
                List<SamsPurchase> purchases = new ArrayList<>();
                if (purchase != null && purchase.size() > 0) {
                    for (SamsPurchaseEntity entity : purchase) {
                        purchases.add(new SamsPurchase(entity));
                    }
                }
                callback.result(purchases);
            }
        });
    }

    /**
     * Same flow as getOwnedList, but the SDK query is scoped to productId, which is forwarded
     * without a check.
     */
    public static void getProductsDetails(Activity activity, String productId, SamsContract.ProductsDetails callback) {
        LogUtil.i(TAG, "getOwnedList: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getProductsDetails: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "getProductsDetails: activity is null");
            callback.fail();
            return;
        }

        SamsApi.getProductsDetails(activity, productId, new SamsCallBack.ProductsDetails() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "getProductsDetails fail");
                callback.fail();
            }

            @Override
            public void result(List<SamsPurchaseEntity> purchase) {
                LogUtil.d(TAG, "getProductsDetails result");
                List<SamsPurchase> purchases = new ArrayList<>();
                if (purchase != null && purchase.size() > 0) {
                    for (SamsPurchaseEntity entity : purchase) {
                        purchases.add(new SamsPurchase(entity));
                    }
                }
                callback.result(purchases);
            }
        });
    }

    /**
     * Unlike the other operations, failures carry a message string, and success delivers one
     * purchase rather than a list.
     */
    public static void startPayment(Activity activity, String productId, String userId, SamsContract.Purchase callback) {
        LogUtil.i(TAG, "startPayment：Called!");
        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startPayment: " + SDK_INVALID_MSG);
            callback.fail("startPayment: " + SDK_INVALID_MSG);
            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "startPayment: activity is null");
            callback.fail("startPayment: data is null");
            return;
        }

        SamsApi.startPayment(activity, productId, userId, new SamsCallBack.Purchase() {
            @Override
            public void fail(String msg) {
                LogUtil.d(TAG, "startPayment fail");
                callback.fail(msg);
            }

            @Override
            public void result(SamsPurchaseEntity purchase) {
                LogUtil.d(TAG, "startPayment result");
                callback.result(new SamsPurchase(purchase));
            }
        });
    }

    /**
     * result is the purchase identifier passed to the SDK consume call; the SDK's list of affected
     * purchases is converted the same way as in getOwnedList.
     */
    public static void consumePurchasedItems(Activity activity, String result, SamsContract.Consume callback) {
        LogUtil.i(TAG, "consumePurchasedItems：Called!");
        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consumePurchasedItems: " + SDK_INVALID_MSG);
            callback.fail();
            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "startPayment: activity is null");
            callback.fail();
            return;
        }

        // Blank identifiers are rejected before reaching the SDK: null, "" and "   " (empty after
        // trim) all fail.
        if (result == null || result.trim().isEmpty()) {
            LogUtil.w(TAG, "startPayment: purchaseId is null");
            callback.fail();
            return;
        }

        SamsApi.consumePurchasedItems(activity, result, new SamsCallBack.Consume() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "consumePurchasedItems fail");
                callback.fail();
            }

            @Override
            public void result(List<SamsPurchaseEntity> purchase) {
                LogUtil.d(TAG, "consumePurchasedItems result");
                List<SamsPurchase> purchases = new ArrayList<>();
                if (purchase != null && purchase.size() > 0) {
                    for (SamsPurchaseEntity entity : purchase) {
                        purchases.add(new SamsPurchase(entity));
                    }
                }
                callback.result(purchases);
            }
        });
    }

    /**
     * Goes through isAvailable, so on a proxy that was never initialised this call probes the SDK
     * first; SamsApi.onDestroy runs only when the status is OPEN.
     */
    public static void onDestroy(Activity activity) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onDestroy: " + SDK_INVALID_MSG);
            return;
        }

        SamsApi.onDestroy();
    }
}
