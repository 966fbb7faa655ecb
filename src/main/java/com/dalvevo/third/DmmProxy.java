/*
 * Wraps the Dmm SDK with a lazy, status-cached availability check, and also initializes DmmApi
 * when the probe succeeds. Purchase, purchase history, SKU lookup and consume calls go to DmmApi.
 * Their Pur and Sku results become DmmPurchase and DmmSkuDetail beans, and entries whose JSON
 * fails to parse are skipped. Menu, connection close and Dmm id calls are gated on the same
 * status, and getDmmId falls back to an empty string.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.DmmPurchase;
import com.dalvevo.third.bean.DmmSkuDetail;
import com.dalvevo.third.dmm.DmmApi;
import com.dalvevo.third.dmm.DmmCallback;
import com.dalvevo.third.dmm.DmmManager;
import com.dalvevo.third.dmm.Pur;
import com.dalvevo.third.dmm.Sku;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DmmProxy {
    private static final String TAG = "DmmProxy";
    private static final String SDK_INVALID_MSG = "Dmm is not available";
    private static Status mDmmStatus = Status.NULL;

    // Dmm SDK
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // Holds this probe's own result apart from the status. If the probe throws, it stays false
        // even when the status was already OPEN from an earlier call, and DmmApi.init is then
        // skipped.
        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: "+ DmmManager.getVersion());
            isAvailable = DmmManager.isAvailable(context);
            if (isAvailable) {
                mDmmStatus = Status.OPEN;
            } else {
                mDmmStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Runs even when an uncaught Error escapes, so a failed first probe settles as CLOSE
            // and isAvailable does not probe again on later calls.
            if (Status.NULL.equals(mDmmStatus)) {
                mDmmStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mDmmStatus: "+ mDmmStatus);
        // DmmApi.init runs outside the try, after the status is already OPEN. Any exception it
        // throws is not caught here and reaches the caller, including a caller of isAvailable that
        // triggered init.
        if (isAvailable) {
            DmmApi.init(context);
        } else {
            LogUtil.w(TAG, "init: "+ SDK_INVALID_MSG);
        }
    }

    /**
     * Returns true only for OPEN. The first call with a non-null context runs init, and with it
     * possibly DmmApi.init; later calls reuse the stored status.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mDmmStatus)) {
            init(context);
        }

        if (Status.OPEN.equals(mDmmStatus)) {
            return true;
        }
        return false;
    }

    /**
     * When Dmm is unavailable, a non-null listener gets fail with code "e3" and the unavailable
     * message. When Dmm is available but the listener is null, nothing is launched.
     */
    public static void launchBilling(Activity activity, String sku, String type,
                                     String oldSku, final DmmContract.PurchaseCallback purListener){
        LogUtil.i(TAG, "launchBilling: Called!");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: "+ SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }

        DmmApi.launchBilling(activity, sku, type, oldSku, new DmmCallback.PurListener() {
            @Override
            public void fail(String code, String message) {
                LogUtil.i(TAG, "fail: "+ message);
                purListener.fail(code, message);
            }

            @Override
            public void result(List<Pur> purs) {
                // A parse failure in the purchase or its SKU detail drops that entry. For example,
                // three Purs with one bad JSON give two DmmPurchases, and null or empty input
                // gives an empty list.
                ArrayList<DmmPurchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            DmmPurchase purchase = new DmmPurchase(pur.getOriginalJson(), pur.getSignature());
                            if (pur.getSkuDetail() != null) {
                                DmmSkuDetail skuDetail = new DmmSkuDetail(pur.getSkuDetail().getOriginalJson());
                                purchase.setSkuDetail(skuDetail);
                            }
                            purchases.add(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                purListener.result(purchases);
            }
        });
    }

    /**
     * Same guards as launchBilling, but the conversion attaches no SKU details to the purchases.
     */
    public static void queryPurchases(Context context, final DmmContract.PurchaseCallback historyListener){
        LogUtil.i(TAG, "queryPurchases: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryPurchases: "+ SDK_INVALID_MSG);
            if (historyListener != null) {
                historyListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (historyListener == null) {
            LogUtil.w(TAG, "queryPurchases: historyListener is null");
            return;
        }
        
        DmmApi.queryPurchases(context, new DmmCallback.PurListener() {
            @Override
            public void fail(String code, String message) {
                LogUtil.i(TAG, "fail: "+ message);
                historyListener.fail(code, message);
            }

            @Override
            public void result(List<Pur> purs) {
                ArrayList<DmmPurchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            DmmPurchase purchase = new DmmPurchase(pur.getOriginalJson(), pur.getSignature());
                            purchases.add(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                historyListener.result(purchases);
            }
        });
    }

    /**
     * 在线查询物品信息
     *
     * @param skuIds       物品列表
     * @param skuListener  物品查询回调接口
     */
    public static void querySkuDetails(Context context, List<String> skuIds, final DmmContract.SkuCallback skuListener) {
        // Unavailability is reported through fail with the message only, since SkuCallback carries
        // no code.
        LogUtil.i(TAG, "querySkuDetails: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "querySkuDetails: "+ SDK_INVALID_MSG);
            if (skuListener != null) {
                skuListener.fail(SDK_INVALID_MSG);
            }
            return;
        }
        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }

        DmmApi.querySkuDetails(context, skuIds, new DmmCallback.SkuListener() {
            @Override
            public void fail(String message) {
                LogUtil.i(TAG, "fail: "+ message);
                skuListener.fail(message);
            }

            @Override
            public void result(List<Sku> skus) {
                // SKUs whose JSON fails to parse are omitted, and a null or empty input yields an
                // empty list.
                ArrayList<DmmSkuDetail> skuDetails = new ArrayList<>();
                if (skus != null && !skus.isEmpty()) {
                    for (Sku sku : skus) {
                        try {
                            DmmSkuDetail skuDetail = new DmmSkuDetail(sku.getOriginalJson());
                            skuDetails.add(skuDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                skuListener.result(skuDetails);
            }
        });
    }

    /**
     * 消费清单
     *
     * @param purchase
     */
    public static void consume(Context context, DmmPurchase purchase, final DmmContract.ConsumeCallback callback) {
        // Returns without calling callback when Dmm is unavailable or purchase is null.
        LogUtil.i(TAG, "consume: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: "+ SDK_INVALID_MSG);
            return;
        }
        if (purchase == null) {
            LogUtil.w(TAG, "consume: purchase is null");
            return;
        }

        try {
            // The Pur is rebuilt from the bean's original JSON and signature. A parse failure only
            // prints the stack trace, and callback is not called.
            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
            DmmApi.consume(context, pur, new DmmCallback.ConsumeListener() {
                @Override
                public void result(String resultCode) {
                    // A null callback is allowed; consumption still proceeds and its result code
                    // is discarded.
                    if (callback != null) {
                        callback.result(resultCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开服务
     * @param context
     */
    public static void endConnection(Context context) {
        // The first call may run init, and possibly DmmApi.init, only to find the connection
        // cannot be closed.
        LogUtil.i(TAG, "endConnection: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: "+ SDK_INVALID_MSG);
            return;
        }
        DmmApi.endConnection();
    }

    /**
     * 打开菜单
     * @param activity
     */
    public static void openMenu(Activity activity) {
        LogUtil.i(TAG, "openMenu: Called!");
        // The activity doubles as the context for the availability check, and unavailability is
        // only logged.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "openMenu: "+ SDK_INVALID_MSG);
            return;
        }
        DmmApi.openMenu(activity);
    }

    /**
     * Dmm Games id
     * @param context
     * @return
     */
    public static String getDmmId(Context context) {
        LogUtil.i(TAG, "getDmmId");
        // An empty string is returned when Dmm is unavailable. The first call may run init, and
        // with it DmmApi.init.
        if (isAvailable(context)) {
            return DmmApi.getDmmGamesId();
        }
        return "";
    }
}
