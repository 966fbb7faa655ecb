/*
 * Exposes a billing SDK through static methods that each check availability before delegating to
 * LdApi. The shared mBillingStatus starts as NULL. The first isAvailable call runs init, which
 * probes LdManager and caches OPEN or CLOSE, so callers need not call init explicitly. Because
 * isAvailable re-runs init only while the status is NULL, a CLOSE result sticks for every later
 * call made through it. Purchase and product queries copy the caller's beans into SDK types and
 * relay the SDK's success or fail callbacks to the LDContract callbacks.
 */
package com.dalvevo.third;

import android.app.Activity;

import com.dalvevo.third.bean.LDProductDetails;
import com.dalvevo.third.bean.LdPurchase;
import com.dalvevo.third.ld.LDProductsInfo;
import com.dalvevo.third.ld.LdApi;
import com.dalvevo.third.ld.LdCallback;
import com.dalvevo.third.ld.LdManager;
import com.dalvevo.third.ld.LdPurchaseInfo;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LDProxy {

    private static final String TAG = LDProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "Billing is not available";
    /**
     * Holds NULL until init has run once. After that it holds OPEN or CLOSE, and every public
     * method reads it through isAvailable.
     */
    private static Status mBillingStatus = Status.NULL;

    public static void init(Activity activity) {
        LogUtil.i(TAG, "init");
        if (activity == null) {
            LogUtil.w(TAG, "init: activity is null");
            return;
        }
        try {
            LogUtil.d(TAG, "version: " + LdManager.getVersion());
            if (LdManager.isAvailable(activity)) {
                // OPEN is set before LdApi.init runs, so if LdApi.init throws, the exception is
                // logged but the status stays OPEN.
                mBillingStatus = Status.OPEN;
                LdApi.init(activity);
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If an exception was thrown before either assignment, the status is still NULL;
            // forcing CLOSE stops isAvailable from retrying init on every call.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBillingStatus: " + mBillingStatus);
    }

    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: activity is null");
            return false;
        }
        // This lazy init means any public method can be the first call, and init then runs only
        // once through this path.
        if (Status.NULL.equals(mBillingStatus)) {
            init(activity);
        }
        if (Status.OPEN.equals(mBillingStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");
        if (activity == null || !isAvailable(activity)) {
            LogUtil.w(TAG, "onPause: " + SDK_INVALID_MSG);
            return;
        }
        try {
            LdApi.onPause(activity);
        } catch (NoClassDefFoundError | Exception e) {
            LogUtil.e(TAG, "onPause failed", e);
        }
    }

    public static void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
        if (activity == null || !isAvailable(activity)) {
            LogUtil.w(TAG, "onResume: " + SDK_INVALID_MSG);
            return;
        }
        try {
            LdApi.onResume(activity);
        } catch (NoClassDefFoundError | Exception e) {
            LogUtil.e(TAG, "onResume failed", e);
        }
    }

    public static void purchase(Activity activity, LdPurchase param, LDContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "purchase: Called!");
        // With no callback there is nobody to report to, so the method returns silently. Every
        // later failure is reported through callback.onFailed.
        if (callback == null) {
            LogUtil.w(TAG, "purchase: callback is null");
            return;
        }
        if (param == null) {
            LogUtil.w(TAG, "purchase: params empty");
            callback.onFailed("params empty");
            return;
        }
        // A null activity also ends up here, because isAvailable returns false for it, so the
        // caller receives SDK_INVALID_MSG.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "purchase: " + SDK_INVALID_MSG);
            callback.onFailed(SDK_INVALID_MSG);
            return;
        }

        // Seven fields are copied one to one from the caller's bean into the SDK's purchase type;
        // a new field on LdPurchase must be added here too.
        LdPurchaseInfo purchaseInfo = new LdPurchaseInfo();
        purchaseInfo.setCommodityPrice(param.getCommodityPrice());
        purchaseInfo.setProductId(param.getProductId());
        purchaseInfo.setCpOrderId(param.getCpOrderId());
        purchaseInfo.setCpUserId(param.getCpUserId());
        purchaseInfo.setTradeName(param.getTradeName());
        purchaseInfo.setCurrencyType(param.getCurrencyType());
        purchaseInfo.setTransparentParams(param.getTransparentParams());
        // Unlike the lifecycle calls, this call has no try/catch, so an error thrown by
        // LdApi.purchase reaches the caller instead of the callback.
        LdApi.purchase(activity, purchaseInfo, new LdCallback.Purchase() {
            @Override
            public void success(String purchaseToken, String paymentKey) {
                callback.onSuccess(purchaseToken, paymentKey);
            }

            @Override
            public void fail(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public static void queryProducts(Activity activity, LDContract.ProductsCallback callback) {
        LogUtil.i(TAG, "queryProducts: Called!");
        // A null activity returns without notifying the callback, whereas purchase reports it
        // through onFailed.
        if (activity == null) {
            LogUtil.w(TAG, "queryProducts: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "queryProducts: callback is null");
            return;
        }
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "queryProducts: " + SDK_INVALID_MSG);
            callback.onFailed(SDK_INVALID_MSG);
            return;
        }

        // No activity is passed to the SDK query; the activity is used only for the availability
        // check above.
        LdApi.queryProducts(new LdCallback.QueryProducts() {
            @Override
            public void success(List<LDProductsInfo> productList) {
                List<LDProductDetails> list = new ArrayList<>();
                // A null or empty SDK result gives onSuccess an empty, non-null list, so callers
                // need not null-check it.
                if (productList != null && !productList.isEmpty()) {
                    for (LDProductsInfo info : productList) {
                        LDProductDetails details = new LDProductDetails();
                        details.setAppProductId(info.getAppProductId());
                        details.setProductId(info.getProductId());
                        details.setProductName(info.getProductName());
                        details.setPrice(info.getPrice());
                        details.setPriceCent(info.getPriceCent());
                        details.setPriceCurrency(info.getPriceCurrency());
                        list.add(details);
                    }
                }
                callback.onSuccess(list);
            }

            @Override
            public void fail(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public static void reportCpLogin(Activity activity, String loginName) {
        LogUtil.i(TAG, "reportCpLogin: Called!");
        if (activity == null || !isAvailable(activity)) {
            LogUtil.w(TAG, "reportCpLogin: " + SDK_INVALID_MSG);
            return;
        }
        try {
            LdApi.reportCpLogin(activity, loginName);
        } catch (NoClassDefFoundError | Exception e) {
            LogUtil.e(TAG, "reportCpLogin failed", e);
        }
    }

    public static void unInit(Activity activity) {
        LogUtil.i(TAG, "unInit: Called!");
        if (activity == null || !isAvailable(activity)) {
            LogUtil.w(TAG, "unInit: " + SDK_INVALID_MSG);
            return;
        }
        try {
            // The status is not reset after unInit, so isAvailable keeps returning true and later
            // calls still reach LdApi.
            LdApi.unInit(activity);
        } catch (NoClassDefFoundError | Exception e) {
            LogUtil.e(TAG, "unInit failed", e);
        }
    }

}
