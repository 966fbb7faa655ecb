/*
 * Sends Huawei payment requests to the pay server through PayModel and passes the outcome to a
 * CommonPayCallback. checkout builds a server order from product, price and role data. sendStone
 * posts the purchase data and signature that the Javadoc describes as returned after a successful
 * payment. Both methods check their inputs locally and tag their request, 208 for checkout and 207
 * for sendStone. On the reply, each calls onResult with the server data when the code is 1000 and
 * onFail otherwise.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HmsPay {

    public static final String TAG = "HmsPay";
    private static final String HMS_PAY_CALLBACK = "paysystem/new_huawei_callback.shtml";    // 华为回调地址
    private static final String HMS_PAY_CREATE_ORDER = "paysystem/new_huawei_checkout.shtml";    // 华为创建订单

    /**
     * 华为服务器回调
     *
     * @param content          支付成功后返回的参数purchaseData
     * @param sign             支付成功后返回的参数dataSignature
     * @param developerPayload 用户自定义发货信息
     * @param callback         华为支付回调
     */
    public static void sendStone(Context context, String content, String sign, String developerPayload, CommonPayCallback callback) {
        LogUtil.i(TAG, "sendStone: Called!");
        // A null context ends the call with onFail before any request is built; with a null
        // callback every failure is silent.
        if (context == null) {
            LogUtil.w(TAG, "sendStone: context is null");
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        // Fails early only when content, sign and developerPayload are all empty; a call with any
        // one of them set goes on to the server.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(sign) && TextUtils.isEmpty(developerPayload)) {
            LogUtil.w(TAG, "sendStone: key param is empty!");
            if (callback != null) {
                callback.onFail("key param is empty");
            }
            return;
        }

        // HashMap accepts null values, so a missing sign or payload is still put under its key.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("sign", sign);
        params.put("developerPayload", developerPayload);

        // Tag 207 is handed to PayModel and checked again in onModelResult to match the reply to
        // this request.
        PayModel.sendStone(context, 207, HMS_PAY_CALLBACK, params, "", "", new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // A reply with any other tag is dropped, and the caller then receives neither
                // onResult nor onFail.
                if (207 == tag) {
                    if (callback != null) {
                        // Code 1000 is the only success code; for any other code the raw data
                        // string goes to onFail.
                        if (code == 1000) {
                            callback.onResult(data);
                        } else {
                            callback.onFail(data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 华为服务器支付请求
     *
     * @param productId   商品id
     * @param price       订单总价(两位小数点)
     * @param serverName  游戏服务器
     * @param orderNo     渠道订单号 【选传】
     * @param roleName    角色名字
     * @param notifyUrl   透传游戏的通知地址【选传】
     * @param currency    货币符号 【选传】
     * @param extra       玩家自定义开支，例如：发货时需要的一些必要信息
     * @param map         其他预留参数
     * @param callback    华为支付回调
     */
    public static void checkout(Context context, String productId, String price, String serverName, String orderNo, String roleName,
                                String notifyUrl, String currency, String extra, Map<String, String> map, CommonPayCallback callback) {
        LogUtil.i(TAG, "checkout: Called!");
        if (context == null) {
            LogUtil.w(TAG, "checkout: context is null");
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        // Rejects only when productId, price, orderNo and currency are all empty, so a call with
        // just a price, for example, passes this check.
        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(price) && TextUtils.isEmpty(orderNo) && TextUtils.isEmpty(currency)) {
            LogUtil.w(TAG, "checkout: key param is empty!");
            if (callback != null) {
                callback.onFail("key param is empty");
            }
            return;
        }

        // Fixed fields that mark every order as an SDK payment from mobile with the huawei flag,
        // plus the caller's server and role names.
        Map<String, String> params = new HashMap<>();
        params.put("payType", "SDK");
        params.put("deviceSource", "mobile");
        params.put("serverName", serverName);
        params.put("roleName", roleName);
        params.put("area", ConfigUtil.getRegion(context));
        params.put("flag", "huawei");
        params.put("payFrom", "efun");
        // Three-letter country of the device's default locale, for example "USA" for en_US, or an
        // empty string when the locale has no country.
        params.put("country", Locale.getDefault().getISO3Country());
        // Copied after the fixed keys, so caller entries replace any key of the same name; a map
        // holding "payFrom" overrides "efun".
        if (map != null) {
            params.putAll(map);
        }

        // The order's product, price, order number, notify URL, extra and currency go as separate
        // arguments rather than inside params.
        PayModel.createOrder(context, 208, HMS_PAY_CREATE_ORDER, params, productId, price, orderNo, notifyUrl, extra, currency, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Same handling as sendStone: a foreign tag is ignored, and code 1000 alone counts
                // as success.
                if (208 == tag) {
                    if (callback != null) {
                        if (code == 1000) {
                            callback.onResult(data);
                        } else {
                            callback.onFail(data);
                        }
                    }
                }
            }
        });
    }
}
