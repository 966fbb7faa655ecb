/*
 * Runs a subscription purchase through Google Play billing, with the subclass supplying the
 * purchase data and the success and failure handling. checkSubsBind is the entry point: it looks
 * for an owned subscription, asks the server about its binding through the presenter, and then
 * reaches createOrder, a dialog or a failure. A successful order leads to launching billing or
 * resuming an unfinished purchase, then sendStone, then acknowledging the purchase. The presenter
 * calls back through the SubsContract.View methods, and the flow keeps its state in mEfunOrder and
 * mPurchase. showSubsDialog maps server codes to the actions of its buttons.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.bean.CheckBindSubsResult;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.ReissueOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.check.ReissueHelper;
import com.dalvevo.common.pay.contract.SubsContract;
import com.dalvevo.common.pay.dialog.SubscriptionDialog;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingSubsContract;
import com.dalvevo.third.BillingSubsProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the payment data and the terminal outcomes (paySuccess, payFail, onTopUp), and
 * must call checkSubsBind to start the flow; the results of the presenter return through the View
 * callbacks below.
 */
public abstract class SubscriptionBase extends BaseActivity implements SubsContract.View {

    private static final String TAG = "SubscriptionBase";

    /**
     * Tags the Play Store subscription screen launch so onActivityResult can recognise its return.
     */
    private static final int REQUEST_CODE = 8552;
    /**
     * Passed to payFail when the user closes a dialog, so subclasses can tell cancellation apart
     * from other failures.
     */
    protected static final String USER_CANCELED = "USER_CANCELED";
    private static final String SEND_STONE_METHOD = "paysystem/google/callback.shtml";
    private static final String CREATE_ORDER_METHOD = "paysystem/google/createOrder.shtml";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * Purchase last passed to sendStone; sendStoneResult reads it for tracking, the product check
     * and acknowledgement.
     */
    private Purchase mPurchase;
    /**
     * Set only by a successful createOrderResult, before any billing is launched; handlePurchase
     * reads the order id from it unguarded.
     */
    private EfunOrder mEfunOrder;
    /**
     * Read many times during one flow, so it should keep returning the same product, user, server
     * and role.
     */
    protected abstract PayEntity getPayEntity();

    protected abstract void payFail(String msg);

    protected abstract void paySuccess();

    private ProgressBar mProgressBar;
    /**
     * Attached in onCreate and detached in onDestroy; its results come back through the View
     * methods of this class.
     */
    private SubsPresenter presenter = new SubsPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is built in code: a bare FrameLayout whose only child is the spinner.
        FrameLayout root = new FrameLayout(this);
        setContentView(root);

        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        pbParams.gravity = Gravity.CENTER;
        root.addView(mProgressBar, pbParams);

        LogUtil.i(TAG, "onCreate: init !");
        // The billing proxy is initialised before any query or launch; onDestroy ends the same
        // connection.
        BillingSubsProxy.init(this);
        presenter.attachView(this);
    }


    /**
     * 检查用户绑定的情况
     * <p>
     * 1. 未绑定 ； createOrder(0)
     * 2. 绑定当前用
     * 3. 绑定其他用户  shwoDialog(isNeedChangeBinding=1)  ---> createOrder(0) | toPlayStrore
     */
    protected void checkSubsBind() {
        LogUtil.i(TAG, "checkSubsBind: Called!");
        // 查询是否有订阅商品
        BillingSubsProxy.queryPurchases(this, new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Purchase> purchases) {
                // Only a purchase that is both PURCHASED and acknowledged, with a SKU equal to the
                // requested product, counts as an existing subscription that needs a binding
                // check.
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        // 商品已支付 && 已确认
                        if (purchase.getPurchaseState() == Purchase.PURCHASED && purchase.isAcknowledged()) {
                            // 是否同一个继续购买
                            if (purchase.getSku().equals(getPayEntity().getProductId())) {
                                // The token goes both as its own argument and inside purParams;
                                // checkBindSubsResult receives it back so that createOrder or the
                                // dialog can pass it on.
                                String paymentToken = purchase.getPurchaseToken();

                                HashMap<String, String> purParams = new HashMap<>();
                                purParams.put("payFlag", "googleplay");
                                purParams.put("productId", purchase.getSku());
                                purParams.put("paymentToken", paymentToken);
                                purParams.put("amount", purchase.getPriceAmountMicros());
                                purParams.put("currency", purchase.getPriceCurrencyCode());

                                // 校验订单是否被绑定
                                presenter.checkUserBindSubs(
                                        getPayEntity().getUserId(),
                                        getPayEntity().getServerCode(),
                                        getPayEntity().getRoleId(),
                                        paymentToken,
                                        purParams);

                                // Stops at the first matching purchase, so only one binding check
                                // is sent, and skips the fallback createOrder below.
                                return;
                            }
                        }
                    }
                }

                // 没有订阅的Google的订阅商品
                createOrder(0, "");
            }

            // A failed query does not stop payment: it falls through to a plain order with no
            // token and no binding change.
            @Override
            public void fail(String code, String message) {
                // 查询失败,创建订单
                createOrder(0, "");
            }
        });

    }

    // 创建订单
    private void createOrder(int agreeChangeBinding, String paymentToken) {
        // agreeChangeBinding is 1 only when the user accepted a rebinding in the 1053 dialog;
        // every other caller passes 0.
        LogUtil.i(TAG, "createOrder: Called!");
        PayEntity payEntity = getPayEntity();
        Map<String, String> payParams = new HashMap<>();
        payParams.put("payFrom", "efun");
        payParams.put("flag", "googleplay");
        payParams.put("payType", "SDK");
        payParams.put("serverName", payEntity.getServerName());
        payParams.put("roleName", payEntity.getRoleName());
        payParams.put("paymentToken", paymentToken);
        // paymentToken is empty unless an owned subscription was found during the binding check.
        payParams.put("agreeChangeBinding", String.valueOf(agreeChangeBinding));

        presenter.createOrder(
                CREATE_ORDER_METHOD,
                payParams,
                payEntity.getUserId(),
                payEntity.getServerCode(),
                payEntity.getRoleId(),
                payEntity.getLevel(),
                payEntity.getRemark(),
                payEntity.getProductId());
    }

    /**
     * Reached only from createOrderResult, directly or through handleHistorySubs, so mEfunOrder is
     * already set.
     */
    private void launchPurChase() {
        LogUtil.i(TAG, "launchPurChase: Called!");
        // 购买商品
        BillingSubsProxy.launchBilling(this, getPayEntity().getProductId(), "", "", new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Purchase> purchases) {
                handlePurchase(purchases);
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.w(TAG, "launchBilling fail: " + code);
                LogUtil.w(TAG, "launchBilling fail: " + message);
                // When the billing error carries no message, the code is shown instead, for
                // example "Error Code : 7".
                payFail(TextUtils.isEmpty(message) ? "Error Code : " + code : message);
            }
        });
    }

    /**
     * Each returned purchase is handled on its own, so one callback can both send a purchase to
     * the server and report failures for others.
     */
    private void handlePurchase(List<Purchase> purchases) {
        LogUtil.i(TAG, "handlePurchase: Called!");

        for (Purchase purchase : purchases) {

            // 已支付
            if (purchase.getPurchaseState() == Purchase.PURCHASED) {
                if (purchase.getSku().equals(getPayEntity().getProductId())) {
                    // For a PURCHASED item with the right SKU, the order is saved for reissue
                    // before the server call, so that it can be retried if sendStone does not
                    // finish.
                    String efunOrderId = mEfunOrder.getData().getEfunOrderId();

                    // 保存订单(补单使用)
                    ReissueOrder order = new ReissueOrder(getPayEntity(), purchase, efunOrderId);
                    ReissueHelper.saveReissueOrder(this, order);

                    // 发送货物
                    sendStone(purchase);
                }
            } else if (purchase.getPurchaseState() == Purchase.PENDING) {    // 待处理
                // PENDING purchases are saved for reissue without the SKU check, then reported as
                // a failure with the pending message.
                String efunOrderId = mEfunOrder.getData().getEfunOrderId();

                ReissueOrder order = new ReissueOrder(getPayEntity(), purchase, efunOrderId);
                ReissueHelper.saveReissueOrder(this, order);

                payFail("" + ResUtil.getString(this, "pay_pending_dialog_msg"));
            } else {
                payFail("PurchaseState: " + purchase.getPurchaseState());
            }
        }
    }

    // 发送货物
    private void sendStone(Purchase purchase) {
        LogUtil.i(TAG, "sendStone: Called!");
        // Stored so that sendStoneResult can use this purchase when it tracks and acknowledges it.
        mPurchase = purchase;
        LogUtil.debugJson(TAG, mPurchase.getOriginalJson());
        if (mPurchase.getSkuDetail() != null) {
            LogUtil.debugJson(TAG, mPurchase.getSkuDetail().getOriginalJson());
        } else {
            LogUtil.w(TAG, "sendStone: purchase.getSkuDetail() is null");
        }
        LogUtil.d(TAG, "sendStone: " + mPurchase.getOriginalJson());
        PayEntity payEntity = getPayEntity();

        Map<String, String> params = new HashMap<>();
        // Guarded here because resumed purchases also pass through this method; an empty order id
        // is sent if no order was stored.
        params.put("efunOrderId", mEfunOrder == null ? "" : mEfunOrder.getData().getEfunOrderId());
        params.put("purchaseToken", mPurchase.getPurchaseToken());
        params.put("productId", mPurchase.getSku());
        params.put("payFrom", "efun");
        params.put("payFlag", "googleplay");
        params.put("payType", "SDK");
        // The "subscription" flag is always "true" on this path.
        params.put("subscription", "true");
        params.put("efunLevel", payEntity.getLevel());
        params.put("remark", payEntity.getRemark());
        params.put("roleId", payEntity.getRoleId());

        params.put("price", mPurchase.getPrice());
        params.put("priceAmount", mPurchase.getPriceAmountMicros()+"");
        params.put("currencyCode", mPurchase.getPriceCurrencyCode());
        presenter.sendStone(
                SEND_STONE_METHOD,
                params,
                payEntity.getUserId(),
                payEntity.getServerCode()
        );
    }

    /**
     * 处理报错信息
     * <p>
     * 1053 检查订阅用户绑定;弹出用户是否可以更改; 是:更改绑定并创建订单, 否:不更改绑定并创建订单
     * 1054 用户未订阅 ,游戏的商品ID失效,要跳转到商店让用户重新订阅
     * 其他 弹出对话框,显示后台说明信息
     */
    private void showSubsDialog(String title, String message, String paymentToken, int code) {
        // Every dialog offers close (reported as USER_CANCELED) and a positive button; the code
        // decides what positive and negative do.
        LogUtil.i(TAG, "showSubsDialog: called!");
        LogUtil.e(TAG, "showSubsDialog: code: " + code);
        SubscriptionDialog dialog = new SubscriptionDialog(this, title, message, new SubscriptionDialog.DialogCallback() {
            @Override
            public void onClose() {
                payFail(USER_CANCELED);
            }

            @Override
            public void onPositive() {
                // 1052 means the server already delivered, so confirming counts as success; 1053
                // retries the order with rebinding; 1054 opens the store; 1051, 1055 and the
                // others end as a failure.
                switch (code) {
                    case 1052:
                        paySuccess();

                        break;
                    case 1053:
                        createOrder(1, paymentToken);

                        break;
                    case 1054:
                        // 用户未购买或已失效
                        gotoPlayStore();

                        break;
                    default:
                        payFail("");
                        break;
                }
            }

            @Override
            public void onNegative() {
                // Only 1053 has a working negative button: it declines the rebinding but still
                // creates an order with the same token.
                if (code == 1053) {
                    createOrder(0, paymentToken);
                } else {
                    payFail("");
                }
            }
        });

        // Two buttons show only for the 1053 rebinding question; for every other code the cancel
        // button is hidden, leaving a single confirm.
        if (code == 1053) {
            String cancel = ResUtil.getString(this, "subs_bind_check_dialog_cancel");
            String confirm = ResUtil.getString(this, "subs_bind_check_dialog_change");
            dialog.setCancelTextStyle(Color.WHITE, cancel);
            dialog.setConfirmTextStyle(Color.WHITE, confirm);
        } else {
            String confirm = ResUtil.getString(this, "subs_bind_check_dialog_confirm");
            dialog.setCancelVisibility(View.GONE);
            dialog.setConfirmTextStyle(Color.WHITE, confirm);
        }

        dialog.show();
    }

    private void gotoPlayStore() {
        LogUtil.i(TAG, "gotoPlayStore: called!");
        try {
            // Builds the Play subscriptions page URL with the product id and this app's package as
            // query parameters.
            String url = PLAY_STORE_URL + "?sku=" + getPayEntity().getProductId() + "&package=" + getPackageName();
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);

            // Started for a result so that onActivityResult can end the flow when the user
            // returns.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception err) {
            LogUtil.w(TAG, "gotoPlayStore error: " + err.getMessage());
            payFail("open play store error!");
        }
    }


    /**
     * Called when order creation returns 1057, with the server message.
     */
    protected abstract void onTopUp(String msg);

    @Override
    public void createOrderResult(EfunOrder efunOrder) {
        // A null order is treated as a failure before any of its fields are read.
        if (efunOrder == null) {
            LogUtil.e(TAG, "createOrderResult: EfunOrder is null");
            payFail("create orderId error");
            return;
        }

        // Success needs code "1000", a data object and a non-empty order id; if any of these is
        // missing, the code falls through to the other code checks.
        if ("1000".equals(efunOrder.getCode()) && efunOrder.getData() != null && !TextUtils.isEmpty(efunOrder.getData().getEfunOrderId())) {
            this.mEfunOrder = efunOrder;
            BillingSubsProxy.queryPurchases(this, new BillingContract.PurchaseCallback() {
                @Override
                public void result(List<Purchase> purchases) {
                    LogUtil.i(TAG, "queryPurchases result: Called!");

                    //  校验是否有未完成的订单
                    if (purchases == null || purchases.isEmpty()) {

                        // 无未完成
                        launchPurChase();
                    } else {

                        // 处理未完成的订单
                        handleHistorySubs(purchases);
                    }
                }

                @Override
                public void fail(String code, String message) {
                    // 校验未完成订单失败
                    LogUtil.w(TAG, "queryPurchases fail: " + code);
                    LogUtil.w(TAG, "queryPurchases fail: " + message);
                    payFail(TextUtils.isEmpty(message) ? "Error Code : " + code : message);
                }
            });
        } else if ("1051".equals(efunOrder.getCode())) {
            // 弹出提示
            showSubsDialog("", efunOrder.getMessage(), "", 1051);
        } else if ("1057".equals(efunOrder.getCode())) {

            // 充值
            String msg = efunOrder.getMessage();
            // A top-up response ends the flow here; the subclass decides what to do with the
            // message.
            onTopUp(msg);
        } else {
            LogUtil.w(TAG, "createOrderResult: " + efunOrder.getMessage());
            payFail(efunOrder.getMessage());
        }
    }

    @Override
    public void createOrderError(String msg) {
        LogUtil.e(TAG, "createOrderError: " + msg);
        payFail(msg);
    }

    // 校验未完成的订阅
    private void handleHistorySubs(List<Purchase> purchases) {
        LogUtil.i(TAG, "handleHistorySubs: Called!");
        // Stays true unless an unacknowledged PURCHASED item matches the product, in which case
        // that purchase is sent to the server instead of buying again.
        boolean toLaunchPurChase = true;
        for (Purchase purchase : purchases) {
            // Acknowledged purchases are skipped here, because checkSubsBind already handles them.
            if (purchase.getPurchaseState() == Purchase.PURCHASED && !purchase.isAcknowledged()) {
                if (purchase.getSku().equals(getPayEntity().getProductId())) {
                    toLaunchPurChase = false;

                    // 继续完成交易
                    sendStone(purchase);
                }
            }
        }

        // Launches a new purchase when no matching unfinished purchase exists, including when the
        // only unfinished ones are for other products.
        if (toLaunchPurChase) {
            launchPurChase();
        }
    }

    @Override
    public void sendStoneResult(SendStoneResponse response) {
        LogUtil.i(TAG, "sendStoneResult: Called!");
        boolean isSuccess = false;
        // A null response fails at once, before any field is read.
        if (response == null) {
            payFail("Send Stone Response is Null");
            return;
        } else {
            // Codes 1000, 1015 and 1052 all count as delivered for tracking; of the three, only
            // 1052 skips acknowledgement and shows a dialog.
            isSuccess = "1000".equals(response.getCode())
                    || "1015".equals(response.getCode())
                    || "1052".equals(response.getCode());
        }

        if (isSuccess) {
            try {
                String price;
                String currency;
                // The price comes first from the server's price and currency; if either is empty,
                // the usd field is used with "USD".
                if (response.getData() != null) {
                    price = response.getData().getPrice();
                    currency = response.getData().getCurrency();
                    if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                        price = response.getData().getUsd();
                        currency = "USD";
                    }
                } else {
                    price = null;
                    currency = null;
                }

                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                    try {
                        // Falls back to the Play price in micros: "4990000" parses to 4990000.0,
                        // divided by 1_000_000 gives 4.99, giving "4.99" with the purchase's
                        // currency.
                        price = Double.parseDouble(mPurchase.getPriceAmountMicros()) / 1_000_000 + "";
                        currency = mPurchase.getPriceCurrencyCode();
                    } catch (Exception err) {
                        LogUtil.w(TAG, "sendStoneResult: " + err.getMessage());
                    }
                }

                // The purchase is tracked only when both price and currency were resolved;
                // tracking errors are logged and never block the payment result.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                    EsdkEventTrack.purchase(this, mPurchase.getSku(), price, currency);
                }
            } catch (Exception err) {
                LogUtil.w(TAG, "sendStone: track purchase", err);
            }

            // For 1052 the outcome rests with the dialog: confirming reports success, and closing
            // or declining reports failure.
            if ("1052".equals(response.getCode())) {
                showSubsDialog("", response.getMessage(), "", 1052);
            } else {

                // 确认订阅
                if (mPurchase != null && mPurchase.getSku().equals(getPayEntity().getProductId())) {
                    // Acknowledgement runs only if the stored purchase matches the requested
                    // product; otherwise neither success nor failure is reported here.
                    BillingSubsProxy.acknowledge(this, mPurchase, new BillingSubsContract.AcknowledgeCallback() {
                        @Override
                        public void result(String code, String message) {
                            // 清除补单数据
                            String orderId = mPurchase.getOrderId();
                            String token = mPurchase.getPurchaseToken();
                            ReissueHelper.clearReissueOrder(SubscriptionBase.this, orderId, token);

                            // 支付成功.
                            paySuccess();
                        }
                    });
                }
            }
        } else {
            payFail(response.getMessage());
        }
    }

    @Override
    public void sendStoneError(String msg) {
        LogUtil.i(TAG, "sendStoneError: " + msg);
        payFail(msg);
    }

    @Override
    public void checkBindSubsResult(CheckBindSubsResult result, String paymentToken) {
        LogUtil.i(TAG, "checkBindSubsResult: called!");
        // A missing binding result does not block payment: it creates an order with the token,
        // without rebinding.
        if (result == null) {
            LogUtil.w(TAG, "checkBindSubsResult: result is null");

            // 校验失败
            createOrder(0, paymentToken);
            return;
        }

        // "e1000" means the check went through; a dialog is needed only when data says
        // isNeedChangeBinding is 1, and otherwise the order is created directly.
        if ("e1000".equals(result.getCode())) {
            // 处理未绑定和其他用户绑定

            if (result.getData() == null || result.getData().getIsNeedChangeBinding() != 1) {
                createOrder(0, paymentToken);
            } else {
                String message = result.getMessage();

                // Only this path sets a title, taken from the resource string for the bind check
                // dialog.
                showSubsDialog(ResUtil.getString(this, "subs_bind_check_dialog_title"), message, paymentToken, 1053);
            }
        } else if ("1054".equals(result.getCode())) {
            // 弹出提示框,跳转到商店订阅
            String message = result.getMessage();
            // 1054 means the user has no valid subscription, so the dialog's confirm button opens
            // the Play Store.
            showSubsDialog("", message, paymentToken, 1054);
        } else {
            // 弹出提示框,显示后台说明信息
            showSubsDialog("", result.getMessage(), paymentToken, 1055);
        }

    }

    @Override
    public void checkBindSubsError(String msg) {
        // Like a null result, an error falls back to an order with no binding change, but with an
        // empty token.
        LogUtil.i(TAG, "checkBindSubsError: " + msg);

        // 校验失败
        createOrder(0, "");
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void showLoading() {
        // The spinner is shown on every onResume and hidden on every onPause, not just while a
        // request is running.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void toast(CharSequence msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: Called!");
        // Closes the billing connection opened in onCreate and detaches the presenter, so later
        // callbacks have no view.
        BillingSubsProxy.endConnection(this);
        presenter.detachView();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.w(TAG, "onActivityResult requestCode: " + requestCode);
        LogUtil.w(TAG, "onActivityResult resultCode: " + resultCode);
        // 从商店返回即视为订阅完成
        if (requestCode == REQUEST_CODE) {
            // Any return from the store screen counts as success, whatever the resultCode is.
            paySuccess();
        }
    }
}
