/*
 * Runs a purchase through XiaomiProxy for the product in a PayEntity handed over by pay().
 * onCreate initialises the proxy and calls startPurchase, which creates a server order. With an
 * order id, it queries existing purchases, passes one that already holds the product to sendStone,
 * and then launches billing. A successful billing result reports onFinish and closes the activity.
 * Errors from order creation, the purchase query, sendStone and billing all go to payFail, which
 * shows a dialog through GlPayHelper and then closes. The callback lives in a static field that
 * pay() sets before the activity starts.
 */
package com.dalvevo.gl.pay;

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
import com.dalvevo.common.pay.bean.SkuInfo;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.gl.pay.helper.GlPayHelper;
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

public class XiaomiActivity extends Activity {
    private static final String TAG = "XiaomiActivity";

    /**
     * Relative endpoint passed to CommonPay.sendStone when an earlier purchase of the current
     * product is found.
     */
    static final String SEND_STONE_METHOD = "paysystem/miglobal/reCallback.shtml";

    private static final String CREATE_ORDER_METHOD = "paysystem/dynamicPay_checkout.shtml";

    private PayEntity mPayEntity;

    private ProgressBar mProgressBar;

    /**
     * Shared by all instances and replaced on each pay() call, so only the most recent caller is
     * notified.
     */
    private static PayCallBack mPayCallBack;

    private void failDialog(String msg) {
        GlPayHelper.failDialog(this, msg, true, mPayCallBack);
    }

    /**
     * Reads the PayEntity from the intent once and caches it. It returns null when the extra is
     * missing or of another type, and in that case later calls try the read again.
     */
    private PayEntity getPayEntity() {
        if (mPayEntity == null) {
            Serializable serializable = getIntent().getSerializableExtra(PayEntity.FLAG);
            if (serializable instanceof PayEntity) {
                mPayEntity = (PayEntity) serializable;
            }
        }
        return mPayEntity;
    }

    private void handleHistoryPurchase(final String orderId, List<XiaomiPurchase> purchaseList) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        // Only the first purchase whose SKU list contains the current product id is handed to
        // sendStone. If none matches, billing starts directly with the same order id.
        for (XiaomiPurchase purchase : purchaseList) {
            List<String> skus = purchase.getSkus();
            if (skus.contains(getPayEntity().getProductId())) {
                sendStone(orderId, purchase);
                return;
            }
        }
        launchPurchase(orderId);
    }

    /**
     * 启动购买界面
     */
    private void launchPurchase(final String orderId) {
        LogUtil.i(TAG, "launchPurChase: Called!");
        // The user id is passed as its MD5 digest together with the server order id from
        // startPurchase.
        XiaomiProxy.launchBilling(this, getPayEntity().getProductId(), StringUtil.getMD5(getPayEntity().getUserId()), orderId, new XiaomiContract.PurchaseCallback() {
            @Override
            public void result(List<XiaomiPurchase> purchases) {
                LogUtil.w(TAG, "launchBilling result: ");
                // Tracking records only the channel and the product id. The purchases list in the
                // result is not read.
                SkuInfo skuInfo = new SkuInfo();
                skuInfo.setCashType(SkuInfo.Channel.xiaomi);
                skuInfo.setProductId(getPayEntity().getProductId());
                CommonPay.trackPurchase(getApplicationContext(), skuInfo);
                paySuccess();
            }

            @Override
            public void fail(String errCode, String errMsg) {
                LogUtil.w(TAG, "launchBilling fail: " + errCode);
                LogUtil.w(TAG, "launchBilling fail: " + errMsg);
                // An empty errMsg is replaced by text built from the code, so errCode "7" gives
                // "Error Code : 7".
                payFail(TextUtils.isEmpty(errMsg) ? "Error Code : " + errCode : errMsg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the bar that is created hidden becomes visible as soon as
        // the activity is first shown, and it hides again on every pause.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public static void pay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        // Stored before startActivity because the new instance can only reach the callback through
        // this static field.
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, XiaomiActivity.class);
        intent.putExtra(PayEntity.FLAG, payEntity);
        activity.startActivity(intent);
    }

    protected void startPurchase() {
        PayEntity payEntity = getPayEntity();
        // A missing entity or product id fails before any tracking or network call.
        if (payEntity == null || TextUtils.isEmpty(payEntity.getProductId())) {
            LogUtil.w(TAG, "Billing Entity is null or key param is empty!");
            LogUtil.e(TAG, "Billing Entity is null or key param is empty!");
            payFail("Empty Param Error");
            return;
        }

        // The checkout is tracked before the order is created, so it is recorded even when order
        // creation fails.
        EsdkEventTrack.initiatedCheckout(this, payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency());

        // Extra order fields sent along with the PayEntity itself.
        Map<String, String> payMap = new HashMap<>();
        payMap.put("payFrom", "efun");
        payMap.put("flag", "xiaomi");
        payMap.put("payType", "SDK");
        payMap.put("serverName", payEntity.getServerName());
        payMap.put("roleName", payEntity.getRoleName());

        CommonPay.createOrder(this, CREATE_ORDER_METHOD, payEntity, payMap, new CommonPayCallback() {
            @Override
            public void onResult(String result) {
                LogUtil.i(TAG, "createOrder onResult: Called!");
                // A response that arrives after the activity is destroyed is dropped, with no
                // dialog and no callback.
                if (isDestroyed()) return;
                try {
                    JSONObject resultObject = new JSONObject(result);
                    String code = resultObject.optString("code");
                    String data = resultObject.optString("data");
                    String msg = resultObject.optString("message");
                    // Code "1000" continues only when data holds a non-empty efunOrderId. Without
                    // one, the server message is shown as a failure.
                    if ("1000".equals(code)) {
                        // data is read as a string and parsed again. A value that is not a JSON
                        // object throws and ends in "json parse failed.".
                        JSONObject dataObject = new JSONObject(data);
                        String orderId = dataObject.optString("efunOrderId");
                        if (TextUtils.isEmpty(orderId)) {
                            payFail(msg);
                        } else {
                            queryPurchases(orderId);
                        }
                    } else if ("1057".equals(code)) {
                        // mPayEntity is read directly here because getPayEntity() has already
                        // filled it in startPurchase. Either outcome of the dialog just finishes
                        // the activity, and mPayCallBack is not called on this path.
                        TopUpHelper.showTopUpDialog(XiaomiActivity.this, mPayEntity, new TopUpHelper.CallBack() {
                            @Override
                            public void onClosed() {
                                finish();
                            }

                            @Override
                            public void onFinished() {
                                finish();
                            }
                        });

                    } else {
                        payFail(msg);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "parse failed.", e);
                    payFail("json parse failed.");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.i(TAG, "createOrder onFail: Called!");
                payFail(errorMsg);
            }
        });
    }

    /**
     * 付款失败提示
     */
    private void payFail(String msg) {
        LogUtil.i(TAG, "payFail: Called!");
        LogUtil.i(TAG, "payFail: " + msg);
        // failDialog is called with finish set to true, so the activity closes once the failure
        // has been reported.
        failDialog(msg);
    }

    private void paySuccess() {
        LogUtil.i(TAG, "paySuccess: Called!");
        // onFinish is reported before finish(), and onDestroy does not notify the callback again.
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
        finish();
    }

    /**
     * 查询已有的购买记录
     */
    private void queryPurchases(final String orderId) {
        LogUtil.i(TAG, "queryPurchases: Called!");
        XiaomiProxy.queryPurchases(this, new XiaomiContract.PurchaseCallback() {
            @Override
            public void result(List<XiaomiPurchase> purchaseList) {
                LogUtil.i(TAG, "queryPurchases result: Called!");
                // A null or empty history goes straight to billing. Otherwise the history is
                // checked for the product first.
                if (purchaseList == null || purchaseList.isEmpty()) {
                    launchPurchase(orderId);
                } else {
                    handleHistoryPurchase(orderId, purchaseList);
                }
            }

            @Override
            public void fail(String errCode, String errMsg) {
                LogUtil.w(TAG, "queryPurchases fail: " + errCode);
                LogUtil.w(TAG, "queryPurchases fail: " + errMsg);
                payFail(TextUtils.isEmpty(errMsg) ? "Error Code : " + errCode : errMsg);
            }
        });
    }

    /**
     * 发送石头
     */
    private void sendStone(final String orderId, XiaomiPurchase purchase) {
        LogUtil.i(TAG, "sendStone: Called!");
        // Request fields for sendStone: the purchase token of the matched earlier purchase plus
        // the current product id and package name.
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "1");
        map.put("packageName", PackageUtil.getPackageName(this));
        map.put("purchaseToken", purchase.getPurchaseToken());
        map.put("sku", getPayEntity().getProductId());

        CommonPay.sendStone(this, SEND_STONE_METHOD, getPayEntity(), map, new CommonPayCallback() {
            @Override
            public void onResult(String result) {
                LogUtil.i(TAG, "sendStone onResult: " + result);
                // Only the exact result "200" counts as success, and then billing is launched for
                // the same order id. Any other string is passed to onFail and shown as the
                // message.
                if ("200".equals(result)) {
                    launchPurchase(orderId);
                } else {
                    onFail(result);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.i(TAG, "sendStone onFail: " + errorMsg);
                payFail(errorMsg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate: Called!");
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        // The progress bar is centred in a bare FrameLayout that forms the whole content view.
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(mProgressBar, layoutParams);
        LogUtil.i(TAG, "onCreate: init !");
        // The proxy is initialised before startPurchase uses it, and endConnection in onDestroy
        // pairs with this call.
        XiaomiProxy.init(this);
        startPurchase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XiaomiProxy.endConnection(this);
    }

}
