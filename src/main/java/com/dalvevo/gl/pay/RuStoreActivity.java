/*
 * Runs one RuStore in-app purchase inside a blank activity, started through pay with the caller's
 * callback in a static field and the PayEntity in the Intent extra. onCreate initialises
 * RuStoreProxy, records a checkout event and creates an order on the server. A good reply starts
 * purchaseProduct, sending the order id both as the order id and as the developer payload. The
 * first returned purchase is confirmed through confirmPurchase before onFinish is called. Failures
 * go to payFail and GlPayHelper's failure dialog with the same callback, and a top-up reply opens
 * TopUpHelper's dialog instead.
 */
package com.dalvevo.gl.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.CommonPay;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.SkuInfo;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.gl.pay.helper.GlPayHelper;
import com.dalvevo.third.RuStoreContract;
import com.dalvevo.third.RuStoreProxy;
import com.dalvevo.third.bean.RuStoreProductInfo;
import com.dalvevo.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descr: RuStore支付
 */
public class RuStoreActivity extends BaseActivity {
    private final static String TAG = "RuStoreActivity" ;
    /**
     * Static so pay can set it before the activity exists. Each pay call replaces it, and
     * payFinish tolerates null.
     */
    private static PayCallBack mPayCallBack ;
    private PayEntity mPayEntity ;
    private int mHistoryCount = 0 ;

    /**
     * Confirms the purchase by its purchase id and developer payload. With isHistory false, as
     * launchPurchase passes it, a failed confirmation shows the failure dialog and a success calls
     * payFinish. The purchases list in onResult is not read.
     */
    private void consumePurchase(RuStoreProductInfo purchase, boolean isHistory) {
        LogUtil.i(TAG , "consumePurchase: Called!");

        // A destroyed activity returns here, so confirmPurchase is never called and no callback
        // fires.
        if (this.isDestroyed()) {
            return;
        }

        RuStoreProxy.confirmPurchase(RuStoreActivity.this , purchase.getPurchaseId() , purchase.getDeveloperPayload() , new RuStoreContract.PurchaseCallback() {
            @Override
            public void onFailed(String message) {
                LogUtil.i(TAG , "consumePurchase fail: Called!");

                if (isHistory) {
                    historyCount();
                } else {
                    payFail("consumePurchase consume fail");
                }
            }

            @Override
            public void onResult(List<RuStoreProductInfo> purchases) {
                LogUtil.i(TAG , "result: Called!");
                if (isHistory) {
                    historyCount();
                } else {
                    payFinish();
                }
            }
        });
    }

    private void createOrder() {
        LogUtil.i(TAG , "createOrder: Called!");

        Map<String , String> params = new HashMap<>() ;
        params.put("payFrom" , "ruStore") ;
        params.put("flag" , "ruStore") ;
        params.put("payType" , "SDK") ;
        // Same checkout endpoint as the other channels; only the ruStore values in params set the
        // channel.
        CommonPay.createOrder(this, "paysystem/dynamicPay_checkout.shtml" , getPayEntity(),params
                , new CommonPayCallback() {

                    @Override
                    public void onFail(String s) {
                        LogUtil.i(TAG , "createOrder onFail: Called!");
                        payFail(s);
                    }

                    @Override
                    public void onResult(String s) {
                        LogUtil.i(TAG , "createOrder onResult: Called!");

                        if (isDestroyed()) {
                            return ;
                        }

                        try {
                            JSONObject object = new JSONObject(s) ;
                            String code = object.optString("code") ;
                            String message = object.optString("message") ;
                            // data defaults to an empty string, and new JSONObject("") throws
                            // JSONException. A reply without data therefore ends in the "json
                            // parse failed." dialog.
                            String data = object.optString("data" , "") ;
                            JSONObject attObj = new JSONObject(data) ;
                            String orderId = attObj.optString("efunOrderId") ;

                            // Both checks must pass. For example, code "1000" with an empty
                            // efunOrderId fails the "1057" test too and reaches payFail with the
                            // server message.
                            if ("1000".equals(code) && !TextUtils.isEmpty(orderId)) {
                                launchPurchase(getPayEntity().getProductId(), orderId);
                            } else if ("1057".equals(code)){
                                // mPayEntity is set by now because createOrder called getPayEntity
                                // before the request. Either outcome only finishes the activity.
                                TopUpHelper.showTopUpDialog(RuStoreActivity.this, mPayEntity, new TopUpHelper.CallBack() {
                                    @Override
                                    public void onClosed() {
                                        RuStoreActivity.this.finish() ;
                                    }

                                    @Override
                                    public void onFinished() {
                                        RuStoreActivity.this.finish() ;
                                    }
                                });
                            } else {
                                payFail(message);
                            }
                        } catch (JSONException e) {
                            payFail("json parse failed.");
                        }
                    }
                }) ;
    }

    private void failDialog (String msg) {
        GlPayHelper.failDialog(this,msg,true, mPayCallBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG , "onCreate: Called!");

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        // RuStoreProxy is initialised before startPurchase begins the order request.
        RuStoreProxy.init(this);

        startPurchase();
    }

    /**
     * Reads the Intent extra on the first call and caches it in mPayEntity, so later calls return
     * the same object.
     */
    private PayEntity getPayEntity() {
        if (mPayEntity == null) {
            Intent intent = getIntent() ;
            Serializable serializable = intent.getSerializableExtra(PayEntity.FLAG);
            if (serializable instanceof PayEntity) {
                mPayEntity = (PayEntity) serializable;
            }
        }
        return mPayEntity ;
    }

    private void handleHistoryPurchase(List<RuStoreProductInfo> purchases) {
        LogUtil.i(TAG , "handleHistoryPurchase: Called!");
        // 正常解析支付信息
        // 发送给服务端

        boolean isCreateOrder = true ;
        String productId = getPayEntity().getProductId() ;
        for (RuStoreProductInfo purchase : purchases) {
            if ("PAID".equals(purchase.getPurchaseStatus())
                    && purchase.getProductId().equals(productId)) {// 已支付的订单
                isCreateOrder = false ;
                mHistoryCount++;
                sendStone(purchase);
            }
        }

        if (isCreateOrder) {
            createOrder();
        }
    }

    private void historyCount() {
        LogUtil.i(TAG , "historyCount: Called!");
        if (isDestroyed()) {
            return;
        }

        mHistoryCount -- ;
        if (mHistoryCount <= 0) {
            mHistoryCount = 0 ;
            // 历史订单处理完后走正常的下单
            createOrder();
        }
    }

    private void launchPurchase(String productId ,String orderId){
        LogUtil.i(TAG , "launchPurchase: Called!");

        // The user id is Base64-encoded from its bytes in the platform default charset.
        String userId = Base64.encodeToString(getPayEntity().getUserId().getBytes() , Base64.DEFAULT);

        HashMap<String , String> productIdMap = new HashMap<>() ;
        productIdMap.put("userId" , userId) ;
        productIdMap.put("orderId" , orderId) ;
        productIdMap.put("productId" , productId) ;
        // consumePurchase later passes the returned purchase's developer payload to
        // confirmPurchase, so the payload set here travels with the purchase.
        productIdMap.put("developerPayload" , orderId) ;
        RuStoreProxy.purchaseProduct(this, productIdMap, new RuStoreContract.PurchaseCallback() {
            @Override
            public void onFailed(String message) {
                LogUtil.i(TAG , "launchPurchase fail: Called!");
                payFail(message);
            }

            @Override
            public void onResult(List<RuStoreProductInfo> purchases) {
                LogUtil.i(TAG, "launchPurchase result: Called!");
                if (isDestroyed()) {
                    return ;
                }

                // The purchase is tracked as soon as RuStore returns a result, before the list is
                // checked.
                SkuInfo skuInfo = new SkuInfo();
                skuInfo.setCashType(SkuInfo.Channel.rustore);
                skuInfo.setProductId(productId);
                CommonPay.trackPurchase(getApplicationContext(), skuInfo);

                // Only the first purchase is confirmed. A null or empty list is reported as a
                // failure.
                if (purchases != null && !purchases.isEmpty()) {
                    consumePurchase(purchases.get(0) , false);
                } else {
                    payFail("launchPurchase fail");
                }
            }
        });
    }

    /**
     * Static entry point that stores the callback, then starts the activity with the PayEntity
     * that getPayEntity reads back via getSerializableExtra.
     */
    public static void pay(Activity activity, PayEntity payEntity, PayCallBack callBack) {
        mPayCallBack = callBack;
        Intent intent = new Intent(activity , RuStoreActivity.class) ;
        intent.putExtra(PayEntity.FLAG , payEntity) ;
        activity.startActivity(intent);
    }

    private void payFail(String message) {
        LogUtil.i(TAG , "payFail: Called!");
        LogUtil.i(TAG , "payFail: " + message);
        failDialog(message);
    }

    /**
     * Success path: calls onFinish if a callback is set, then closes the activity.
     */
    private void payFinish() {
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
        finish();
    }

    private void sendStone(RuStoreProductInfo purchase) {
        LogUtil.i(TAG , "sendStone: Called!");

        Map<String , String> params = new HashMap<>() ;
        params.put("purchaseTime" , purchase.getPurchaseTime() + "") ; // 购买时间
        params.put("productId" , purchase.getProductId()) ; // 内购ID
        params.put("purchaseToken" , purchase.getOrderId()) ;
        params.put("efunOrderId" , purchase.getDeveloperPayload()) ;
        params.put("invoiceId" , purchase.getInvoiceId()) ; // 发票ID
        params.put("purchaseId" , purchase.getPurchaseId()) ; // 购买ID
        params.put("currency" , purchase.getCurrency()) ; // 客户支付的货币代码
        params.put("amount" , String.valueOf(purchase.getAmount())) ; // 客户支付的金额

        CommonPay.sendStone(this , "paysystem/ruStoreCallback.shtml" , getPayEntity() , params ,new CommonPayCallback() {
            @Override
            public void onFail(String s) {
                LogUtil.i(TAG , "sendStone onResult: " + s);
                consumePurchase(purchase , true);
            }
            @Override
            public void onResult(String s) {
                LogUtil.i(TAG , "sendStone onResult: " + s);
                consumePurchase(purchase , true);
            }
        });
    }

    private void startPurchase() {
        PayEntity payEntity = getPayEntity();
        // Records the checkout event with the entity's product id, price and currency before the
        // order is created.
        EsdkEventTrack.initiatedCheckout(this, payEntity.getProductId(),payEntity.getPrice(),payEntity.getCurrency());

        createOrder();
    }

    /**
     * Only delegates to the superclass. The new Intent is not stored with setIntent, so getIntent
     * keeps returning the Intent the activity was created with, and getPayEntity keeps its cached
     * entity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
