/*
 * Runs a purchase through SamsProxy as a base activity that subclasses start with startPurchase.
 * The owned list is checked first. Each consumable item of the current product is delivered and
 * consumed and counted in mHistoryCount, and product details are fetched once that count returns
 * to zero. Details lead to createOrder, which posts to the server through CommonPay, then to
 * startPayment. A payment whose order id matches is delivered by sendStone and consumed, ending in
 * paySuccess. Failures end in payFail, and order-creation failures set its cancel flag to true.
 */
package com.dalvevo.common.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.third.SamsContract;
import com.dalvevo.third.SamsProxy;
import com.dalvevo.third.bean.SamsPurchase;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSamsung extends BaseActivity {
    private static final String TAG = "BaseSamsung";
    /**
     * Server paths given to CommonPay for order creation and for delivery.
     */
    public static final String SAM_CREATE_ORDER_METHOD = "paysystem/dynamicPay_checkout.shtml";
    public static final String SAM_SEND_STONE_METHOD = "paysystem/samsung_callback.shtml";
    private ProgressBar mProgressBar;
    /**
     * History deliveries still waiting for their consume; raised once per matching owned item and
     * lowered in historyCount.
     */
    private int mHistoryCount = 0;

    protected abstract PayEntity getPayEntity();

    protected abstract void onTopUp(String message);

    protected abstract void paySuccess();

    /**
     * cancel is true for failures raised during order creation; the private overload below reports
     * all other failures with false.
     */
    protected abstract void payFail(String message, boolean cancel);

    private void payFail(String message) {
        payFail(message, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate: Called!");
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(mProgressBar, layoutParams);
        SamsProxy.init(BaseSamsung.this, SamsProxy.SamsPayMode.PRODUCTION);
    }

    /**
     * Owned items are requested first, so an undelivered item of the same product is settled
     * before any new order is made.
     */
    protected void startPurchase() {
        LogUtil.i(TAG, "startPurchase: Called!");
        SamsProxy.getOwnedList(this, new SamsContract.OwnedProduct() {
            @Override
            public void fail() {
                LogUtil.i(TAG, "startPurchase fail: Called!");
                payFail("getOwnedList fail");
            }

            @Override
            public void result(List<SamsPurchase> purchases) {
                LogUtil.i(TAG, "startPurchase result: Called!");
                // The callback may arrive after the activity is destroyed; the flow then stops
                // without reporting.
                if (isDestroyed()) {
                    return;
                }
                if (purchases == null || purchases.isEmpty()) {
                    //先拿到商品详细信息，再获取订单支付
                    getProductsDetails();
                } else {
                    //验证未消费的商品
                    handleHistoryPurchase(purchases);
                }
            }
        });
    }

    /**
     * Only items reported consumable and carrying the current product id are delivered, each with
     * fromLocal true; for example two matching items raise mHistoryCount to 2 in this loop, and
     * details are fetched from historyCount after those consumes.
     */
    private void handleHistoryPurchase(List<SamsPurchase> purchases) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        String productId = getPayEntity().getProductId();
        boolean noCall = true;
        for (final SamsPurchase purchase : purchases) {
            if (purchase.isConsumable() && purchase.getProductId().equals(productId)) { //未消费
                noCall = false;
                mHistoryCount++;
                sendStone(purchase, true);
            }
        }
        if (noCall) {
            //直接去取商品详细信息
            getProductsDetails();
        }
    }

    /**
     * fromLocal separates history items, whose consume success or failure only advances
     * historyCount, from the current payment, where the consume decides paySuccess or payFail.
     */
    private void consumePurchasedItems(String purchaseId, final boolean fromLocal) {
        LogUtil.i(TAG, "consumePurchasedItems: Called!");
        if (isDestroyed()) {
            return;
        }
        SamsProxy.consumePurchasedItems(this, purchaseId, new SamsContract.Consume() {
            @Override
            public void fail() {
                if (fromLocal) {
                    historyCount();
                } else {
                    payFail("consumePurchasedItems consume fail");
                }
            }

            @Override
            public void result(List<SamsPurchase> list) {
                LogUtil.i(TAG, "consumePurchasedItems result: Called!");
                if (fromLocal) {
                    historyCount();
                } else {
                    paySuccess();
                }
            }
        });
    }

    /**
     * Clamps at zero so extra calls never leave a negative count; each call that finds zero or
     * below fetches product details.
     */
    private void historyCount() {
        LogUtil.i(TAG, "historyCount: Called!");
        if (isDestroyed()) {
            return;
        }
        mHistoryCount--;
        if (mHistoryCount <= 0) {
            mHistoryCount = 0;
            //去取商品详细信息
            getProductsDetails();
        }
    }

    private void getProductsDetails() {
        LogUtil.i(TAG, "getProductsDetails: Called!");
        // Requests details with an empty string argument; a null or empty result calls neither
        // createOrder nor payFail.
        SamsProxy.getProductsDetails(this, "", new SamsContract.ProductsDetails() {
            @Override
            public void fail() {
                LogUtil.i(TAG, "getProductsDetails fail: Called!");
                payFail("getProductsDetails fail");
            }

            @Override
            public void result(List<SamsPurchase> purchases) {
                LogUtil.i(TAG, "getProductsDetails result: Called!");
                if (purchases != null && !purchases.isEmpty()) {
                    createOrder();
                }
            }

        });
    }

    /**
     * moneyType is KRW for regions KR and COC and USD for every other region.
     */
    private void createOrder() {
        LogUtil.i(TAG, "createOrder: Called!");
        Map<String, String> map = new HashMap<>();
        map.put("payFrom", "efun");
        map.put("payType", "SDK");
        map.put("flag", "samsung");
        String region = ConfigUtil.getRegion(this);
        //请求创建订单
        if ("KR".equals(region) || "COC".equals(region)) {
            map.put("moneyType", "KRW");
        } else {
            map.put("moneyType", "USD");
        }
        CommonPay.createOrder(this, SAM_CREATE_ORDER_METHOD, getPayEntity(), map, new CommonPayCallback() {
            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "createOrder onFail: Called!");
                payFail("createOrder: " + msg, true);
            }

            @Override
            public void onResult(String message) {
                LogUtil.i(TAG, "createOrder onResult: Called!");
                if (isDestroyed()) {
                    return;
                }
                // Code 1000 with a data object holding efunOrderId starts payment, 1057 goes to
                // onTopUp; any other code, a missing id or a JSON parse error fails with cancel
                // true.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String code = jsonObject.optString("code");
                    String data = jsonObject.optString("data", "");
                    String msg = jsonObject.optString("message");
                    if ("1000".equals(code) && !TextUtils.isEmpty(data)) {
                        JSONObject dataObj = new JSONObject(data);
                        String efunOrderId = dataObj.optString("efunOrderId");
                        if (TextUtils.isEmpty(efunOrderId)) {
                            payFail("createOrder: " + msg, true);
                            return;
                        }
                        startPayment(getPayEntity().getProductId(), efunOrderId);
                    } else if ("1057".equals(code)) {
                        onTopUp(msg);
                    } else {
                        payFail("createOrder: " + msg, true);
                    }
                } catch (JSONException e) {
                    payFail("createOrder: Exception!", true);
                }
            }
        });

    }

    /**
     * orderId is final so the callback can compare it with the order id the purchase carries back.
     */
    private void startPayment(String productId, final String orderId) {
        LogUtil.i(TAG, "startPayment: Called!");
        SamsProxy.startPayment(this, productId, orderId, new SamsContract.Purchase() {
            @Override
            public void fail(String reason) {
                LogUtil.i(TAG, "startPayment fail: Called!");
                payFail(reason);
            }

            @Override
            public void result(SamsPurchase purchase) {
                LogUtil.i(TAG, "startPayment result: Called!");
                if (isDestroyed()) {
                    return;
                }
                String payOrderId = purchase.getEfunOrderId();
                // Delivery runs only when both ids are present and equal and the item is
                // consumable; otherwise the callback returns without calling paySuccess or
                // payFail.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payOrderId)
                        && orderId.equals(payOrderId) && purchase.isConsumable()) {
                    sendStone(purchase, false);
                }
            }
        });
    }

    /**
     * Sends order, purchase and product ids; purchaseId is captured for the consume that follows a
     * code 1000 reply.
     */
    private void sendStone(final SamsPurchase purchase, final boolean fromLocal) {
        LogUtil.i(TAG, "sendStone: Called!");
        Map<String, String> map = new HashMap<>();
        map.put("efunOrderId", purchase.getEfunOrderId());
        map.put("purchaseId", purchase.getPurchaseId());
        map.put("productId", purchase.getProductId());
        final String purchaseId = purchase.getPurchaseId();
        CommonPay.sendStone(this, SAM_SEND_STONE_METHOD, getPayEntity(), map, new CommonPayCallback() {

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "sendStone onFail: " + msg);
                payFail("sendStone onFail: " + msg);
            }

            @Override
            public void onResult(String message) {
                LogUtil.i(TAG, "sendStone onResult: " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Any other code or an unparseable reply fails, for history items as well,
                    // which then never reach historyCount.
                    if ("1000".equals(code)) {
                        consumePurchasedItems(purchaseId, fromLocal);
                    } else {
                        payFail("sendStone: " + msg);
                    }
                } catch (JSONException e) {
                    payFail("sendStone: Exception!");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases SamsProxy, which onCreate initialised.
        super.onDestroy();
        SamsProxy.onDestroy(this);
    }

}
