/*
 * Runs one in-app purchase through the XiaomiProxy billing calls, inside a bare activity that
 * shows only a centered progress spinner. The static pay method stores the callback and puts a
 * PayEntity in the Intent. onCreate initialises the proxy and calls startPurchase, which asks the
 * server through CommonPay.createOrder for an order id. queryPurchases then looks for earlier
 * purchases: a match on the product is first reported by sendStone, and launchPurChase then starts
 * billing. Each path ends in paySuccess or payFail, which notify the shared static callback and
 * finish; onDestroy ends the proxy connection.
 */
package com.dalvevo.ae.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalvevo.common.pay.CommonPay;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.third.XiaomiContract;
import com.dalvevo.third.XiaomiProxy;
import com.dalvevo.third.bean.XiaomiPurchase;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米全球支付界面
 */
public class XiaomiActivity extends Activity {
    private static final String TAG = XiaomiActivity.class.getSimpleName();
    /**
     * Relative server paths handed to CommonPay.createOrder and CommonPay.sendStone respectively.
     */
    private static final String CREATE_ORDER_METHOD = "paysystem/dynamicPay_checkout.shtml";
    static final String SEND_STONE_METHOD = "paysystem/miglobal/reCallback.shtml";
    /**
     * Static so pay can set it before the activity is created; every outcome is reported through
     * it.
     */
    private static PayCallBack mPayCallBack;

    /**
     * Read lazily from the Intent by getPayEntity and cached here.
     */
    private PayEntity mPayEntity;
    private ProgressBar mProgressBar;

    public static void pay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, XiaomiActivity.class);
        intent.putExtra(PayEntity.FLAG, payEntity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG, "onCreate: Called!");

        FrameLayout layout = new FrameLayout(XiaomiActivity.this);
        setContentView(layout);
        // The spinner starts hidden; onResume shows it and onPause hides it, so it appears only
        // while this screen is in the foreground.
        mProgressBar = new ProgressBar(XiaomiActivity.this);
        mProgressBar.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        layout.addView(mProgressBar, lp);

        LogUtil.i(TAG, "onCreate: init !");

        // Initialised here, before any purchase call, and paired with endConnection in onDestroy.
        XiaomiProxy.init(XiaomiActivity.this);

        startPurchase();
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
        super.onDestroy();
        XiaomiProxy.endConnection(XiaomiActivity.this);
    }

    /**
     * 开始购买商品
     */
    protected void startPurchase() {
        PayEntity payEntity = getPayEntity();
        // A missing entity or an empty product id ends the flow through payFail before any
        // tracking or server call.
        if (payEntity == null || TextUtils.isEmpty(payEntity.getProductId())) {
            LogUtil.w(TAG, "Billing Entity is null or key param is empty!");
            LogUtil.e(TAG, "Billing Entity is null or key param is empty!");
            payFail("Empty Param Error");
            return;
        }

        // Checkout tracking fires before the order exists, so it is recorded even when order
        // creation later fails.
        EsdkEventTrack.initiatedCheckout(XiaomiActivity.this, payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency());

        // Extra fields for order creation: the server and role names come from the entity, and the
        // other three entries are fixed values.
        Map<String, String> param = new HashMap<>();
        param.put("payFrom", "efun");
        param.put("flag", "xiaomi");
        param.put("payType", "SDK");
        param.put("serverName", payEntity.getServerName());
        param.put("roleName", payEntity.getRoleName());

        CommonPay.createOrder(XiaomiActivity.this, CREATE_ORDER_METHOD, payEntity, param, new CommonPayCallback() {
                      @Override
                      public void onResult(String data) {
                          LogUtil.i(TAG, "createOrder onResult: Called!");
                          // The server reply can arrive after the activity is gone; a destroyed
                          // activity drops the reply and neither continues nor reports.
                          if (isDestroyed()) {
                              return;
                          }
                          try {
                              // The reply's data field is itself a JSON string. For example,
                              // {"code":"1000","data":"{\"efunOrderId\":\"A1\"}"} leads to
                              // queryPurchases("A1"). Any other code, or an empty id, fails with
                              // the server's message.
                              JSONObject jsonObject = new JSONObject(data);
                              String code = jsonObject.optString("code");
                              String resultString = jsonObject.optString("data");
                              String message = jsonObject.optString("message");
                              jsonObject = new JSONObject(resultString);
                              String orderId = jsonObject.optString("efunOrderId");
                              if ("1000".equals(code) && !TextUtils.isEmpty(orderId)) {
                                  queryPurchases(orderId);
                              } else {
                                  payFail("createOrder: " + message);
                              }

                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onFail(String msg) {
                          LogUtil.i(TAG, "createOrder onFail: Called!");
                          payFail("createOrder: " + msg);
                      }
                  }
        );
    }

    /**
     * Checks for purchases the billing side already holds before starting a new one. An empty or
     * null list goes straight to launchPurChase, a non-empty list goes to handleHistoryPurchase,
     * and a query error fails the payment.
     */
    private void queryPurchases(final String orderId) {
        LogUtil.i(TAG, "queryPurchases: Called!");

        XiaomiProxy.queryPurchases(XiaomiActivity.this, new XiaomiContract.PurchaseCallback() {
            @Override
            public void result(List<XiaomiPurchase> purchases) {

                LogUtil.i(TAG, "queryPurchases result: Called!");
                if (purchases == null || purchases.isEmpty()) {
                    launchPurChase(orderId);
                    return;
                }

                handleHistoryPurchase(orderId, purchases);
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.w(TAG, "queryPurchases fail: " + code);
                LogUtil.w(TAG, "queryPurchases fail: " + msg);
                // Prefers the readable message and falls back to the code; for example, an empty
                // msg with code 7 gives "Error Code : 7".
                payFail(TextUtils.isEmpty(msg) ? "Error Code : " + code : msg);
            }
        });
    }

    /**
     * Looks for an earlier purchase of the same product id. The first match goes to sendStone,
     * which launches the new purchase itself on success, so launchPurChase is called here only
     * when nothing matched.
     */
    private void handleHistoryPurchase(String orderId, List<XiaomiPurchase> purchases) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        boolean isLaunch = true;

        for (XiaomiPurchase purchase : purchases) {
            List<String> skus = purchase.getSkus();
            if (skus.contains(getPayEntity().getProductId())) {
                sendStone(orderId, purchase);
                isLaunch = false;
                break;
            }
        }

        if (isLaunch) {
            launchPurChase(orderId);
        }
    }

    /**
     * Reports the earlier purchase's token and the product id to the server with callbackType 1.
     * Only a reply of exactly "200" continues to launchPurChase; any other reply text becomes the
     * failure message through onFail.
     */
    private void sendStone(final String orderId, XiaomiPurchase purchase) {
        LogUtil.i(TAG, "sendStone: Called!");
        Map<String, String> param = new HashMap<>();
        param.put("callbackType", "1");
        param.put("packageName", PackageUtil.getPackageName(XiaomiActivity.this));
        param.put("purchaseToken", purchase.getPurchaseToken());
        param.put("sku", getPayEntity().getProductId());

        CommonPay.sendStone(XiaomiActivity.this, SEND_STONE_METHOD, getPayEntity(), param, new CommonPayCallback() {
            @Override
            public void onResult(String data) {
                LogUtil.i(TAG, "sendStone onResult: " + data);
                if ("200".equals(data)) {
                    launchPurChase(orderId);
                } else {
                    onFail(data);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "sendStone onFail: " + msg);
                payFail(msg);
            }
        });
    }

    private void launchPurChase(String orderId) {
        LogUtil.i(TAG, "launchPurChase: Called!");
        // The role id is sent only as its MD5 hash, together with the product id and the server
        // order id; any result list counts as success without being inspected.
        XiaomiProxy.launchBilling(XiaomiActivity.this, getPayEntity().getProductId(), orderId, StringUtil.getMD5(getPayEntity().getRoleId()), new XiaomiContract.PurchaseCallback() {
            @Override
            public void result(List<XiaomiPurchase> purchases) {
                LogUtil.w(TAG, "launchBilling result: ");
                paySuccess();
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.w(TAG, "launchBilling fail: " + code);
                LogUtil.w(TAG, "launchBilling fail: " + msg);
                payFail(TextUtils.isEmpty(msg) ? "Error Code : " + code : msg);
            }
        });
    }

    /**
     * 支付成功回调
     */
    private void paySuccess() {
        LogUtil.i(TAG, "paySuccess: Called!");
        // Success is reported through onFinish; in this activity onFail is called only from
        // payFail.
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }

        finish();
    }

    /**
     * 支付失败回调
     *
     * @param failMsg 错误信息
     */
    private void payFail(String failMsg) {
        LogUtil.i(TAG, "payFail: Called!");
        LogUtil.i(TAG, "payFail: " + failMsg);

        if (mPayCallBack != null) {
            mPayCallBack.onFail(failMsg);
        }

        // Finishing ends the flow, and onDestroy then closes the proxy connection.
        finish();
    }

    private PayEntity getPayEntity() {
        // Cached on first use; a missing extra, or one that is not a PayEntity, leaves null, which
        // startPurchase checks before the later calls dereference it.
        if (mPayEntity == null) {
            Serializable serializable = getIntent().getSerializableExtra(PayEntity.FLAG);
            if (serializable instanceof PayEntity) {
                mPayEntity = (PayEntity) serializable;
            }
        }
        return mPayEntity;
    }
}
