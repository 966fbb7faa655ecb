/*
 * Gates Huawei HMS calls behind one static, lazily probed status and forwards them to HmsApi,
 * converting HuaweiCallback results into HmsContract callbacks and Hms bean types. isAvailable
 * runs the private initStatus only while the status is NULL. initStatus sets OPEN or CLOSE from
 * HmsManager, falling back to CLOSE if the HMS classes cannot be loaded or the probe throws. The
 * two lifecycle hooks still call HmsApi when the status is not OPEN and swallow errors. init,
 * login, onActivityResult and the purchase methods instead return early and answer a non-null
 * callback with a failure message or false. Purchase and product results are copied field by field
 * into new lists.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.hms.HmsApi;
import com.dalvevo.third.hms.HmsManager;
import com.dalvevo.third.hms.HuaweiCallback;
import com.dalvevo.third.hms.HuaweiProductInfo;
import com.dalvevo.third.hms.HuaweiPurchase;
import com.dalvevo.third.hms.HuaweiUser;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 华为Hms模块代理类，华为模块均需要通过此类调用！！！！
 */
public class HmsProxy {

    private static final String TAG = "HmsProxy";

    /**
     * 未接入HMS SDK
     */
    private static final String SDK_INVALID_MSG = "Hms SDK is not available";
    /**
     * 当前Hms模块是开启或者关闭
     */
    private static Status mHmsStatus = Status.NULL;

    /**
     * Hms模块是否可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        // A null context gives false without probing, leaving the status NULL for a later call
        // with a real context.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // After the first probe the status is OPEN or CLOSE and is reused as is; since initStatus
        // is private, nothing in this class can probe again, so availability is fixed from then
        // on.
        if (Status.NULL.equals(mHmsStatus)) {
            initStatus(context);
        }
        if (Status.OPEN.equals(mHmsStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化Hms状态
     */
    private static void initStatus(Context context) {
        LogUtil.i(TAG, "init: Called");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // NoClassDefFoundError is caught apart from Exception because it is an Error; it is raised
        // when HmsManager or a class it needs is absent at runtime.
        try {
            LogUtil.i(TAG, "init: " + HmsManager.getVersion());

            if (HmsManager.isAvailable(context)) {
                mHmsStatus = Status.OPEN;
            } else {
                mHmsStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A probe that threw before assigning leaves NULL, which becomes CLOSE here, so
            // isAvailable does not retry it on every call.
            if (Status.NULL.equals(mHmsStatus)) {
                mHmsStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mHmsStatus: " + mHmsStatus);
    }

    /**
     * Application attach 阶段调用Hms SDK
     */
    public static void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called");
        // Unlike the feature methods, an unavailable status only logs here and does not return, so
        // HmsApi.attachApplication is attempted anyway.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "attachApplication: " + SDK_INVALID_MSG);
        }
        // NoClassDefFoundError and any Exception are both caught and logged as warnings, so these
        // failures do not propagate out of the attach step.
        try {
            HmsApi.attachApplication(context);
        } catch (NoClassDefFoundError e) {
            LogUtil.w(TAG, "attachApplication: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.w(TAG, "attachApplication: " + e.getMessage());
        }
    }

    /**
     * onCreate 阶段调用Hms SDK
     */
    public static void onCreate(Context context) {
        LogUtil.i(TAG, "onCreate: Called");
        // Same pattern as attachApplication: unavailability is only logged, HmsApi.onCreate is
        // still tried, and NoClassDefFoundError and Exception are caught.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "onCreate: " + SDK_INVALID_MSG);
        }
        try {
            HmsApi.onCreate(context);
        } catch (NoClassDefFoundError e) {
            LogUtil.w(TAG, "onCreate: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.w(TAG, "onCreate: " + e.getMessage());
        }
    }

    /**
     * Sdk初始化接口
     */
    public static void init(Activity activity) {
        LogUtil.i(TAG, "init: Called");
        // init needs an Activity and, unlike the lifecycle hooks, returns without touching HmsApi
        // when HMS is unavailable.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
            return;
        }
        HmsApi.init(activity);
    }

    /**
     * 用户登录Hms信息授权登录
     */
    public static void login(Activity activity, final HmsContract.LoginCallback callback) {
        LogUtil.i(TAG, "login: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        // The callback null check is inside the adapter, so HmsApi.login runs even when callback
        // is null and its result is only logged.
        HmsApi.login(activity, new HuaweiCallback.LoginCallback() {
            @Override
            public void onSuccess(HuaweiUser user) {
                LogUtil.i(TAG, "login onSuccess: " + user.getPlayerId());
                if (callback != null) {
                    // Copies access token, union id, player id and name into a new HmsUser.
                    final HmsUser hmsUser = new HmsUser();
                    hmsUser.setAccessToken(user.getAccessToken());
                    hmsUser.setUnionId(user.getUnionId());
                    hmsUser.setPlayerId(user.getPlayerId());
                    hmsUser.setName(user.getName());
                    callback.onSuccess(hmsUser);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "onFailure: " + msg);
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 华为onActivityResult回调接口
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called");
        // All arguments are forwarded unchanged, but only when HMS is available; otherwise the
        // result is dropped after a warning.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);
            return;
        }
        HmsApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 获取未消费商品
     */
    public static void obtainOwnedPurchases(Activity activity, final HmsContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "obtainOwnedPurchases: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "obtainOwnedPurchases: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }

        HmsApi.obtainOwnedPurchases(activity, new HuaweiCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HuaweiPurchase> purchases) {
                LogUtil.i(TAG, "obtainOwnedPurchases onSuccess");
                if (callback != null) {
                    ArrayList<HmsPurchase> list = new ArrayList<>();
                    // A null or empty purchase list yields an empty ArrayList, so onSuccess never
                    // receives null; for example, two purchases give two HmsPurchase items in the
                    // same order.
                    if (purchases != null && purchases.size() > 0) {
                        for (HuaweiPurchase purchase : purchases) {
                            HmsPurchase item = new HmsPurchase();
                            // Owned purchases copy only purchase data, signature, developer
                            // payload and token; product id, price and currency are left unset,
                            // unlike in pay.
                            item.setPurchase(purchase.getPurchase());
                            item.setSign(purchase.getSign());
                            item.setDeveloperPayload(purchase.getDeveloperPayload());
                            item.setToken(purchase.getToken());
                            list.add(item);
                        }
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "obtainOwnedPurchases onFailure: " + msg);
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 购买商品
     * @param activity 必要参数
     * @param productId 必要参数
     * @param payLoad 必要参数
     */
    public static void pay(Activity activity, String productId, String payLoad, final HmsContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "pay: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }

        // Both productId and payLoad must be non-empty. TextUtils.isEmpty is true for null or an
        // empty string, so a set productId with a null payLoad fails with "key param is empty"
        // before HmsApi.pay is called.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(payLoad)) {
            LogUtil.w(TAG, "pay: key param is empty");
            if (callback != null) {
                callback.onFailure("key param is empty");
            }
            return;
        }

        HmsApi.pay(activity, productId, payLoad, new HuaweiCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HuaweiPurchase> purchases) {
                LogUtil.i(TAG, "pay onSuccess");
                if (callback != null) {
                    ArrayList<HmsPurchase> list = new ArrayList<>();
                    if (purchases != null && purchases.size() > 0) {
                        for (HuaweiPurchase purchase : purchases) {
                            HmsPurchase item = new HmsPurchase();
                            item.setPurchase(purchase.getPurchase());
                            item.setSign(purchase.getSign());
                            item.setDeveloperPayload(purchase.getDeveloperPayload());
                            item.setToken(purchase.getToken());
                            // Besides the four fields that obtainOwnedPurchases copies, pay also
                            // carries product id, price and currency into each HmsPurchase.
                            item.setProductId(purchase.getProductId());
                            item.setPrice(purchase.getPrice());
                            item.setCurrency(purchase.getCurrency());
                            list.add(item);
                        }
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "pay onFailure: " + msg);
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 消费商品
     */
    public static void consume(Activity activity, String purchaseToken, final HmsContract.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            if (callback != null) {
                // Unavailability reports false, the same value a failed consume gives, so the two
                // cases reach the caller identically.
                callback.onResult(false);
            }
            return;
        }

        // A null or empty token also reports false without calling HmsApi.consume.
        if (TextUtils.isEmpty(purchaseToken)) {
            LogUtil.w(TAG, "consume: token is empty!");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        HmsApi.consume(activity, purchaseToken, new HuaweiCallback.ConsumeCallback() {
            @Override
            public void onResult(boolean success) {
                LogUtil.i(TAG, "consume onResult: " + success);
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    /**
     * 获取商品信息
     */
    public static void querySkuDetails(Activity activity, List<String> productIds, final HmsContract.SkuCallback callback) {
        LogUtil.i(TAG, "querySkuDetails: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }

        // Only null is rejected; an empty list still goes to HmsApi.querySkuDetails.
        if (productIds == null) {
            LogUtil.w(TAG, "querySkuDetails: list is null!");
            if (callback != null) {
                callback.onFailure("querySkuDetails: list is null!");
            }
            return;
        }

        HmsApi.querySkuDetails(activity, productIds, new HuaweiCallback.SkuCallback() {
            @Override
            public void onResult(List<HuaweiProductInfo> product) {
                if (callback != null) {
                    List<HmsProductInfo> listInfo = new ArrayList<>();
                    // Each HuaweiProductInfo becomes one HmsProductInfo with eleven fields copied,
                    // so listInfo has the same size and order as product; three products give
                    // three entries.
                    for (HuaweiProductInfo item : product) {
                        HmsProductInfo info = new HmsProductInfo();
                        info.setCurrency(item.getCurrency());
                        info.setProductId(item.getProductId());
                        info.setMicrosPrice(item.getMicrosPrice());
                        info.setPrice(item.getPrice());
                        info.setProductDesc(item.getProductDesc());
                        info.setProductName(item.getProductName());
                        info.setStatus(item.getStatus());
                        info.setPriceType(item.getPriceType());
                        info.setOfferUsedStatus(item.getOfferUsedStatus());
                        info.setOriginalMicroPrice(item.getOriginalMicroPrice());
                        info.setOriginalLocalPrice(item.getOriginalLocalPrice());
                        listInfo.add(info);
                    }
                    callback.onResult(listInfo);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure messages pass through unchanged.
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

}
