/*
 * Reconciles pending Play purchases with the server and consumes them. check queries purchases
 * through BillingProxy. Depending on the type, it either returns those with an order id or asks
 * the server which SKUs may be confirmed. consume runs check first, then posts each returned
 * purchase either to the payment callback path via orderConsume or through promoConsume. Only
 * after the server accepts does billingConsume consume the purchase through BillingProxy and
 * report onSuccess. The type strings drive every branch, and a type matching none of them makes
 * check return an empty list.
 */
package com.dalvevo.common.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.PreRegisterResult;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * GP支付操作集合
 */
public class GooglePurChase {
    private static final String TAG = "GooglePurChase";
    /**
     * These are the four accepted type values; check and consume compare type against them with
     * equals, so case and spelling must match exactly.
     */
    private static final String PRE_REGISTRATION = "PRE_REGISTRATION"; //预约
    private static final String PROMO_CODE = "PROMO_CODE"; //推广码
    private static final String GOOGLE_ORDER = "GOOGLE_ORDER"; //GP订单
    private static final String REDEEM = "REDEEM"; //兑换码

    /**
     * 检查订单状态
     * @param context       当前上下文
     * @param type          检查订单状态类型
     * @param userId        用户ID
     * @param serverCode    服务器编码
     * @param roleId        当前角色ID
     * @param callback      检查后结果回调
     */
    public static void check(final Activity context, final String type, String userId, String serverCode, String roleId, final PurchaseCallback.CheckCallback callback) {
        LogUtil.i(TAG, "check: Called!");
        // Purchases come back asynchronously. A null or empty list and a query failure both end
        // the check without any server request.
        BillingProxy.queryPurchases(context, new com.dalvevo.third.BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Purchase> list) {
                LogUtil.i(TAG, "result: Called!");
                if (list != null && list.size() > 0) {
                    LogUtil.i(TAG, "list.size(): " + list.size());
                    StringBuilder productIds = new StringBuilder();
                    ArrayList<Purchase> orderList = new ArrayList<>();
                    for (Purchase purchase: list) {
                        LogUtil.i(TAG, purchase.toString());
                        LogUtil.debugObject(TAG, purchase);
                        // orderList keeps only purchases with a non-empty order id whatever the
                        // type, but it is used only for GOOGLE_ORDER.
                        if (!TextUtils.isEmpty(purchase.getOrderId())) {
                            orderList.add(purchase);
                        }
                        //需要提交后台校验支付

                        if (PRE_REGISTRATION.equals(type) || PROMO_CODE.equals(type)) {
                            if (TextUtils.isEmpty(purchase.getOrderId())) {
                                productIds.append(purchase.getSku()).append(";");
                            }
                            continue;
                        }

                        if (REDEEM.equals(type)) {
                            productIds.append(purchase.getSku()).append(";");
                            continue;
                        }

                    } //end for

                    // GOOGLE_ORDER needs no server check: the purchases with order ids are
                    // returned at once, possibly as an empty list.
                    if (GOOGLE_ORDER.equals(type)) {
                        if (callback != null) {
                            callback.onResult(orderList);
                        }
                        return;
                    }

                    if (productIds.length() > 0) {
                        // Drops the trailing separator, so "skuA;skuB;" becomes "skuA;skuB" before
                        // it is sent together with the type to preRegistrationConfirmStatus.
                        productIds = new StringBuilder(productIds.substring(0, productIds.length() - 1));
                        PayModel.preRegistrationConfirmStatus(context, 185, userId, serverCode, roleId, productIds.toString(), type, new ModelCallback() {
                            @Override
                            public void onModelResult(int tag, int code, String response) {
                                LogUtil.i(TAG, "onModelResult tag: " + tag);
                                LogUtil.i(TAG, "onModelResult code: " + code);
                                LogUtil.i(TAG, "onModelResult data: " + response);
                                // Replies carrying any tag other than 185 are dropped without
                                // calling back.
                                if (tag == 185) {
                                    ArrayList<Purchase> purchases = new ArrayList<>();
                                    // Both the transport code and the body's own code must be 1000
                                    // before any purchase is returned. A parse failure sends the
                                    // raw response to onFail, and a body error sends its message.
                                    if (code == 1000) {
                                        PreRegisterResult cResult = GsonUtil.fromJson(response, PreRegisterResult.class);
                                        if (cResult != null) {
                                            if ("1000".equals(cResult.getCode())) {
                                                String data = cResult.getData();
                                                if (!TextUtils.isEmpty(data)) {
                                                    // The server list may mix separators, so semicolons
                                                    // become commas before splitting; for example,
                                                    // "skuA;skuB,skuC" yields three SKUs.
                                                    data = data.replaceAll(";", ",");
                                                    String[] dataArray = data.split(",");
                                                    List<String> skuList = Arrays.asList(dataArray);
                                                    // Matches against the full purchase list, not
                                                    // orderList, so a confirmed SKU returns every
                                                    // purchase with that SKU, including ones that have
                                                    // an order id.
                                                    for (Purchase purchase: list) {
                                                        if (skuList.contains(purchase.getSku())) {
                                                            purchases.add(purchase);
                                                        }
                                                    }
                                                }
                                                if (callback != null) {
                                                    // An empty match and a missing data field both give
                                                    // an empty list rather than a failure.
                                                    if (purchases.isEmpty()) {
                                                        callback.onResult(new ArrayList<Purchase>());
                                                    } else {
                                                        callback.onResult(purchases);
                                                    }
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onFail(cResult.getMessage());
                                                }
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onFail(response);
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFail(response);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            // Reached when no SKU was collected, for example in a promo check
                            // where every purchase already has an order id.
                            callback.onResult(new ArrayList<Purchase>());
                        }
                    } //end if (productIds.length() > 0)

                } else {
                    if (callback != null) {
                        callback.onResult(new ArrayList<Purchase>());
                    }
                }
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.i(TAG, "fail code: " + code);
                LogUtil.i(TAG, "fail msg: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * 消耗商品
     * @param context       当前上下文
     * @param type          消耗类型(预约PRE_REGISTRATION,推广码PROMO_CODE,GP订单GOOGLE_ORDER,兑换码REDEEM)
     * @param payEntity     支付实体
     * @param callback      消耗回调
     */
    public static void consume(final Activity context, final String type, final PayEntity payEntity, final PurchaseCallback.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called!");
        // Rejected early because check would otherwise return an empty list for an empty type, and
        // the caller would get "no_order" instead of a type error.
        if (TextUtils.isEmpty(type)) {
            LogUtil.w(TAG, "consume: promo type is empty");
            if (callback != null) {
                callback.onFail("empty_type");
            }
            return;
        }

        // payEntity is dereferenced here, so it must be non-null; its user, server and role ids
        // are passed to the server check.
        check(context, type, payEntity.getUserId(), payEntity.getServerCode(), payEntity.getRoleId(), new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Purchase> list) {
                if (list != null && list.size() > 0) {
                    // Each purchase starts its own promoConsume request without waiting for the
                    // previous one, so the callback can fire once per purchase. A null entry or a
                    // GOOGLE_ORDER purchase stops the loop.
                    for (int index = 0; index < list.size(); index++) {
                        final com.dalvevo.third.bean.Purchase purchase = list.get(index);
                        // A null entry reports "no_order" and ends the loop, though requests
                        // already started for earlier purchases still run.
                        if (purchase == null) {
                            if (callback != null) {
                                callback.onFail("no_order");
                            }
                            break;
                        }

                        // For GP orders only the first purchase is handled per call, and
                        // orderConsume takes over the callback.
                        if (GOOGLE_ORDER.equals(type)) { //GP订单
                            orderConsume(context, purchase, payEntity, callback);
                            break;
                        }

                        final String skuStr = purchase.getSku();
                        final String purchaseToken = purchase.getPurchaseToken();
                        final String signature = purchase.getSignature();
                        // The purchase token, signature and SKU are sent for server confirmation
                        // before anything is consumed locally, so a purchase the server rejects
                        // stays unconsumed.
                        PayModel.promoConsume(context, 192, purchaseToken, signature, skuStr, payEntity.getUserId(),
                                payEntity.getServerCode(), payEntity.getRoleId(), new ModelCallback() {
                                    @Override
                                    public void onModelResult(int tag, int code, String response) {
                                        LogUtil.i(TAG, "onModelResult tag: " + tag);
                                        LogUtil.i(TAG, "onModelResult code: " + code);
                                        LogUtil.i(TAG, "onModelResult data: " + response);
                                        if (tag == 192) {
                                            if (code == 1000) {
                                                PreRegisterResult result = GsonUtil.fromJson(response, PreRegisterResult.class);
                                                if (result != null) {
                                                    String resultCode = result.getCode();
                                                    // Only a body code of 1000 moves on to consuming the
                                                    // purchase; otherwise the server message replaces
                                                    // the raw response passed to onFail.
                                                    if ("1000".equals(resultCode)) {
                                                        billingConsume(context, purchase, callback);
                                                        return;
                                                    }
                                                    response = result.getMessage();
                                                }
                                            }
                                            if (callback != null) {
                                                callback.onFail(response);
                                            }
                                        }
                                    }
                                });
                    } //end for

                } else {
                    // An empty check result is reported as "no_order", the same text used for a
                    // null purchase.
                    if (callback != null) {
                        callback.onFail("no_order");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Posts a GP purchase with its price details to the payment callback path through sendStone,
     * then consumes it locally only if the server accepts it.
     */
    private static void orderConsume(final Context context, final com.dalvevo.third.bean.Purchase purchase, PayEntity payEntity, final PurchaseCallback.ConsumeCallback callback) {
        LogUtil.i(TAG, "orderConsume: Called!");
        // Starts from NetHelper's common parameters and adds purchase and role fields; priceAmount
        // carries the micros value as text, so 4990000 becomes "4990000".
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("productId", purchase.getSku());
        params.put("payFrom", "efun");
        params.put("payFlag", "googleplay");
        params.put("payType", "SDK");
        params.put("efunLevel", payEntity.getLevel());
        params.put("remark", payEntity.getRemark());
        params.put("roleId", payEntity.getRoleId());
        params.put("price", purchase.getPrice());
        params.put("priceAmount", "" + purchase.getPriceAmountMicros());
        params.put("currencyCode", purchase.getPriceCurrencyCode());
        // The endpoint path is fixed here rather than passed in, and tag 193 is matched below.
        PayModel.sendStone(context, 193, "paysystem/google/callback.shtml", params, payEntity.getUserId(), payEntity.getServerCode(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.i(TAG, "onModelResult tag: " + tag);
                LogUtil.i(TAG, "onModelResult code: " + code);
                LogUtil.i(TAG, "onModelResult data: " + response);
                if (tag == 193) {
                    if (code == 1000) {
                        SendStoneResponse result = GsonUtil.fromJson(response, SendStoneResponse.class);
                        if (result != null) {
                            String codeTmp = result.getCode();
                            // Codes 1000 and 1001 both continue to the local consume. Any other
                            // body code fails with the server message and leaves the purchase
                            // unconsumed.
                            if ("1000".equals(codeTmp) || "1001".equals(codeTmp)) {
                                // 1000 代表成功
                                // 1001 同样按成功处理，继续消耗
                                billingConsume(context, purchase, callback);
                                return;
                            }
                            if (callback != null) {
                                callback.onFail(result.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(response);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(response);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports onSuccess whatever message BillingProxy returns, since that text is only logged and
     * never checked. By this point the server has already accepted the purchase.
     */
    private static void billingConsume(Context context, com.dalvevo.third.bean.Purchase purchase, final PurchaseCallback.ConsumeCallback callback) {
        BillingProxy.consume(context, purchase, new BillingContract.ConsumeCallback() {
            @Override
            public void result(String msg) {
                LogUtil.i(TAG, "billing consume result: " + msg);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
