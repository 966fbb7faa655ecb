/*
 * Runs one Aptoide in-app purchase inside a blank activity. The static pay method keeps the
 * caller's callback in a static field and starts the activity with the PayEntity as an Intent
 * extra. onCreate initialises AptoideProxy, records a checkout event and asks the server to create
 * an order. A good reply launches Aptoide billing with the returned order id, the first returned
 * purchase is consumed, and onFinish closes the flow. Failures go through payFail to GlPayHelper's
 * failure dialog, which gets the same callback, and asynchronous replies check isDestroyed before
 * touching the activity.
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
import com.dalvevo.third.AptoideContract;
import com.dalvevo.third.AptoideProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descr: Aptoide支付
 */
public class AptoideActivity extends BaseActivity {
    private final static String TAG = "AptoideActivity" ;
    /**
     * Static so that pay, which runs before the activity exists, can hand the callback over. Each
     * call to pay replaces the previous value, so only the latest caller is notified. It may be
     * null, which payFinish checks.
     */
    private static PayCallBack mPayCallBack ;
    /**
     * Filled lazily by getPayEntity from the launching Intent. It stays null if the extra is
     * missing or is not a PayEntity.
     */
    private PayEntity mPayEntity ;

    private void consumePurchase(Purchase purchase) {
        LogUtil.i(TAG , "consumePurchase: Called!");

        // A destroyed activity returns here without consuming, so no consume request is sent and
        // no callback fires.
        if (this.isDestroyed()) {
            return;
        }

        AptoideProxy.consume(this , purchase , new AptoideContract.ConsumeCallback() {
            @Override
            public void result(String token) {
                // 只要返回就成功
                payFinish();
            }
        });
    }

    /**
     * Posts the PayEntity plus fixed aptoide and SDK parameters to the checkout endpoint through
     * CommonPay, then branches on the reply's code field.
     */
    private void createOrder() {
        LogUtil.i(TAG , "createOrder: Called!");

        Map<String , String> params = new HashMap<>() ;
        params.put("payFrom" , "aptoide") ;
        params.put("flag" , "aptoide") ;
        params.put("payType" , "SDK") ;
        CommonPay.createOrder(this, "paysystem/dynamicPay_checkout.shtml" , getPayEntity(), params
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
                            // parse failed." dialog, even when code is present.
                            String data = object.optString("data" , "") ;
                            JSONObject attObj = new JSONObject(data) ;
                            String orderId = attObj.optString("efunOrderId") ;


                            // Billing starts only when both checks pass. For example, a reply with
                            // code "1000" but an empty efunOrderId fails the "1057" test as well
                            // and reaches payFail with the server message.
                            if ("1000".equals(code) && !TextUtils.isEmpty(orderId)) {
                                launchPurchase(getPayEntity().getProductId(), orderId);
                            } else if ("1057".equals(code)){
                                // mPayEntity is already set here because createOrder read it
                                // through getPayEntity before the request. Whether the top-up
                                // dialog is closed or finished, the activity finishes without
                                // calling the pay callback.
                                TopUpHelper.showTopUpDialog(AptoideActivity.this, mPayEntity, new TopUpHelper.CallBack() {
                                    @Override
                                    public void onClosed() {
                                        AptoideActivity.this.finish();
                                    }

                                    @Override
                                    public void onFinished() {
                                        AptoideActivity.this.finish();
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

    /**
     * Reads the PayEntity from the Intent extra on the first call and caches it in mPayEntity, so
     * later calls return the same object.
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

    private void launchPurchase(String productId ,String orderId){
        LogUtil.i(TAG , "launchPurchase: Called!");

        // The user id is Base64-encoded from its bytes in the platform default charset before it
        // goes to Aptoide billing with the server order id.
        String userId = Base64.encodeToString(getPayEntity().getUserId().getBytes() , Base64.DEFAULT);

        AptoideProxy.launchBilling(this, productId, userId, orderId, new AptoideContract.PurchaseCallback() {
            @Override
            public void fail(String s, String message) {
                LogUtil.i(TAG , "launchPurchase fail: Called!");
                payFail(message);
            }

            @Override
            public void result(List<Purchase> purchaseList) {
                LogUtil.i(TAG, "launchPurchase result: Called!");
                if (isDestroyed()) {
                    return ;
                }

                // The purchase is tracked as soon as billing returns a result, before the list is
                // checked for a purchase.
                SkuInfo skuInfo = new SkuInfo();
                skuInfo.setCashType(SkuInfo.Channel.aptoide);
                skuInfo.setProductId(productId);
                CommonPay.trackPurchase(getApplicationContext(), skuInfo);

                // Only the first purchase in the list is consumed. A null or empty list is
                // reported as a failure.
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    consumePurchase(purchaseList.get(0));
                } else {
                    payFail("launchPurchase fail");
                }
            }
        });
    }

    /**
     * Static entry point that stores the callback and then starts the activity. The PayEntity
     * travels as an Intent extra, and getPayEntity reads it back with getSerializableExtra.
     */
    public static void pay(Activity activity, PayEntity payEntity, PayCallBack callBack) {
        mPayCallBack = callBack;
        Intent intent = new Intent(activity , AptoideActivity.class) ;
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

    private void sendStone(Purchase purchase) {
        LogUtil.i(TAG , "sendStone: Called!");

        LogUtil.debugJson(TAG , purchase.getOriginalJson());
        if (purchase.getSkuDetail() != null) {
            LogUtil.debugJson(TAG , purchase.getSkuDetail().getOriginalJson());
        } else {
            LogUtil.w(TAG, "sendStone: purchase.getSkuDetail() is null");
        }

        LogUtil.d(TAG , "sendStone: " + purchase.getOriginalJson());

        PayEntity payEntity = getPayEntity() ;

        String url = "paysystem/ruStoreCallback.shtml" ;
        Map<String , String> params = new HashMap<>() ;

        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("productId" , purchase.getSku());// 商品id
        params.put("payFrom" , "efun"); // 支付渠道
        params.put("payFlag" , "aptoide") ; // aptoide 支付
        params.put("payType" , "SDK") ;
        params.put("efunLevel", payEntity.getLevel()); // 角色等级
        params.put("remark", payEntity.getRemark());
        params.put("roleId", payEntity.getRoleId()); // 角色id
        params.put("price" , purchase.getPrice());// 付款金额
        params.put("priceAmount" , purchase.getPriceAmountMicros() + "");// '本次交易实际支付金额（单位：1/1000000的货币单位）',
        params.put("currencyCode" , purchase.getPriceCurrencyCode());// 货币代码

        CommonPay.sendStone(this , url , getPayEntity() , params , new CommonPayCallback() {
            @Override
            public void onFail(String s) {
                LogUtil.i(TAG , "sendStone onResult: " + s);
                consumePurchase(purchase);
            }

            @Override
            public void onResult(String s) {
                LogUtil.i(TAG , "sendStone onResult: " + s);
                consumePurchase(purchase);
            }
        });
    }

    private void startPurchase() {
        PayEntity payEntity = getPayEntity();
        // Records the checkout event with the entity's product id, price and currency before the
        // order request is sent.
        EsdkEventTrack.initiatedCheckout(this, payEntity.getProductId(),payEntity.getPrice(),payEntity.getCurrency());

        createOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG , "onCreate: Called!");

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        // The proxy is initialised before the purchase chain starts, and onDestroy ends its
        // connection.
        AptoideProxy.init(this);

        startPurchase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AptoideProxy.endConnection(this);
    }
}
