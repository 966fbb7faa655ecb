/*
 * Sends a purchase through the LDProxy channel. ldPay first checks that the app platform matches
 * one fixed code, then asks CommonPay to create an order at the checkout path and reads
 * efunOrderId from the server reply. launchPurchase then hands an LdPurchase to LDProxy.purchase,
 * and every outcome is reported through LdPayCallBack. init calls LDProxy unconditionally and is
 * expected before paying. The pause, resume, report and unInit methods forward to LDProxy only
 * when the same platform check passes, so on other platforms they just log.
 */
package com.dalvevo.common.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.third.LDContract;
import com.dalvevo.third.LDProxy;
import com.dalvevo.third.bean.LdPurchase;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LDPay {
    private static final String TAG = LDPay.class.getSimpleName();

    /**
     * Relative request path handed to CommonPay.createOrder when the order is created in ldPay.
     */
    private static final String METHOD_CREATE_ORDER = "paysystem/dynamicPay_checkout.shtml";

    /**
     * Outcomes of ldPay: onFail with a reason, onFinish after LDProxy reports a successful
     * purchase, and onTopUp when order creation returns code 1057.
     */
    public interface LdPayCallBack {
        void onFail(String msg);

        void onFinish();

        void onTopUp();
    }

    public static void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LDProxy.init(activity);
    }

    /**
     * True only for a non-null activity whose configured platform equals one fixed code; a null
     * activity or an empty platform yields false.
     */
    private static boolean isLD(Activity activity) {
        if (activity == null) {
            return false;
        }
        String appPlatform = ConfigUtil.getAppPlatform(activity);
        if (TextUtils.isEmpty(appPlatform)) {
            return false;
        }
        return "e00123".equals(appPlatform);
    }

    /**
     * Copies the product, user, name and currency from payEntity and pairs them with the
     * server-issued order id. Price goes through safeParseToLong, so "6.99" becomes 699. On
     * success both returned order ids are ignored and only onFinish is called.
     */
    private static void launchPurchase(final Activity activity, PayEntity payEntity, String orderId, final LdPayCallBack callBack) {
        LogUtil.i(TAG, "launchPurchase: Called!");
        LdPurchase ldPurchase = new LdPurchase();
        ldPurchase.setCpOrderId(orderId);
        ldPurchase.setProductId(payEntity.getProductId());
        ldPurchase.setCpUserId(payEntity.getUserId());
        ldPurchase.setTradeName(payEntity.getProductName());
        ldPurchase.setCurrencyType(payEntity.getCurrency());
        ldPurchase.setCommodityPrice(safeParseToLong(payEntity.getPrice()));
        ldPurchase.setTransparentParams("");
        LDProxy.purchase(activity, ldPurchase, new LDContract.PurchaseCallback() {
            @Override
            public void onFailed(String msg) {
                callBack.onFail(msg);
            }

            @Override
            public void onSuccess(String cpOrderId, String efunOrderId) {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * A null callback ends the call before any request, since every later outcome is delivered
     * through it. A platform mismatch fails here without touching the network.
     */
    public static void ldPay(final Activity activity, PayEntity payEntity, final LdPayCallBack callBack) {
        LogUtil.i(TAG, "ldPay: Called!");
        if (callBack == null) {
            return;
        }
        if (!isLD(activity)) {
            callBack.onFail("not thunder channel");
            return;
        }
        // Extra form fields sent with the order request that tag the source as this channel with
        // an SDK pay type.
        Map<String, String> payFrom = new HashMap<>();
        payFrom.put("payFrom", "thunder");
        payFrom.put("flag", "thunder");
        payFrom.put("payType", "SDK");

        CommonPay.createOrder(activity, METHOD_CREATE_ORDER, payEntity, payFrom, new CommonPayCallback() {
            @Override
            public void onResult(String json) {
                // The reply can arrive after the activity is finished; in that case it is dropped
                // and the callback receives nothing.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On code 1000 the data field is itself a JSON string that is parsed again.
                    // Missing data makes that parse of "" throw, which ends in the "json parse
                    // failed." branch; a present but empty efunOrderId fails with its own message.
                    if ("1000".equals(code)) {
                        String data = jsonObject.optString("data", "");
                        String orderId = new JSONObject(data).optString("efunOrderId");
                        if (TextUtils.isEmpty(orderId)) {
                            callBack.onFail("orderId isEmpty");
                            return;
                        }
                        launchPurchase(activity, payEntity, orderId, callBack);
                    } else if ("1057".equals(code)) {
                        // 需要充值
                        callBack.onTopUp();
                    } else {
                        callBack.onFail(message);
                    }
                } catch (JSONException e) {
                    callBack.onFail("json parse failed.");
                }
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    public static void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");
        if (isLD(activity)) {
            LDProxy.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
        if (isLD(activity)) {
            LDProxy.onResume(activity);
        }
    }

    public static void report(Activity activity, String cpUserId) {
        LogUtil.i(TAG, "report: Called!");
        if (isLD(activity)) {
            LDProxy.reportCpLogin(activity, cpUserId);
        }
    }

    public static void unInit(Activity activity) {
        LogUtil.i(TAG, "unInit: Called!");
        if (isLD(activity)) {
            LDProxy.unInit(activity);
        }
    }

    /**
     * Converts a decimal price to hundredths and drops the fraction: "12.345" gives 1234.5 and
     * then 1234. Null, blank or unparseable input such as "abc" returns 0 without an error.
     */
    private static long safeParseToLong(String price) {
        long ret = 0;
        if (price != null && !price.trim().isEmpty()) {
            try {
                // 价格乘以 100 后截断为整数
                BigDecimal bigDecimal = new BigDecimal(price);
                BigDecimal multiply = bigDecimal.multiply(new BigDecimal("100"));
                ret = multiply.longValue();
            } catch (Exception ex) {

            }
        }
        return ret;
    }
}
