/*
 * Wraps the SDK classes HonorApi, HonorPayApi and HonorManager behind static methods. Each method
 * checks whether the SDK can be used, forwards the call, and converts SDK result objects into the
 * app's own bean types before handing them to HonorContract callbacks. The availability check is
 * lazy: the first call to isAvailable, made directly or through any public method, runs initStatus
 * and caches OPEN or CLOSE in a static field that is never reset. When the SDK is unavailable or a
 * required argument is empty, the callback gets a failure (or false) at once and the SDK is not
 * touched.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.third.honor.HonorApi;
import com.dalvevo.third.honor.HonorCallback;
import com.dalvevo.third.honor.HonorManager;
import com.dalvevo.third.honor.HonorPayApi;
import com.dalvevo.third.honor.HonorProductInfo;
import com.dalvevo.third.honor.HonorPurchase;
import com.dalvevo.third.honor.HonorUser;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HonorProxy {

    private static final String TAG = HonorProxy.class.getSimpleName();

    /**
     * Failure message given to callbacks by login, silentLogin, pay, obtainOwnedPurchases and
     * querySkuDetails when isAvailable returns false; consume reports false instead.
     */
    private static final String SDK_INVALID_MSG = "Honor SDK is not available";

    /**
     * Cached availability shared by every method. NULL means not yet checked, OPEN means
     * HonorManager reported the SDK usable, and CLOSE covers both an unusable SDK and a check that
     * threw. Only initStatus writes it, and only with OPEN or CLOSE, so after the first successful
     * check it stays fixed for the life of the process.
     */
    private static Status mHonorStatus = Status.NULL;

    /**
     * Consumes the purchase identified by token and reports a single boolean. A failed
     * availability check or a null or empty token returns false without calling HonorPayApi. A
     * null callback is allowed: the SDK call still runs and only the result is dropped.
     */
    public static void consume(Activity activity, String token, final HonorContract.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consume: Honor SDK is not available");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        if (TextUtils.isEmpty(token)) {
            LogUtil.w(TAG, "consume: token is empty!");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        HonorPayApi.consume(activity, token, new HonorCallback.ConsumeCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                LogUtil.i(TAG, "consume onResult: " + isSuccess);
                if (callback != null) {
                    callback.onResult(isSuccess);
                }
            }
        });
    }

    /**
     * Only runs the cached availability check early and logs if it fails; nothing else is set up
     * here. If this is never called, the first public method used runs the same check lazily.
     */
    public static void init(Application application) {
        LogUtil.i(TAG, "init: Called");
        if (!isAvailable(application)) {
            LogUtil.w(TAG, "init: Honor SDK is not available");
        }
    }

    /**
     * Runs the one-time probe. If the SDK classes are absent at run time, the first HonorManager
     * call throws NoClassDefFoundError, which is an Error and not an Exception, so it needs its
     * own catch. The null-context return is the only path that leaves the status NULL, and
     * isAvailable never calls this method with null.
     */
    private static void initStatus(Context context) {
        LogUtil.i(TAG, "init: Called");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            LogUtil.i(TAG, "init: " + HonorManager.getVersion());

            if (HonorManager.isAvailable(context)) {
                mHonorStatus = Status.OPEN;
            } else {
                mHonorStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Turns any path that left the status unset, such as a thrown probe, into CLOSE, so
            // the probe is not retried on every later call.
            if (Status.NULL.equals(mHonorStatus)) {
                mHonorStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mHonorStatus: " + mHonorStatus);
    }

    /**
     * Only the first call with a non-null context probes; later calls just read the cached value.
     * A null context returns false without probing, so the status stays unchecked for the next
     * caller.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mHonorStatus)) {
            initStatus(context);
        }
        return Status.OPEN.equals(mHonorStatus);
    }

    /**
     * Starts interactive sign-in. On success it copies openId, unionId, idToken and email from the
     * SDK user into the app's bean HonorUser, which is fully qualified because the SDK class of
     * the same name is imported. The bean is built only when a callback exists, and failure
     * messages are passed through unchanged.
     */
    public static void login(Activity activity, final HonorContract.LoginCallback callback) {
        LogUtil.i(TAG, "login: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: Honor SDK is not available");
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        HonorApi.login(activity, new HonorCallback.LoginCallback() {
            @Override
            public void onSuccess(HonorUser user) {
                LogUtil.i(TAG, "login onSuccess: " + user.getUnionId());
                if (callback != null) {
                    com.dalvevo.third.bean.HonorUser honorUser = new com.dalvevo.third.bean.HonorUser();
                    honorUser.setOpenId(user.getOpenId());
                    honorUser.setUnionId(user.getUnionId());
                    honorUser.setIdToken(user.getIdToken());
                    honorUser.setEmail(user.getEmail());
                    callback.onSuccess(honorUser);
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
     * Has no callback, so an unavailable SDK is only logged and HonorApi.logout is skipped.
     */
    public static void logout(Activity activity) {
        LogUtil.i(TAG, "logout: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: Honor SDK is not available");
            return;
        }
        HonorApi.logout(activity);
    }

    /**
     * Fetches the purchases the user already owns. Each SDK entry is copied into a bean
     * HonorPurchase (purchase data, signature, signature algorithm, developer payload, token). A
     * null or empty SDK list yields a new empty list, never null, so callers can iterate without a
     * check.
     */
    public static void obtainOwnedPurchases(Activity activity, final HonorContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "obtainOwnedPurchases: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "obtainOwnedPurchases: Honor SDK is not available");
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        HonorPayApi.obtainOwnedPurchases(activity, new HonorCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HonorPurchase> purchases) {
                LogUtil.i(TAG, "obtainOwnedPurchases onSuccess");
                if (callback != null) {
                    ArrayList<com.dalvevo.third.bean.HonorPurchase> list = new ArrayList<>();
                    if (purchases != null && purchases.size() > 0) {
                        for (HonorPurchase purchase : purchases) {
                            com.dalvevo.third.bean.HonorPurchase honorPurchase = new com.dalvevo.third.bean.HonorPurchase();
                            honorPurchase.setPurchase(purchase.getPurchase());
                            honorPurchase.setSign(purchase.getSign());
                            honorPurchase.setSignAlg(purchase.getSignAlg());
                            honorPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
                            honorPurchase.setToken(purchase.getToken());
                            list.add(honorPurchase);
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
     * Every result is handed to both HonorApi and HonorPayApi, with no filtering on requestCode
     * here. Nothing is forwarded while the SDK is unavailable.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: Honor SDK is not available");
            return;
        }
        HonorApi.onActivityResult(activity, requestCode, resultCode, data);
        HonorPayApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Starts a purchase of productId tagged with orderId. Both must be non-empty
     * (TextUtils.isEmpty treats null and "" alike), otherwise the callback gets "key param is
     * empty". Success is converted exactly as in obtainOwnedPurchases; for example, two SDK
     * purchases become a two-element bean list.
     */
    public static void pay(Activity activity, String productId, String orderId, final HonorContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "pay: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pay: Honor SDK is not available");
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(orderId)) {
            LogUtil.w(TAG, "pay: key param is empty");
            if (callback != null) {
                callback.onFailure("key param is empty");
            }
            return;
        }
        HonorPayApi.pay(activity, productId, orderId, new HonorCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HonorPurchase> purchases) {
                LogUtil.i(TAG, "pay onSuccess");
                if (callback != null) {
                    ArrayList<com.dalvevo.third.bean.HonorPurchase> list = new ArrayList<>();
                    if (purchases != null && purchases.size() > 0) {
                        for (HonorPurchase purchase : purchases) {
                            com.dalvevo.third.bean.HonorPurchase honorPurchase = new com.dalvevo.third.bean.HonorPurchase();
                            honorPurchase.setPurchase(purchase.getPurchase());
                            honorPurchase.setSign(purchase.getSign());
                            honorPurchase.setSignAlg(purchase.getSignAlg());
                            honorPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
                            honorPurchase.setToken(purchase.getToken());
                            list.add(honorPurchase);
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
     * Looks up product details for the given ids. Only a null id list is rejected; an empty list
     * goes on to the SDK. Each SDK product info is copied field by field, including micro-unit and
     * original prices, into a bean HonorProductInfo in the SDK's order. Unlike the other methods,
     * success and failure are not logged here.
     */
    public static void querySkuDetails(Activity activity, List<String> productIds, final HonorContract.SkuCallback callback) {
        LogUtil.i(TAG, "querySkuDetails: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "querySkuDetails: Honor SDK is not available");
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        if (productIds == null) {
            LogUtil.w(TAG, "querySkuDetails: list is null!");
            if (callback != null) {
                callback.onFailure("querySkuDetails: list is null!");
            }
            return;
        }
        HonorPayApi.querySkuDetails(activity, productIds, new HonorCallback.SkuCallback() {
            @Override
            public void onResult(List<HonorProductInfo> productInfoList) {
                if (callback != null) {
                    List<com.dalvevo.third.bean.HonorProductInfo> list = new ArrayList<>();
                    for (HonorProductInfo info : productInfoList) {
                        com.dalvevo.third.bean.HonorProductInfo p = new com.dalvevo.third.bean.HonorProductInfo();
                        p.setCurrency(info.getCurrency());
                        p.setProductId(info.getProductId());
                        p.setMicrosPrice(info.getMicrosPrice());
                        p.setPrice(info.getPrice());
                        p.setProductDesc(info.getProductDesc());
                        p.setProductName(info.getProductName());
                        p.setStatus(info.getStatus());
                        p.setPriceType(info.getPriceType());
                        p.setOriginalMicroPrice(info.getOriginalMicroPrice());
                        p.setOriginalLocalPrice(info.getOriginalLocalPrice());
                        list.add(p);
                    }
                    callback.onResult(list);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Mirrors login but calls HonorApi.silentLogin; the user conversion, failure pass-through and
     * null-callback handling are the same.
     */
    public static void silentLogin(Activity activity, final HonorContract.LoginCallback callback) {
        LogUtil.i(TAG, "silentLogin: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "silentLogin: Honor SDK is not available");
            if (callback != null) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        HonorApi.silentLogin(activity, new HonorCallback.LoginCallback() {
            @Override
            public void onSuccess(HonorUser user) {
                LogUtil.i(TAG, "login onSuccess: " + user.getUnionId());
                if (callback != null) {
                    com.dalvevo.third.bean.HonorUser honorUser = new com.dalvevo.third.bean.HonorUser();
                    honorUser.setOpenId(user.getOpenId());
                    honorUser.setUnionId(user.getUnionId());
                    honorUser.setIdToken(user.getIdToken());
                    honorUser.setEmail(user.getEmail());
                    callback.onSuccess(honorUser);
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
}
