/*
 * Static wrappers over PayModel for order creation, stone delivery and SKU lookups, plus purchase
 * event tracking. Each request method rejects a null context or empty url through onFail and then
 * sends a tagged request. In the callback it maps code 1000 to onResult and any other code to
 * onFail, both with the raw response. trackPurchase builds on getSkuInfo: when the SkuInfo lacks a
 * price or currency it fetches them from the server before reporting the purchase to
 * EsdkEventTrack, and otherwise it reports straight away.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.SkuInfo;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPay {
    private static final String TAG = "CommonPay";

    public CommonPay() {
    }

    public static void createOrder(Context context, String url, PayEntity entity, Map<String, String> params, final CommonPayCallback callback) {
        // Validation order is context, url, entity. Each failure reports a fixed message through
        // onFail and returns before any request, and with a null callback the failure is silent.
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }

        if (entity == null) {
            if (callback != null) {
                callback.onFail("PayEntity is null");
            }
            return;
        }

        // Tag 198 is matched in the switch below; a reply carrying another tag produces no
        // callback at all.
        PayModel.createOrder(context, 198, url, params, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getLevel(), entity.getRemark(), entity.getProductId(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 198:
                        if (callback != null) {
                            // Code 1000 routes the raw response to onResult; every other code
                            // sends that same response text to onFail.
                            if (code == 1000) {
                                callback.onResult(response);
                            } else {
                                callback.onFail(response);
                            }
                        }
                        break;
                }
            }
        });
    }

    public static void sendStone(Context context, String url, PayEntity entity, Map<String, String> params, final CommonPayCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }

        if (entity == null) {
            if (callback != null) {
                callback.onFail("PayEntity is null");
            }
            return;
        }

        // Uses tag 199 and the same 1000 split as createOrder, passing only userId and serverCode
        // from the entity.
        PayModel.sendStone(context, 199, url, params, entity.getUserId(), entity.getServerCode(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 199:
                        if (callback != null) {
                            if (code == 1000) {
                                callback.onResult(response);
                            } else {
                                callback.onFail(response);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Unlike the order methods this takes no PayEntity, so only context and url are validated;
     * params go to PayModel as given.
     */
    public static void getScanSkuDisplayDetails(Context context, String url, Map<String, String> params, final CommonPayCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }

        PayModel.getScanSkuDisplayDetails(context, 218, url, params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 218:
                        if (callback != null) {
                            if (code == 1000) {
                                callback.onResult(response);
                            } else {
                                callback.onFail(response);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Has no url argument, so only context is checked; trackPurchase relies on this method for its
     * server lookup.
     */
    public static void getSkuInfo(Context context, Map<String, String> params, final CommonPayCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }

        PayModel.getSkuInfo(context, 248, params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 248:
                        if (callback != null) {
                            if (code == 1000) {
                                callback.onResult(response);
                            } else {
                                callback.onFail(response);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 上报支付相关事件, 价格或币种缺失时向服务端查询商品信息
     *
     * @param context   Context
     * @param skuInfo   商品信息
     */
    public static void trackPurchase(final Context context, final SkuInfo skuInfo) {
        LogUtil.w(TAG, "trackPurchase: called!");
        // Both inputs are required; if either is null nothing is tracked and only a warning is
        // logged.
        if (context == null || skuInfo == null) {
            LogUtil.w(TAG, "trackPurchase: context or skuInfo is null!");
            return;
        }

        String price = skuInfo.getPrice();
        String currency = skuInfo.getCurrency();
        String productId = skuInfo.getProductId();
        String cashType = skuInfo.getCashType().name();
        // The server lookup runs when either price or currency is empty. For example, a SkuInfo
        // with price "4.99" and no currency still triggers getSkuInfo, and its own price is then
        // not used.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
            // The lookup request carries only cashType, as the enum name, and productId.
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("cashType", cashType);
            requestMap.put("productId", productId);
            getSkuInfo(context, requestMap, new CommonPayCallback() {
                @Override
                public void onResult(String message) {
                    try {
                        // onResult receives the whole response body, which is parsed here; its own
                        // code field must also be "1000" before data is read.
                        JSONObject jsonObject = new JSONObject(message);
                        String code = jsonObject.optString("code", "");
                        if ("1000".equals(code)) {
                            String data = jsonObject.optString("data", "");
                            if (!TextUtils.isEmpty(data)) {
                                // data is read as a string and parsed a second time, so either a
                                // nested object or an object encoded as text works. An empty data
                                // field ends tracking silently.
                                JSONObject dataObject = new JSONObject(data);
                                String moneyType = dataObject.optString("moneyType", "");
                                String gamePay = dataObject.optString("gamePay", "");
                                String webProductId = dataObject.optString("webProductId", "");
                                // The purchase is tracked with the server's webProductId, gamePay
                                // and moneyType rather than the SkuInfo values, and only when both
                                // amount and currency are present.
                                if (!TextUtils.isEmpty(gamePay) && !TextUtils.isEmpty(moneyType)) {
                                    EsdkEventTrack.purchase(context, webProductId, gamePay, moneyType);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the caller of trackPurchase gets no error
                        // either way.
                        LogUtil.w(TAG, "trackPurchase: track purchase", e);
                    }
                }

                @Override
                public void onFail(String message) {
                    LogUtil.w(TAG, "trackPurchase: track purchase: " + message);
                }
            });
        } else {
            // With both price and currency present no request is made, and the SkuInfo values are
            // reported directly.
            EsdkEventTrack.purchase(context, productId, price, currency);
        }
    }
}
