/*
 * Routes the game's payment requests to a store channel, a server-driven channel menu or a web
 * payment page, and re-sends purchases left owned in HmsProxy and HonorProxy. pay() switches on
 * PayEntity.getType(): type 2 builds a signed web URL, type 8 starts the Honor order flow
 * directly, and the other supported types first ask PurchaseHelper for a channel menu through
 * purchaseUnion. purchaseUnion either opens PurchaseUnionActivity or calls
 * PurchaseNextCallback.onNext(mainChannel), and that call starts the native store flow. The HMS
 * flow runs a currency lookup, a server checkout, the store purchase, server delivery and a
 * consume in that order, passing one progress dialog through the callbacks. init() re-delivers
 * owned purchases for each proxy that reports itself available, and the class keeps no state
 * besides its static strings.
 */
package com.dalvevo.gl.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.CommonPay;
import com.dalvevo.common.pay.HmsPay;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.HmsCheckoutResult;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.SkuInfo;
import com.dalvevo.common.pay.check.SamsungReissue;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.gl.pay.helper.GlPayHelper;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;
import com.dalvevo.gl.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.third.bean.HonorPurchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.dialog.EsdkProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayManager 类，是接入方调用的支付接口，原接入支付相关接口都改为调用该接口
 */
public class PayManager {

    private static String TAG = "PayManager";

    /**
     * Request path handed to CommonPay.createOrder in honorPay to get the server order id that
     * HonorProxy.pay needs.
     */
    private static final String HONOR_CREATE_ORDER_METHOD = "paysystem/dynamicPay_checkout.shtml";
    /**
     * Request path used by supplyAgainHonorOrder when it re-sends an owned Honor purchase to the
     * server.
     */
    private static final String HONOR_SEND_STONE_METHOD = "paysystem/honor/recallback.shtml";

    /**
     * Each channel string below does two jobs: it is passed as mainChannel to purchaseUnion, and
     * the matching onNext in pay compares the returned channel with it before it starts that
     * store's activity.
     */
    private static final String XIAOMI_PAY = "xiaomi";
    private static final String RUSTORE_PAY = "rustore";
    private static final String APTOIDE_PAY = "aptoide";
    private static final String GOOGLE_PAY = "googleplay";
    private static final String HUAWEI_PAY = "huawei";
    private static final String SAMSUNG_PAY = "samsung";

    /**
     * @param paymentActivity   支付Activity
     * @param payEntity         支付参数信息
     * @description
     * 检查支付订单（目前仅三星渠道）
     */
    public static void checkPayOrder(Activity paymentActivity, PayEntity payEntity) {
        // The null guards return without calling anything, so the caller gets no feedback on bad
        // input.
        LogUtil.i(TAG, "checkPayOrder: Called!");
        if (paymentActivity == null || payEntity == null)return;
        String appPlatform = ConfigUtil.getAppPlatform(paymentActivity);
        // An empty platform code stops here; only the single code compared below leads to the
        // SamsungReissue check, and every other platform is a no-op.
        if (TextUtils.isEmpty(appPlatform))return;
        if (appPlatform.equals("e10007")){
            /**
             * 三星支付 SamsungReissue检查用户未处理的支付订单
             */
            SamsungReissue.getInstance().samsPurchaseInit(paymentActivity, payEntity);
        }
    }

    /**
     * Creates the server order, then launches the HmsProxy purchase with that order id in the
     * developer payload, then delivers through HmsPay.sendStone and finally consumes the token.
     * The dialog comes in from hmsPay already dismissed and is shown again around each network or
     * store step. The map carries optional extra checkout fields, such as currencyByApi.
     */
    private static void hmsCheckout(Activity paymentActivity, PayEntity payEntity, EsdkProgressDialog dialog, Map<String, String> map, PayCallBack payCallBack){
        /*
            Create the second SDK order before purchase
         */
        HmsPay.checkout(paymentActivity, payEntity.getUserId(), payEntity.getServerCode(), payEntity.getServerName(), payEntity.getRoleId(),
                payEntity.getRoleName(), payEntity.getLevel(), payEntity.getProductId(), payEntity.getRemark(), map, new CommonPayCallback() {
                    @Override
                    public void onFail(String error) {
                        // A failed checkout ends the flow with a failure dialog; no purchase has
                        // been started at this point.
                        LogUtil.w(TAG, "hmsPay checkout onFail: " + error);
                        dialog.dismiss();
                        GlPayHelper.failDialog(paymentActivity, error, false, payCallBack);
                    }

                    @Override
                    public void onResult(String result) {
                        LogUtil.i(TAG, "hmsPay checkout onResult: " + result);
                        dialog.dismiss();
                        // An empty body cannot be parsed into HmsCheckoutResult, so it is reported
                        // as a failure instead of being handed to Gson.
                        if (TextUtils.isEmpty(result)) {
                            LogUtil.w(TAG, "hmsPay checkout result is empty");
                            GlPayHelper.failDialog(paymentActivity, "checkout result is empty", false, payCallBack);
                            return;
                        }
                        HmsCheckoutResult checkoutResult = GsonUtil.fromJson(result, HmsCheckoutResult.class);
                        // The purchase only starts when the code is "1000" and an order id is
                        // present; a "1000" response with no efunOrderId drops to the final else
                        // branch and is treated as a failure.
                        if (checkoutResult != null && "1000".equals(checkoutResult.getCode()) && checkoutResult.getData() != null
                                && !TextUtils.isEmpty(checkoutResult.getData().getEfunOrderId())) {
                            /*
                                第二次下单成功，获得二次下单返回的efunOrderId, 开始拉HMS支付
                             */
                            String orderId = checkoutResult.getData().getEfunOrderId();
                            LogUtil.i(TAG, "hmsPay checkout onResult: orderId " + orderId);
                            // The dialog is shown again because the checkout callback dismissed it
                            // above, and the purchase that follows is another asynchronous step.
                            dialog.show();
                            // The payload ties the store purchase to the server order through
                            // game, order, server and user. If a put throws, the payload keeps
                            // only the fields added before it, and the purchase still goes ahead.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("game", ConfigUtil.getGameCode(paymentActivity));
                                jsonObject.put("order", orderId);
                                jsonObject.put("server", payEntity.getServerCode());
                                jsonObject.put("user", payEntity.getUserId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String developerPayload = jsonObject.toString();
                            LogUtil.i(TAG, "doPay developerPayload: " + developerPayload);
                            // The product id comes from PayEntity, while the order id is sent only
                            // inside the developer payload, so the server has to read it back from
                            // there during delivery.
                            HmsProxy.pay(paymentActivity, payEntity.getProductId(), developerPayload, new HmsContract.PurchaseCallback() {
                                @Override
                                public void onFailure(String error) {
                                    LogUtil.w(TAG, "pay onFailure: " + error);
                                    dialog.dismiss();
                                    GlPayHelper.failDialog(paymentActivity, error, false, payCallBack);
                                }

                                @Override
                                public void onSuccess(List<HmsPurchase> purchases) {
                                    LogUtil.i(TAG, "pay onSuccess");
                                    dialog.dismiss();
                                    // A success callback with no purchases counts as a failure,
                                    // because there is no token to deliver or consume.
                                    if (purchases == null || purchases.isEmpty()) {
                                        LogUtil.i(TAG, "pay onSuccess: list is empty");
                                        GlPayHelper.failDialog(paymentActivity, "HmsPurchase is empty", false, payCallBack);
                                        return;
                                    }
                                    // Only the first purchase is handled; any further entries in
                                    // the list are ignored in this flow.
                                    HmsPurchase purchase = purchases.get(0);
                                    LogUtil.debugObject(TAG, purchase);
                                    dialog.show();
                                    // The token is read before sendStone starts so the nested
                                    // consume callback can use it after delivery returns.
                                    String token = purchase.getToken();
                                    // Sends the purchase data, signature and payload back to the
                                    // server. Consume only runs from onResult, so a purchase whose
                                    // delivery fails stays owned and supplyAgainHmsOrder can pick
                                    // it up on the next init.
                                    HmsPay.sendStone(paymentActivity, purchase.getPurchase(), purchase.getSign(), purchase.getDeveloperPayload(), new CommonPayCallback() {
                                        @Override
                                        public void onFail(String error) {
                                            LogUtil.w(TAG, "pay sendStone onFail : " + error);
                                            dialog.dismiss();
                                            GlPayHelper.failDialog(paymentActivity, error, false, payCallBack);
                                        }

                                        @Override
                                        public void onResult(String checkResult) {
                                            LogUtil.i(TAG, "pay sendStone onResult : " + checkResult);
                                            // Consuming after delivery allows the same product to
                                            // be bought again; the caller gets onFinish whether
                                            // the consume result is true or false.
                                            HmsProxy.consume(paymentActivity, token, new HmsContract.ConsumeCallback() {
                                                @Override
                                                public void onResult(boolean result) {
                                                    LogUtil.i(TAG, "pay consume onResult : " + result);
                                                    dialog.dismiss();
                                                    if (payCallBack != null) {
                                                        payCallBack.onFinish();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Tracking starts as soon as the store reports success and
                                    // does not wait for sendStone or consume to finish.
                                    SkuInfo skuInfo = new SkuInfo();
                                    skuInfo.setCashType(SkuInfo.Channel.huawei);
                                    skuInfo.setProductId(purchase.getProductId());
                                    CommonPay.trackPurchase(paymentActivity, skuInfo);
                                }
                            });
                        } else if (checkoutResult != null && "1057".equals(checkoutResult.getCode())) {
                            // Code "1057" opens the top-up dialog instead of the failure dialog;
                            // the progress dialog is not dismissed on this branch.
                            TopUpHelper.showTopUpDialog(paymentActivity, payEntity, null);
                        } else {
                            // Any other code, or a body Gson could not parse, passes the raw
                            // response text to the failure dialog.
                            LogUtil.w(TAG, "hmsPay checkout result: " + result);
                            GlPayHelper.failDialog(paymentActivity, result, false, payCallBack);
                        }
                    }
                });
    }

    /**
     * Entry for the HMS store flow once purchaseUnion has returned HUAWEI_PAY. It looks up the
     * product's currency first and then always continues to hmsCheckout, with or without that
     * value.
     */
    private static void hmsPay(Activity paymentActivity, PayEntity payEntity, PayCallBack payCallBack) {
        LogUtil.i(TAG, "hmsPay: Called!");
        LogUtil.debugObject(TAG, payEntity);
        // The same dialog object is handed to hmsCheckout, which shows and dismisses it again
        // across the later steps.
        EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(paymentActivity);
        String msg = GlPayHelper.getString(paymentActivity, "gl_pay_progress_msg");
        progressDialog.setText(msg);
        progressDialog.show();
        // The query is for the single product being bought, so at most that product's details are
        // expected back.
        List<String> productIds = new ArrayList<>();
        productIds.add(payEntity.getProductId());
        HmsProxy.querySkuDetails(paymentActivity, productIds, new HmsContract.SkuCallback() {
            @Override
            public void onFailure(String error) {
                // A failed currency lookup does not block payment; checkout goes ahead with an
                // empty extras map.
                progressDialog.dismiss();
                LogUtil.i(TAG, "querySkuDetails: onFailure! " + error);
                /**
                 * HMS获取currencyByApi失败
                 */
                hmsCheckout(paymentActivity, payEntity, progressDialog, new HashMap<>(), payCallBack);
            }

            @Override
            public void onResult(List<HmsProductInfo> result) {
                progressDialog.dismiss();
                // An empty or null list is handled the same as a failure: checkout runs with no
                // currencyByApi entry.
                if (result == null || result.isEmpty()) {
                    /**
                     * HMS获取currencyByApi失败
                     */
                    hmsCheckout(paymentActivity, payEntity, progressDialog, new HashMap<>(), payCallBack);
                    LogUtil.i(TAG, "currency: unknown");
                } else {
                    // Only the first product's currency is sent, under the key currencyByApi; the
                    // price itself is not sent.
                    Map<String, String> sdkCheckPrice = new HashMap<>();
                    sdkCheckPrice.put("currencyByApi", result.get(0).getCurrency());
                    /**
                     * HMS获取currencyByApi成功
                     */
                    hmsCheckout(paymentActivity, payEntity, progressDialog, sdkCheckPrice, payCallBack);
                    LogUtil.i(TAG, "currency:" + result.get(0).getCurrency());
                }
            }
        });
    }

    /**
     * Honor flow: create a server order with flag=honor and payType=SDK, then launch the
     * HonorProxy purchase with the returned efunOrderId. This path does not go through
     * purchaseUnion, and it does not call the server delivery endpoint after a purchase.
     */
    private static void honorPay(final Activity paymentActivity, PayEntity payEntity, PayCallBack payCallBack) {
        LogUtil.i(TAG, "honorPay: Called!");
        LogUtil.debugObject(TAG, payEntity);
        EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(paymentActivity);
        String msg = GlPayHelper.getString(paymentActivity, "gl_pay_progress_msg");
        progressDialog.setText(msg);
        progressDialog.show();
        /**
         * create order
         */
        Map<String, String> productMap = new HashMap<>();
        productMap.put("flag", "honor");
        productMap.put("payType", "SDK");
        // createOrder sends the PayEntity fields together with productMap to
        // HONOR_CREATE_ORDER_METHOD; the response JSON is parsed by hand below.
        CommonPay.createOrder(paymentActivity, HONOR_CREATE_ORDER_METHOD, payEntity, productMap, new CommonPayCallback() {
            @Override
            public void onResult(String result) {
                LogUtil.i(TAG, "createOrder onResult: Called!");
                // If the activity is already destroyed, the callback returns without dismissing
                // the dialog or notifying payCallBack.
                if (paymentActivity.isDestroyed()) {
                    return;
                }
                // These defaults mean any parse error falls through to the failure branch. For
                // example, a body that is not JSON leaves code as "" and reaches failDialog.
                String code = "";
                String message = "";
                String efunOrderId = "";
                try {
                    JSONObject baseJsonObject = new JSONObject(result);
                    code = baseJsonObject.optString("code");
                    message = baseJsonObject.optString("message");
                    String data = baseJsonObject.optString("data");
                    // If "data" is missing, optString gives "" and this constructor throws.
                    // efunOrderId then stays empty even when code was read as "1000", so the
                    // response is treated as a failure.
                    JSONObject dataJsonObject = new JSONObject(data);
                    efunOrderId = dataJsonObject.optString("efunOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog stays visible here on purpose; launchPurchase dismisses it when the
                // store answers.
                if ("1000".equals(code) && !TextUtils.isEmpty(efunOrderId)) {
                    /**
                     * create order successful
                     */
                    launchPurchase(paymentActivity, progressDialog, payEntity, efunOrderId, payCallBack);
                } else if ("1057".equals(code)) {
                    // Code "1057" leads to the top-up dialog, and the progress dialog is left
                    // showing on this branch.
                    TopUpHelper.showTopUpDialog(paymentActivity, payEntity, null);
                } else {
                    // Every other outcome, including an empty order id with code "1000", passes
                    // the raw response to the failure dialog.
                    progressDialog.dismiss();
                    GlPayHelper.failDialog(paymentActivity, result, false, payCallBack);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "createOrder onFail: Called!");
                progressDialog.dismiss();
                GlPayHelper.failDialog(paymentActivity, error, false, payCallBack);
            }
        });
    }

    /**
     * Re-delivers every purchase that HmsProxy reports as owned. Each purchase is sent to the
     * server through HmsPay.sendStone and then consumed, whether that send succeeds or fails.
     */
    private static void supplyAgainHmsOrder(final Activity paymentActivity) {
        LogUtil.i(TAG, "init do supplyAgainHmsOrder");
        HmsProxy.obtainOwnedPurchases(paymentActivity, new HmsContract.PurchaseCallback() {
            @Override
            public void onSuccess(List<HmsPurchase> purchases) {
                if (purchases == null || purchases.isEmpty()) {
                    LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : empty list");
                } else {
                    LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : list size " + purchases.size());
                    // Each purchase is handled on its own, and the server calls run in parallel
                    // with no ordering between them.
                    for (HmsPurchase purchase : purchases) {
                        LogUtil.debugObject(TAG, purchase);
                        // The call uses the same arguments as in hmsCheckout, so the server
                        // receives the developer payload written there, which holds the order id.
                        HmsPay.sendStone(paymentActivity, purchase.getPurchase(), purchase.getSign(), purchase.getDeveloperPayload(), new CommonPayCallback() {
                            @Override
                            public void onFail(String error) {
                                LogUtil.w(TAG, "init sendStone onFail : " + error);
                                // After a failed delivery the purchase is still consumed here, so
                                // it will not appear again in the next obtainOwnedPurchases call.
                                HmsProxy.consume(paymentActivity, purchase.getToken(), new HmsContract.ConsumeCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        LogUtil.i(TAG, "init consume onResult : " + result);
                                    }
                                });
                            }

                            @Override
                            public void onResult(String result) {
                                LogUtil.i(TAG, "init sendStone onResult : " + result);
                                // After a successful delivery the token is consumed, so the same
                                // product can be bought again.
                                HmsProxy.consume(paymentActivity, purchase.getToken(), new HmsContract.ConsumeCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        LogUtil.i(TAG, "init consume onResult : " + result);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtil.w(TAG, "init obtainOwnedPurchases onFailure : " + error);
            }
        });
    }

    /**
     * 开启底层服务，一定要检查是否有未支付订单，并进行补单
     */
    public static void init(final Activity paymentActivity) {
        // Each store is checked on its own, so on a device where both proxies are available both
        // re-delivery passes run.
        if (HmsProxy.isAvailable(paymentActivity)) {
            supplyAgainHmsOrder(paymentActivity);
        }
        if (HonorProxy.isAvailable(paymentActivity)) {
            supplyAgainHonorOrder(paymentActivity);
        }
    }

    /**
     * Launches the HonorProxy purchase for a server order that already exists. Success means at
     * least one purchase came back, and it ends with onFinish without a server call. The progress
     * dialog is dismissed on either result.
     */
    private static void launchPurchase(final Activity paymentActivity, EsdkProgressDialog progressDialog, final PayEntity payEntity,
                                      String efunOrderId, PayCallBack payCallBack) {
        LogUtil.i(TAG, "launchPurchase: Called!");
        // The server order id is passed straight to the store here, not through a JSON payload as
        // in the HMS flow.
        HonorProxy.pay(paymentActivity, payEntity.getProductId(), efunOrderId, new HonorContract.PurchaseCallback() {
            @Override
            public void onSuccess(List<HonorPurchase> purchases) {
                progressDialog.dismiss();
                if (purchases == null || purchases.isEmpty()) {
                    GlPayHelper.failDialog(paymentActivity, "HonorPurchase is empty", false, payCallBack);
                    return;
                }
                // Only the first purchase is looked at, and only for logging; its content does not
                // change the result reported to the caller.
                HonorPurchase purchase = purchases.get(0);
                LogUtil.d(TAG, purchase == null ? "purchase is null" : purchase.getPurchase());

                if (payCallBack != null) {
                    payCallBack.onFinish();
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtil.i(TAG, "launchPurchase fail: Called!");
                progressDialog.dismiss();
                GlPayHelper.failDialog(paymentActivity, error, false, payCallBack);
            }
        });
    }

    /**
     * Re-sends owned HonorProxy purchases to HONOR_SEND_STONE_METHOD. Each purchase's JSON is
     * parsed for productId and purchaseToken, which are sent with the signature and its algorithm.
     * No consume call is made in this method.
     */
    private static void supplyAgainHonorOrder(final Activity paymentActivity) {
        LogUtil.i(TAG, "init do supplyAgainHonorOrder");
        HonorProxy.obtainOwnedPurchases(paymentActivity, new HonorContract.PurchaseCallback() {
            @Override
            public void onSuccess(List<HonorPurchase> purchases) {
                if (purchases == null || purchases.isEmpty()) {
                    LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : empty list");
                } else {
                    LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : list size " + purchases.size());
                    for (HonorPurchase purchase : purchases) {
                        LogUtil.debugObject(TAG, purchase);
                        // Empty defaults let a JSON parse failure reach the empty check below
                        // instead of throwing out of the loop.
                        String productId = "";
                        String purchaseToken = "";
                        try {
                            JSONObject jsonObject = new JSONObject(purchase.getPurchase());
                            productId = jsonObject.optString("productId");
                            purchaseToken = jsonObject.optString("purchaseToken");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A purchase with no product id or no token ends the whole loop through
                        // break. For example, in a list of three where the second has no token,
                        // only the first is sent.
                        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
                            LogUtil.w(TAG, "productId or purchaseToken is empty");
                            break;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("productId", productId);
                        params.put("purchaseToken", purchaseToken);
                        params.put("signature", purchase.getSign());
                        params.put("signType", purchase.getSignAlg());

                        // A blank PayEntity is passed, so the server gets only the fields in
                        // params for this call; both results are only logged.
                        CommonPay.sendStone(paymentActivity, HONOR_SEND_STONE_METHOD, new PayEntity(), params, new CommonPayCallback() {
                            @Override
                            public void onResult(String result) {
                                LogUtil.i(TAG, "sendStone onResult: " + result);
                            }

                            @Override
                            public void onFail(String error) {
                                LogUtil.i(TAG, "sendStone onFail: " + error);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtil.w(TAG, "init obtainOwnedPurchases onFailure : " + error);
            }
        });
    }

    /**
     * 支付入口，根据支付类型分发到对应渠道
     */
    public static void pay(final Activity paymentActivity, final PayEntity payEntity, final PayCallBack payCallBack) {
        // Null activity or entity returns silently, and payCallBack is never called in these
        // cases.
        LogUtil.i(TAG, "pay: Called!");
        if (paymentActivity == null) {
            return;
        }

        if (payEntity == null) {
            return;
        }

        // The user and role fields are copied into UserRoleBean because purchaseUnion and
        // PurchaseHelper take role data in that form, not as a PayEntity.
        final UserRoleBean userRoleBean = new UserRoleBean();
        userRoleBean.setUserId(payEntity.getUserId());
        userRoleBean.setLoginSign(payEntity.getSign());
        userRoleBean.setLoginTime(payEntity.getTimestamp());
        userRoleBean.setRoleId(payEntity.getRoleId());
        userRoleBean.setRoleName(payEntity.getRoleName());
        userRoleBean.setRoleLevel(payEntity.getLevel());
        userRoleBean.setServerCode(payEntity.getServerCode());
        userRoleBean.setServerName(payEntity.getServerName());

        // Supported types are 1, 2, 6, 7, 8, 9, 10 and 11. Type 2 (web) and type 8 (Honor) skip
        // purchaseUnion, and any other value goes to the unsupported branch.
        int payType = payEntity.getType();
        if (payType == 1) {  // google pay
            LogUtil.i(TAG, "pay: Billing");
            // This callback is built before the SKU query because both query results pass it to
            // purchaseUnion. It may also travel on to PurchaseUnionActivity inside
            // PurchaseUnionBean.
            final PurchaseNextCallback purchaseNextCallback = new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    // A channel name that is not GOOGLE_PAY cannot be handled in this branch, so
                    // it is reported as a failure through onFail.
                    if (GOOGLE_PAY.equals(nextChannel)) {
                        BillingActivity.pay(paymentActivity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            };
            // Only the one product being bought is queried, to get its store price for the channel
            // menu.
            List<String> productIds = Collections.singletonList(payEntity.getProductId());
            BillingProxy.querySkuDetails(paymentActivity, productIds, new BillingContract.SkuCallback() {
                @Override
                public void fail(String error) {
                    // A failed SKU query still runs purchaseUnion, but with no display price and
                    // an empty params map.
                    LogUtil.w(TAG, "querySkuDetails fail: " + error);
                    purchaseUnion(paymentActivity, GOOGLE_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                            payEntity.getRemark(), "", new HashMap<String, String>(), userRoleBean, purchaseNextCallback);
                }

                @Override
                public void result(List<SkuDetail> list) {
                    // An empty or null list leaves price as "" and params empty, which is the same
                    // input as the fail branch above.
                    Map<String, String> params = new HashMap<>();
                    String price = "";
                    if (list != null && !list.isEmpty()) {
                        SkuDetail skuDetail = list.get(0);
                        price = skuDetail.getPrice();
                        // Converts micros to a decimal string with trailing zeros removed. For
                        // example, 4990000 becomes 4.990000, then 4.99, and is sent as "4.99";
                        // 1000000 becomes "1".
                        String result = new BigDecimal(skuDetail.getPriceAmountMicros()).movePointLeft(6).stripTrailingZeros().toPlainString();
                        params.put("price", result);
                        String priceCurrencyCode = skuDetail.getPriceCurrencyCode();
                        params.put("currency", priceCurrencyCode);
                    }
                    // price carries the store's formatted price text for display, while params
                    // holds the numeric price and currency code sent to getChannelMenus.
                    purchaseUnion(paymentActivity, GOOGLE_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(), payEntity.getRemark(), price, params, userRoleBean, purchaseNextCallback);
                }
            });
        } else if (payType == 2) { // web pay
            LogUtil.i(TAG, "pay: Web");
            // Web pay goes straight to the signed URL and does not ask the channel menu.
            webPay(paymentActivity, payEntity, payCallBack);
        } else if (payType == 6) { // hms
            LogUtil.i(TAG, "pay: hms");
            // This is the shorter purchaseUnion overload, so no store price or params are sent for
            // this channel.
            purchaseUnion(paymentActivity, HUAWEI_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                    payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    // The HMS flow only starts when the menu step returns HUAWEI_PAY; any other
                    // name becomes a failure.
                    if (HUAWEI_PAY.equals(nextChannel)) {
                        hmsPay(paymentActivity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }

                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            });
        } else if (payType == 7) { // samsung
            LogUtil.i(TAG, "pay: sams");
            // The samsung, xiaomi, ru_store and aptoide branches below all follow this pattern:
            // ask for the menu, then open the channel's own activity only when onNext returns that
            // channel's constant.
            purchaseUnion(paymentActivity, SAMSUNG_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                    payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    if (SAMSUNG_PAY.equals(nextChannel)) {
                        SamsungActivity.pay(paymentActivity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            });
        } else if (payType == 8) { // honor
            // No log line or null check runs here; honorPay logs and shows its own progress
            // dialog.
            honorPay(paymentActivity, payEntity, payCallBack);
        } else if (payType == 9) { //  xiaomi
            LogUtil.i(TAG, "pay: xiaomi");
            // The braceless if still covers only the single XiaomiActivity.pay call; the else
            // block handles every other channel name.
            purchaseUnion(paymentActivity, XIAOMI_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                    payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    if (XIAOMI_PAY.equals(nextChannel))
                        XiaomiActivity.pay(paymentActivity, payEntity, payCallBack);
                    else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            });
        } else if (payType == 10) { //  ru_store
            LogUtil.i(TAG, "pay: ru_store");
            // Same pattern with RUSTORE_PAY as both the requested and the expected channel.
            purchaseUnion(paymentActivity, RUSTORE_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                    payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    if (RUSTORE_PAY.equals(nextChannel)) {
                        RuStoreActivity.pay(paymentActivity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            });
        } else if (payType == 11) { //  aptoide
            LogUtil.i(TAG, "pay: aptoide");
            // Same pattern with APTOIDE_PAY.
            purchaseUnion(paymentActivity, APTOIDE_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(),
                    payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String nextChannel) {
                    if (APTOIDE_PAY.equals(nextChannel)) {
                        AptoideActivity.pay(paymentActivity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }

                @Override
                public void onSuccess() {
                    if (payCallBack != null) {
                        payCallBack.onFinish();
                    }
                }
            });
        } else {
            // An unknown type only reaches the caller through onFail, and only when payCallBack is
            // not null.
            LogUtil.e(TAG, "pay: not support type");
            if (payCallBack != null) {
                payCallBack.onFail("current pay type is not support!");
            }
        }

    }

    /**
     * Shorter form for channels that have no store price lookup; it fills in an empty display
     * price and an empty params map.
     */
    private static void purchaseUnion(Activity paymentActivity, String mainChannel, String subChannel, String productId, String payMoney, String payCurrency, String remark, UserRoleBean userRoleBean, PurchaseNextCallback purchaseNextCallback) {
        purchaseUnion(paymentActivity, mainChannel, subChannel, productId, payMoney, payCurrency, remark, "", new HashMap<String, String>(), userRoleBean, purchaseNextCallback);
    }

    /**
     * Asks the server for a payment menu for mainChannel. Every failed, empty or closed result
     * falls back to purchaseNextCallback.onNext(mainChannel), which leads to the native store
     * flow. Only code "e1000" with satisfied data opens PurchaseUnionActivity. The callback is not
     * called at that point, because it travels inside the posted bean.
     */
    private static void purchaseUnion(Activity paymentActivity, String mainChannel, String subChannel, String productId, String payMoney, String payCurrency, String remark, String price, Map<String, String> params, UserRoleBean userRoleBean, PurchaseNextCallback purchaseNextCallback) {
        LogUtil.i(TAG, "purchaseUnion: Called!");
        String userId = userRoleBean.getUserId();
        String loginSign = userRoleBean.getLoginSign();
        String loginTime = userRoleBean.getLoginTime();
        String serverCode = userRoleBean.getServerCode();
        String roleId = userRoleBean.getRoleId();
        String roleLevel = userRoleBean.getRoleLevel();
        // A new progress dialog is created for each call and is dismissed in every callback path
        // before any branch runs.
        EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(paymentActivity);
        String msg = GlPayHelper.getString(paymentActivity, "gl_pay_progress_msg");
        progressDialog.setText(msg);
        progressDialog.show();
        // params goes to the server unchanged; for GOOGLE_PAY it may hold the store price and
        // currency from the SKU query.
        PurchaseHelper.getChannelMenus(paymentActivity, mainChannel, subChannel, productId, userId, loginSign, loginTime, serverCode, roleId, roleLevel, params, new PurchaseHelper.Callback() {
            @Override
            public void onFailed(String error) {
                // A network or request failure does not stop the payment; the native channel flow
                // goes ahead through onNext.
                progressDialog.dismiss();
                LogUtil.d("purchaseUnion onFailed: " + error);
                purchaseNextCallback.onNext(mainChannel);
            }

            @Override
            public void onSuccess(ChannelMenusResult result) {
                progressDialog.dismiss();
                if (result == null) {
                    LogUtil.d("purchaseUnion channelMenusResult == null");
                    purchaseNextCallback.onNext(mainChannel);
                    return;
                }
                String code = result.getCode();
                String message = result.getMessage();
                // Any code other than "e1000" goes to the final else branch and also falls back to
                // the native channel.
                if ("e1000".equals(code)) {
                    ChannelMenusResult.ChannelData channelData = result.getData();
                    if (channelData == null) {
                        LogUtil.d("purchaseUnion data == null");
                        purchaseNextCallback.onNext(mainChannel);
                        return;
                    }
                    // isSatisfied false means the menu is not shown, and the native channel flow
                    // runs instead.
                    if (!channelData.isSatisfied()) {
                        LogUtil.d("purchaseUnion isOpen is false");
                        purchaseNextCallback.onNext(mainChannel);
                        return;
                    }

                    // Collects everything PurchaseUnionActivity needs, including the callback, so
                    // the activity can finish the flow itself by calling onNext, onFail or
                    // onSuccess.
                    PurchaseUnionBean purchaseUnionBean = new PurchaseUnionBean();
                    purchaseUnionBean.setMainChannel(mainChannel);
                    purchaseUnionBean.setSubChannel(subChannel);
                    purchaseUnionBean.setProductId(productId);
                    purchaseUnionBean.setPayMoney(payMoney);
                    purchaseUnionBean.setPayCurrency(payCurrency);
                    purchaseUnionBean.setRemark(remark);
                    purchaseUnionBean.setUserRoleBean(userRoleBean);
                    purchaseUnionBean.setPurchaseNextCallback(purchaseNextCallback);

                    // Channel list, price-compare flag and the two USD values come from the
                    // server; the amounts and role data come from the caller.
                    purchaseUnionBean.setChannelBeanList(channelData.getInfoList());
                    purchaseUnionBean.setPriceCompare(channelData.isPriceCompare());
                    purchaseUnionBean.setUsdInSdk(channelData.getUsdInSdk());
                    purchaseUnionBean.setUsdInOther(channelData.getUsdInOther());

                    // The store's formatted price, or "" when no SKU lookup ran or it returned
                    // nothing.
                    purchaseUnionBean.setSdkDisplayPrice(price);

                    // A sticky post keeps the bean held by EventBus after posting, so the activity
                    // started next can still receive it when it registers, even though it does not
                    // exist yet at this point.
                    EventBus.getDefault().postSticky(purchaseUnionBean);

                    // The bean must be posted before the activity starts, because this Intent
                    // carries no extras.
                    Intent intent = new Intent(paymentActivity, PurchaseUnionActivity.class);
                    paymentActivity.startActivity(intent);
                } else {
                    // The server's message is only logged; the user sees nothing, and the native
                    // channel flow runs.
                    LogUtil.d("purchaseUnion onSuccess: " + message);
                    purchaseNextCallback.onNext(mainChannel);
                }
            }
        });
    }

    /**
     * Path appended directly after the domain with no separator added, followed by the query
     * string.
     */
    private static final String WEB_PAY_METHOD = "payForward_toPayGW.shtml";
    private static void webPay(final Activity paymentActivity, final PayEntity payEntity, final PayCallBack payCallBack) {
        // The preferred domain is used when present, and the spare domain is read only when the
        // preferred one is empty.
        String payDomain = DomainHelper.getDomain(paymentActivity, "efunPayPreferredUrl");
        if (TextUtils.isEmpty(payDomain)) {
            payDomain = DomainHelper.getDomain(paymentActivity, "efunPaySpareUrl");
        }
        // With neither domain set, the caller gets onFail and no page is opened.
        if (TextUtils.isEmpty(payDomain)) {
            LogUtil.e(TAG, "webPay: domain is empty!!!");
            if (payCallBack != null) {
                payCallBack.onFail("pay domain is empty!");
            }
            return;
        }
        // Order matters only for the signature string below; the query string is built from the
        // whole map by StringUtil.map2String.
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", ConfigUtil.getGameCode(paymentActivity));
        params.put("serverCode", payEntity.getServerCode());
        params.put("creditId", payEntity.getRoleId());
        params.put("userId", payEntity.getUserId());
        params.put("payFrom", "efun");
        // A millisecond timestamp that also goes into the signature, so each URL signs
        // differently.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String language = ConfigUtil.getSdkLanguage(paymentActivity);
        params.put("language", language);
        // "v" is sent only in portrait; landscape sends an empty value.
        String vh = "";
        if (!ScreenUtil.isLandscape(paymentActivity)) {
            vh = "v";
        }
        params.put("vh", vh);
        params.put("appPlatFrom", ConfigUtil.getAppPlatform(paymentActivity));
        params.put("remark", payEntity.getRemark());
        params.put("efunLevel", payEntity.getLevel());
        params.put("efunRole", payEntity.getRoleName());
        params.put("roleId", payEntity.getRoleId());
        params.put("payType", "mobile");
        params.put("simOperator", NetworkUtil.getSimOperator(paymentActivity));
        params.put("DCLversionCode", "MA3.0");
        params.put("levelType", "0");
        params.put("packageName", PackageUtil.getPackageName(paymentActivity));
        params.put("versionCode", PackageUtil.getVersionCode(paymentActivity));
        params.put("versionName", PackageUtil.getVersionName(paymentActivity));
        // The MD5 input concatenates eight parameter values in a fixed order and then a fixed
        // suffix, with no separators. The order and the keys must match the server's check, so
        // renaming a key or reordering these terms changes the signature. Values from a null
        // getter become the text "null".
        String md5Str = params.get("gameCode") +
                params.get("serverCode") +
                params.get("efunRole") +
                params.get("efunLevel") +
                params.get("creditId") +
                params.get("userId") +
                params.get("payFrom") +
                params.get("time") +
                "PAY_SIGN_KEY_PLACEHOLDER";
        // The hash is added after the signed fields are read, so md5Str itself is not part of its
        // own input.
        params.put("md5Str", StringUtil.getMD5(md5Str));
        // The whole URL, including md5Str and user fields, is written to the info log on the next
        // line.
        String payUrl = payDomain + WEB_PAY_METHOD + "?" + StringUtil.map2String(params);
        LogUtil.i(TAG, "webPay: " + payUrl);
        // WebPayActivity receives the caller's callback, so the final result of a web payment is
        // reported from there.
        WebPayActivity.pay(paymentActivity, payUrl, payCallBack);
    }

}
