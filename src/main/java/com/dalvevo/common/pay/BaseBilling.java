/*
 * Runs an in-app purchase as a base activity that subclasses start with startPurchase and finish
 * through the four abstract hooks. startPurchase checks the PayEntity and asks BillingPresenter to
 * create a server order. createOrderResult keeps that order in mEfunOrder and queries existing
 * purchases. It then either settles them in handleHistoryPurchase or calls launchPurChase. A
 * purchase returned by the store goes through sendStone to the server, and a success reply in
 * sendStoneResult consumes it, clears its reissue record and calls paySuccess. mEfunOrder and
 * mPurchase carry state between these asynchronous steps, so order creation must succeed before
 * launch, and sendStone must run before its reply is handled.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.ReissueOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.check.ReissueHelper;
import com.dalvevo.common.pay.contract.BillingContract;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBilling extends BaseActivity implements BillingContract.View {
    private static final String TAG = "BaseBilling";
    /**
     * Compared with the store's failure message in launchPurChase to choose which payStatus text
     * is reported with the order.
     */
    protected static final String USER_CANCELED = "USER_CANCELED";
    /**
     * Relative method paths handed to the presenter: the first for order creation in
     * startPurchase, the second for delivery in sendStone.
     */
    static final String CREATE_ORDER_METHOD = "paysystem/google/createOrder.shtml";
    static final String SEND_STONE_METHOD = "paysystem/google/callback.shtml";
    /**
     * Attached to this activity in onCreate and detached in onDestroy; the contract callbacks
     * further down are where its order and delivery replies are handled.
     */
    private BillingPresenter mPayPresenter = new BillingPresenter();
    /**
     * Purchase last passed to sendStone; sendStoneResult reads it for tracking price and for the
     * consume, so it must be set before a delivery reply is handled.
     */
    private Purchase mPurchase;
    private ProgressBar mProgressBar;
    /**
     * Server order accepted in createOrderResult; its id and token feed reissue records, status
     * changes and delivery, and it stays null until a reply with code 1000 and a non-empty order
     * id arrives.
     */
    private EfunOrder mEfunOrder;

    /**
     * Called instead of payFail when order creation answers with code 1057, receiving the server
     * message.
     */
    protected abstract void onTopUp(String message);

    /**
     * Read again at each step rather than cached, so it must keep returning the same product, user
     * and role for the whole flow; null or an empty product id stops startPurchase.
     */
    protected abstract PayEntity getPayEntity();

    protected abstract void paySuccess();

    /**
     * Receives every failure text of the flow: store messages, server messages, fixed texts, or a
     * built "Error Code : x" when the store gives no message.
     */
    protected abstract void payFail(String message);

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
        LogUtil.i(TAG, "onCreate: init !");
        BillingProxy.init(this);
        mPayPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: Called!");
        BillingProxy.endConnection(this);
        mPayPresenter.detachView();
    }

    protected void startPurchase() {
        PayEntity payEntity = getPayEntity();
        // A missing entity or empty product id fails at once, before any tracking or network call.
        if (payEntity == null || TextUtils.isEmpty(payEntity.getProductId())) {
            LogUtil.w(TAG, "Billing Entity is null or key param is empty!");
            LogUtil.e(TAG, "Billing Entity is null or key param is empty!");
            payFail("Empty Param Error");
            return;
        }
        // Checkout tracking fires before the order request, so it is recorded even when order
        // creation then fails.
        EsdkEventTrack.initiatedCheckout(this, payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency());
        //请求创建订单
        Map<String, String> map = new HashMap<>();
        map.put("payFrom", "efun");
        map.put("flag", "googleplay");
        map.put("payType", "SDK");
        map.put("serverName", payEntity.getServerName());
        map.put("roleName", payEntity.getRoleName());
        // Only serverName and roleName travel in the map; user, server code, role, level, remark
        // and product id are passed as separate arguments.
        mPayPresenter.createOrder(CREATE_ORDER_METHOD, map, payEntity.getUserId(), payEntity.getServerCode()
                , payEntity.getRoleId(), payEntity.getLevel(), payEntity.getRemark(), payEntity.getProductId());
    }

    /**
     * Starts the store purchase for the current product with user and role ids Base64-encoded
     * using Base64.DEFAULT, which wraps lines and ends the output with a newline; outcomes return
     * on the callback below.
     */
    private void launchPurChase() {
        LogUtil.i(TAG, "launchPurChase: Called!");
        String userId = Base64.encodeToString(getPayEntity().getUserId().getBytes(), Base64.DEFAULT);
        String roleId = Base64.encodeToString(getPayEntity().getRoleId().getBytes(), Base64.DEFAULT);
        BillingProxy.launchBilling(this, getPayEntity().getProductId(), userId, roleId, new com.dalvevo.third.BillingContract.PurchaseCallback() {
            @Override
            public void fail(String resultCode, String resultMsg) {
                LogUtil.w(TAG, "launchBilling fail: " + resultCode);
                LogUtil.w(TAG, "launchBilling fail: " + resultMsg);
                // Without a created order there is no order id or token to report, so only payFail
                // runs.
                if (mEfunOrder != null) {
                    try {
                        // The status text depends on whether the store message equals
                        // USER_CANCELED, and is URL-encoded as UTF-8 before going into the map.
                        String status = USER_CANCELED.equals(resultMsg) ? "取消支付" : "支付失敗";
                        Map<String, String> params = new HashMap<>();
                        params.put("flag", "googleplay");
                        params.put("efunOrderId", mEfunOrder.getData().getEfunOrderId());
                        params.put("token", mEfunOrder.getData().getToken());
                        params.put("payStatus", URLEncoder.encode(status, "UTF-8"));
                        params.put("resultCode", resultCode);
                        mPayPresenter.changeOrderStatus(params);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "changeOrderStatus fail", e);
                    }
                }
                // Prefers the store message; for example code 7 with an empty message yields
                // "Error Code : 7".
                payFail(TextUtils.isEmpty(resultMsg) ? "Error Code : " + resultCode : resultMsg);
            }

            @Override
            public void result(List<Purchase> purchases) {
                handlePurchase(purchases);
            }
        });
    }

    /**
     * Handles the purchases the launched flow returns, one by one; each can end in consume,
     * delivery or payFail, so a list of several purchases can produce several outcomes.
     */
    private void handlePurchase(List<Purchase> purchases) {
        LogUtil.i(TAG, "handlePurchase: Called!");
        for (Purchase purchase : purchases) {
            // State 1 and acknowledged: consumed with no callback. State 1, unacknowledged and
            // matching the product: saved as a reissue order under the current order id, then
            // delivered. An unacknowledged purchase of another product is left untouched.
            if (purchase.getPurchaseState() == 1) {
                if (purchase.isAcknowledged()) {
                    //已经消费过的，直接消费
                    BillingProxy.consume(BaseBilling.this, purchase, null);
                } else {
                    if (purchase.getSku().equals(getPayEntity().getProductId())) {
                        String efunOrderId = mEfunOrder.getData().getEfunOrderId();
                        ReissueHelper.saveReissueOrder(BaseBilling.this, new ReissueOrder(getPayEntity(), purchase, efunOrderId));
                        sendStone(purchase);
                    }
                }
            } else if (purchase.getPurchaseState() == 2) {
                String efunOrderId = mEfunOrder.getData().getEfunOrderId();
                ReissueHelper.saveReissueOrder(BaseBilling.this, new ReissueOrder(getPayEntity(), purchase, efunOrderId));
                payFail("" + ResUtil.getString(BaseBilling.this, "pay_pending_dialog_msg"));
            } else {
                payFail("PurchaseState: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Posts the purchase to the server for delivery; the reply is handled in sendStoneResult,
     * which works on the mPurchase stored here.
     */
    private void sendStone(Purchase purchase) {
        LogUtil.i(TAG, "sendStone: Called!");
        this.mPurchase = purchase;
        LogUtil.debugJson(TAG, purchase.getOriginalJson());
        if (purchase.getSkuDetail() != null) {
            LogUtil.debugJson(TAG, purchase.getSkuDetail().getOriginalJson());
        } else {
            LogUtil.w(TAG, "sendStone: purchase.getSkuDetail() is null");
        }
        LogUtil.d(TAG, "sendStone: " + purchase.getOriginalJson());
        PayEntity payEntity = getPayEntity();
        Map<String, String> map = new HashMap<>();
        // With no order the id is sent as an empty string instead of failing.
        map.put("efunOrderId", mEfunOrder == null ? "" : mEfunOrder.getData().getEfunOrderId());
        map.put("purchaseToken", purchase.getPurchaseToken());//支付验证
        map.put("productId", purchase.getSku());
        map.put("payFrom", "efun");
        map.put("payFlag", "googleplay");
        map.put("payType", "SDK");
        map.put("efunLevel", payEntity.getLevel());
        map.put("remark", payEntity.getRemark());
        map.put("roleId", payEntity.getRoleId());
        map.put("price", purchase.getPrice());
        // Micros value from the purchase, sent as text; sendStoneResult divides it by 1,000,000
        // only when the server reply lacks a price.
        map.put("priceAmount", purchase.getPriceAmountMicros() + "");
        map.put("currencyCode", purchase.getPriceCurrencyCode());
        mPayPresenter.sendStone(SEND_STONE_METHOD, map, payEntity.getUserId(), payEntity.getServerCode());
    }


    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        return true;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void toast(CharSequence text) {
        ToastUtil.show(this, text);
    }

    @Override
    public void createOrderResult(EfunOrder EfunOrder) {
        // A null reply counts as an order-creation failure.
        if (EfunOrder == null) {
            LogUtil.e(TAG, "createOrderResult: EfunOrder is null");
            payFail("create orderId error");
            return;
        }
        String code = EfunOrder.getCode();
        // Only code 1000 with a data block and a non-empty order id counts as created; the order
        // is stored before querying so later steps can read it.
        if ("1000".equals(code) && EfunOrder.getData() != null && !TextUtils.isEmpty(EfunOrder.getData().getEfunOrderId())) {
            mEfunOrder = EfunOrder;
            // Existing purchases are checked before launching, so an unfinished purchase is
            // settled rather than bought again.
            BillingProxy.queryPurchases(this, new com.dalvevo.third.BillingContract.PurchaseCallback() {
                @Override
                public void fail(String resultCode, String resultMsg) {
                    LogUtil.w(TAG, "queryPurchases fail: " + resultCode);
                    LogUtil.w(TAG, "queryPurchases fail: " + resultMsg);
                    payFail(TextUtils.isEmpty(resultMsg) ? "Error Code : " + resultCode : resultMsg);
                }

                @Override
                public void result(List<Purchase> purchases) {
                    LogUtil.i(TAG, "queryPurchases result: Called!");
                    // A null or empty list means nothing is waiting, so the new purchase is
                    // launched directly.
                    if (purchases != null && !purchases.isEmpty()) {
                        handleHistoryPurchase(purchases);
                    } else {
                        launchPurChase();
                    }
                }
            });
        } else if ("1057".equals(code)) {
            onTopUp(EfunOrder.getMessage());
        } else {
            LogUtil.w(TAG, "createOrderResult: " + EfunOrder.getMessage());
            payFail(EfunOrder.getMessage());
        }

    }

    @Override
    public void createOrderError(String message) {
        LogUtil.e(TAG, "createOrderError: " + message);
        payFail(message);
    }

    /**
     * Settles purchases found before launch. isPurChase turns false once an unacknowledged
     * purchase of the current product is sent for delivery, and then no new purchase is launched
     * at the end.
     */
    private void handleHistoryPurchase(List<Purchase> purchases) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        boolean isPurChase = true;
        for (final Purchase purchase : purchases) {
            // Only state 1 purchases are considered; all others are skipped.
            if (purchase.getPurchaseState() != 1) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                if (purchase.getSku().equals(getPayEntity().getProductId())) {
                    sendStone(purchase);
                    isPurChase = false;
                }
                // Unacknowledged purchases of other products are skipped without any action.
                continue;
            }
            //已经消费过的，直接消费
            //当前相同的ID且有效的Token，去掉补单队列
            if (purchase.getSku().equals(getPayEntity().getProductId())) {
                BillingProxy.consume(this, purchase, new com.dalvevo.third.BillingContract.ConsumeCallback() {
                    @Override
                    public void result(String token) {
                        String efunOrderId = purchase.getOrderId();
                        String purchaseToken = purchase.getPurchaseToken();
                        ReissueHelper.clearReissueOrder(BaseBilling.this, efunOrderId, purchaseToken);
                        launchPurChase();
                    }
                });
                return;
            } else {
                // Acknowledged purchases of other products are consumed, with no callback, only
                // when they carry an order id.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    BillingProxy.consume(this, purchase, null);
                }
            }
        }
        // Reached when nothing was delivered and no matching acknowledged purchase returned early.
        if (isPurChase) {
            launchPurChase();
        }
    }

    @Override
    public void sendStoneResult(SendStoneResponse response) {
        LogUtil.i(TAG, "sendStoneResult: Called!");
        // A null reply fails before any tracking or consume.
        if (response == null) {
            payFail("Send Stone Response is Null");
            return;
        }
        String code = response.getCode();
        // Codes 1000 and 1015 are both treated as delivered; the tracking block is wrapped so that
        // any failure in it cannot stop the consume below.
        if ("1000".equals(code) || "1015".equals(code)) {
            //发送Track
            try {
                String price = null;
                String currency = null;
                // Price sources in order: server price and currency, then the server usd field
                // with currency USD, then the purchase micros.
                if (response.getData() != null) {
                    price = response.getData().getPrice();
                    currency = response.getData().getCurrency();
                    if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                        price = response.getData().getUsd();
                        currency = "USD";
                    }
                }
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                    try {
                        // Example: micros "1990000" gives 1990000 / 1000000 = 1.99, paired with
                        // the purchase's currency code.
                        double aDouble = Double.parseDouble(mPurchase.getPriceAmountMicros());
                        price = (aDouble / 1000000) + "";
                        currency = mPurchase.getPriceCurrencyCode();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "sendStoneResult: " + e.getMessage());
                    }
                }
                // Tracking is skipped when no source gave both a price and a currency.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                    EsdkEventTrack.purchase(this, mPurchase.getSku(), price, currency);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "sendStone: track purchase", e);
            }
            //当前相同的ID且有效的Token，去掉补单队列
            if (mPurchase != null && mPurchase.getSku().equals(getPayEntity().getProductId())) {
                BillingProxy.consume(this, mPurchase, new com.dalvevo.third.BillingContract.ConsumeCallback() {
                    @Override
                    public void result(String token) {
                        paySuccess();
                        String efunOrderId = mPurchase.getOrderId();
                        String purchaseToken = mPurchase.getPurchaseToken();
                        ReissueHelper.clearReissueOrder(BaseBilling.this, efunOrderId, purchaseToken);
                    }
                });
            }
        } else {
            // Any other code fails with the server message.
            payFail(response.getMessage());
        }
    }

    @Override
    public void sendStoneError(String msg) {
        LogUtil.i(TAG, "sendStoneError: " + msg);
        payFail(msg);
    }
}
