/*
 * Wraps the RuStore billing, install-referrer, intent and review calls behind static methods that
 * first check whether the SDK can be used, and answer through this module's own callback types.
 * One static status field is shared by all methods: isAvailable fills it on first use by calling
 * init, and every later call reads the cached value. Each billing method follows the same path: it
 * checks availability, checks the callback, calls RuStoreApi, then turns each ProductInfo into a
 * RuStoreProductInfo. Callers can skip init, since the first availability check runs it.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.third.bean.RuInstallReferrer;
import com.dalvevo.third.bean.RuStoreProductInfo;
import com.dalvevo.third.rustore.ProductInfo;
import com.dalvevo.third.rustore.ReferrerInfo;
import com.dalvevo.third.rustore.RuStoreApi;
import com.dalvevo.third.rustore.RuStoreCallback;
import com.dalvevo.third.rustore.RuStoreManager;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static, so the cached SDK status is shared by every caller in the process.
 */
public class RuStoreProxy {

    private static final String TAG = RuStoreProxy.class.getSimpleName(); //日志标记
    /**
     * Passed to onFailed by each purchase or query method when the SDK cannot be used, so callers
     * receive the same text every time.
     */
    private static final String SDK_INVALID_MSG = "Billing is not available"; //SDK无效标识
    /**
     * NULL means availability has not been checked yet. Once init runs with a non-null context,
     * the value becomes OPEN or CLOSE and never returns to NULL.
     */
    private static Status mBillingStatus = Status.NULL; //计费sdk是否可用

    /**
     * 确认订单
     *
     * @param context    上下文
     * @param purchaseId 订单号
     * @param orderId    订单号
     * @param callback   订单支付回调
     */
    public static void confirmPurchase(Context context, String purchaseId, String orderId, RuStoreContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "confirmPurchase: called!");

        // Availability is checked before the callback so that a caller with a callback still gets
        // onFailed when the SDK is unusable. With a null callback, that case ends silently.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "confirmPurchase: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailed(SDK_INVALID_MSG);
            }
            return;
        }
        // The SDK is available but there is nowhere to deliver a result, so the request is not
        // sent at all.
        if (callback == null) {
            LogUtil.w(TAG, "confirmPurchase: callback is null");
            return;
        }

        RuStoreApi.confirmPurchase(context, purchaseId, orderId, new RuStoreCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onResult(List<ProductInfo> list) {
                // The list handed to the callback is never null. A null or empty SDK list becomes
                // an empty list, and each ProductInfo becomes one RuStoreProductInfo in the same
                // order.
                List<RuStoreProductInfo> result = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (ProductInfo p : list) {
                        result.add(new RuStoreProductInfo(p));
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取Referrer信息
     *
     * @param context  上下文
     * @param callback Referrer信息回调
     */
    public static void getInstallReferrer(Context context, RuStoreContract.ReferrerCallback callback) {
        LogUtil.i(TAG, "getInstallReferrer: called!");
        // This method never reports failure. A null context, an unusable SDK or a null SDK answer
        // all give the callback an empty RuInstallReferrer instead.
        if (context == null) {
            LogUtil.w(TAG, "getInstallReferrer: context == null!");
            if (callback != null) {
                callback.onResult(new RuInstallReferrer());
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "getInstallReferrer: callback == null!");
            return;
        }
        // Context is checked first here, so even the null-context case still reaches the callback
        // with an empty referrer.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getInstallReferrer: " + SDK_INVALID_MSG);
            callback.onResult(new RuInstallReferrer());
            return;
        }
        RuStoreApi.getInstallReferrer(context, new RuStoreCallback.ReferrerCallback() {
            @Override
            public void onResult(ReferrerInfo referrerInfo) {
                // If the SDK returns a null ReferrerInfo, the callback receives an empty RuInstallReferrer.
                if (referrerInfo == null) {
                    callback.onResult(new RuInstallReferrer());
                } else {
                    // Copies the referrer id, both times, the package name and the version code
                    // into the module's own bean.
                    RuInstallReferrer installReferrer = new RuInstallReferrer();
                    installReferrer.setReferrerId(referrerInfo.getReferrerId());
                    installReferrer.setReceivedTime(referrerInfo.getReceivedTime());
                    installReferrer.setInstallAppTime(referrerInfo.getInstallAppTime());
                    installReferrer.setPackageName(referrerInfo.getPackageName());
                    installReferrer.setVersionCode(referrerInfo.getVersionCode());
                    callback.onResult(installReferrer);
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // Returning here leaves the status at NULL, so a later isAvailable with a valid context
        // will run init again.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        try {
            // The version call sits inside the try, so if the SDK classes are absent at runtime
            // the NoClassDefFoundError is caught below and does not reach the caller.
            LogUtil.d(TAG, "version: " + RuStoreManager.getVersion());
            if (RuStoreManager.isAvailable(context)) {
                mBillingStatus = Status.OPEN;
                RuStoreApi.init(context);
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError error) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. The
            // catch below would not stop it.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If an error was thrown before either branch assigned the status, it is still NULL
            // and becomes CLOSE here. For example, missing SDK classes lead to NULL, then CLOSE,
            // so isAvailable does not re-run init on every call.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBillingStatus: " + mBillingStatus);
    }

    /**
     * RuStore是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // The first call triggers init, for example NULL, then init, then OPEN, which returns
        // true. Later calls skip init and read the cached OPEN or CLOSE.
        if (Status.NULL.equals(mBillingStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mBillingStatus);
    }

    /**
     * 应用启动或从后台到前台时，用来处理支付返回结果
     *
     * @param context 上下文
     * @param intent  启动信息
     */
    public static void onNewIntent(Context context, Intent intent) {
        LogUtil.i(TAG, "onNewIntent: called!");
        if (context == null) {
            LogUtil.w(TAG, "onNewIntent: context == null!");
            return;
        }

        // Unlike the billing methods, there is no callback to notify, so an unusable SDK just
        // drops the intent.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "onNewIntent: is not available");
            return;
        }

        RuStoreApi.onNewIntent(intent);
    }

    /**
     * 购买商品
     *
     * @param context  上下文
     * @param params   商品入参
     * @param callback 商品支付回调
     */
    public static void purchaseProduct(Context context, HashMap<String, String> params, RuStoreContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "purchaseProduct: called!");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "purchaseProduct: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "purchaseProduct: callback is null");
            return;
        }

        // The params map is handed to the SDK unchanged. This proxy reads none of its keys.
        RuStoreApi.purchase(context, params, new RuStoreCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onResult(List<ProductInfo> list) {
                List<RuStoreProductInfo> result = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (ProductInfo p : list) {
                        result.add(new RuStoreProductInfo(p));
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 查询单个订单信息
     *
     * @param context    上下文
     * @param purchaseId 订单号
     * @param callback   订单支付回调
     */
    public static void queryOnePurchase(Context context, String purchaseId, RuStoreContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "queryOnePurchase: called!");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryOnePurchase: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "queryOnePurchase: callback is null");
            return;
        }

        RuStoreApi.getPurchaseInfo(context, purchaseId, new RuStoreCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onResult(List<ProductInfo> list) {
                List<RuStoreProductInfo> result = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (ProductInfo p : list) {
                        result.add(new RuStoreProductInfo(p));
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 查询所有已支付订单信息
     *
     * @param context  上下文
     * @param callback 订单支付回调
     */
    public static void queryPurchases(Context context, RuStoreContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "queryPurchases: called!");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "queryPurchases: callback is null");
            return;
        }

        RuStoreApi.getPurchases(context, new RuStoreCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onResult(List<ProductInfo> list) {
                List<RuStoreProductInfo> result = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (ProductInfo p : list) {
                        // Only purchases whose state equals "PAID" are kept, and a null state is
                        // skipped without error. For example, states PAID, null and CONFIRMED give
                        // a one-element list.
                        if ("PAID".equals(p.getPurchaseState())) {
                            result.add(new RuStoreProductInfo(p));
                        }
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 查询商品详情
     *
     * @param context  上下文
     * @param skuList  商品集合
     * @param callback 订单支付回调
     */
    public static void querySkuDetails(Context context, List<String> skuList, RuStoreContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "querySkuDetails: called!");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "querySkuDetails: callback is null");
            return;
        }


        // The SKU list goes to the SDK as given. The result carries whatever products the SDK
        // returns, converted one by one.
        RuStoreApi.getProducts(context, skuList, new RuStoreCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onResult(List<ProductInfo> list) {
                List<RuStoreProductInfo> result = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (ProductInfo p : list) {
                        result.add(new RuStoreProductInfo(p));
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 显示review弹框
     *
     * @param activity 上下文
     * @param callback review弹框的回调
     */
    public static void review(Activity activity, RuStoreContract.ReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // Every exit path ends with onCompleted: a null activity, an unusable SDK, or the end of
        // the review flow. A caller's follow-up code therefore runs either way.
        if (activity == null) {
            if (callback != null) {
                callback.onCompleted();
            }
            return;
        }
        // An Activity is a Context, so it serves directly for the availability check.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "review: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onCompleted();
            }
            return;
        }

        RuStoreApi.showReviewFlow(activity, new RuStoreCallback.ReviewFlowCallback() {
            @Override
            public void onCompleted() {
                LogUtil.i(TAG, "review onComplete: Called!");
                if (callback != null) {
                    callback.onCompleted();
                }
            }
        });
    }
}
