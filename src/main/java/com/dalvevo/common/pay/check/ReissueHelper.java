/*
 * Stores, looks up and clears pending-delivery records (ReissueOrder) in the "esdk.db" shared
 * preferences. It also drives server delivery of a Google Play purchase followed by its consume or
 * acknowledge. Both the preference key and the stored value are Base64 text: the key is the
 * encoded order id or purchase token, and the value is the encoded order. sendStone posts purchase
 * and saved-order fields to the callback endpoint. On a success reply, sendStoneResult tracks the
 * purchase event and then consumes or acknowledges the item, and that step's callback clears the
 * record.
 */
package com.dalvevo.common.pay.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.common.pay.bean.ReissueOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.BillingSubsContract;
import com.dalvevo.third.BillingSubsProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class ReissueHelper {

    private static final String TAG = ReissueHelper.class.getSimpleName();
    public static final String SEND_STONE_METHOD = "paysystem/google/callback.shtml";

    public static final String CREATE_ORDER_METHOD = "paysystem/google/createOrder.shtml";

    /**
     * Runs after a successful one-time delivery. The record is cleared in the consume callback
     * whatever message comes back, so a delivered item is not sent again.
     */
    private static void consume(final Context context, final Purchase purchase) {
        BillingProxy.consume(context, purchase, new BillingContract.ConsumeCallback() {
            @Override
            public void result(String msg) {
                String orderId = purchase.getOrderId();
                String purchaseToken = purchase.getPurchaseToken();
                clearReissueOrder(context, orderId, purchaseToken);
            }
        });
    }

    /**
     * Subscription counterpart of consume. The record is cleared on any acknowledge result; the
     * response code is not checked.
     */
    private static void acknowledge(final Context context, final Purchase purchase) {
        BillingSubsProxy.acknowledge(context, purchase, new BillingSubsContract.AcknowledgeCallback() {
            @Override
            public void result(String responseCode, String debugMessage) {
                String orderId = purchase.getOrderId();
                String purchaseToken = purchase.getPurchaseToken();
                clearReissueOrder(context, orderId, purchaseToken);
            }
        });
    }

    /**
     * Looks up by order id first and falls back to the purchase token, returning null when neither
     * key has a stored value. Example: with nothing stored under Base64 of orderId "A", the key
     * built from the token is read instead. A hit is Base64-decoded and parsed with Gson into a
     * ReissueOrder.
     */
    public static ReissueOrder getReissueOrder(Context context, String keyValue, String backUp) {
        LogUtil.i(TAG, "getReissueOrder: called!");
        // 如果有效值都没有
        if (TextUtils.isEmpty(keyValue) && TextUtils.isEmpty(backUp)) {
            return null;
        }

        LogUtil.i(TAG, "getReissueOrder: keyValue: " + keyValue);
        LogUtil.i(TAG, "getReissueOrder: backUp: " + backUp);

        // Base64.DEFAULT appends a line break to its output. Keys here must therefore be built
        // with the same flags as in saveReissueOrder and clearReissueOrder, or lookups will not
        // match.
        String text = SPUtil.getString(context, "esdk.db", Base64.encodeToString(keyValue.getBytes(), Base64.DEFAULT), "");

        if (TextUtils.isEmpty(text)) {
            text = SPUtil.getString(context, "esdk.db", Base64.encodeToString(backUp.getBytes(), Base64.DEFAULT), "");
            if (TextUtils.isEmpty(text)) return null;
        }


        byte[] decode = Base64.decode(text, Base64.DEFAULT);

        return GsonUtil.fromJson(new String(decode), ReissueOrder.class);
    }

    /**
     * keyValue和backUp值都不能为空
     *
     * @param keyValue 优先使用{@link Purchase#getOrderId()}，因为<b>{@link Purchase#getPurchaseToken()} 过长</b>
     * @param backUp   {@link Purchase#getPurchaseToken()}
     */
    public static void clearReissueOrder(Context context, String keyValue, String backUp) {
        // Takes both identifiers because saveReissueOrder stores a record under whichever was
        // available, so either key may hold it.
        LogUtil.i(TAG, "clearReissueOrder: called!");
        if (context == null) return;

        // 如果有效值都没有
        if (TextUtils.isEmpty(keyValue) && TextUtils.isEmpty(backUp)) {
            return;
        }

        LogUtil.i(TAG, "clearReissueOrder: keyValue: " + keyValue);
        LogUtil.i(TAG, "clearReissueOrder: backUp: " + backUp);


        String key, backKey;
        key = Base64.encodeToString(keyValue.getBytes(), Base64.DEFAULT);
        backKey = Base64.encodeToString(backUp.getBytes(), Base64.DEFAULT);

        // Both keys are removed in one edit, and removing an absent key changes nothing. apply()
        // updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences("esdk.db", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.remove(backKey);

        editor.apply();
    }

    /**
     * Stores one record under the order id, or under the purchase token when the order id is
     * empty. The value is Base64 of order.toString(). getReissueOrder parses that back with Gson,
     * so the round trip relies on toString producing the order's JSON form.
     */
    public static void saveReissueOrder(Context context, ReissueOrder order) {
        LogUtil.i(TAG, "saveReissueOrder: called!");
        if (order == null) return;

        String orderKey = order.getOrderId();
        if (TextUtils.isEmpty(orderKey)) {
            orderKey = order.getPurchaseToken();
        }
        LogUtil.i(TAG, "saveReissueOrder: orderKey: " + orderKey);
        SPUtil.putString(context, "esdk.db", Base64.encodeToString(orderKey.getBytes(), Base64.DEFAULT)
                , Base64.encodeToString(order.toString().getBytes(), Base64.DEFAULT));
    }

    /**
     * Builds the delivery request from two sources. The live purchase supplies token, sku and
     * price; the saved order supplies the internal order id, level, role, user and server code.
     */
    public static void sendStone(final Context context, final Purchase purchase, ReissueOrder reissueOrder, final boolean isSub) {
        LogUtil.i(TAG, "sendStone: Called!");
        LogUtil.debugJson(TAG, purchase.getOriginalJson());

        if (purchase.getSkuDetail() != null) {
            LogUtil.debugJson(TAG, purchase.getSkuDetail().getOriginalJson());
        } else {
            LogUtil.w(TAG, "sendStone: purchase.getSkuDetail() is null");
        }

        Map<String, String> params = new HashMap<>();

        params.put("efunOrderId", reissueOrder.getEfunOrderId());
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("productId", purchase.getSku());
        params.put("payFrom", "efun");
        params.put("payFlag", "googleplay");
        params.put("payType", "SDK");
        params.put("efunLevel", reissueOrder.getEfunLevel());
        params.put("roleId", reissueOrder.getRoleId());
        // Subscriptions add subscription=true and omit remark; one-time purchases send the saved
        // remark instead.
        if (isSub) {
            params.put("subscription", "true");
        } else {
            params.put("remark", reissueOrder.getRemark());
        }

        params.put("price", purchase.getPrice());
        // Sends the raw micro amount as text, for example "4990000" for a 4.99 price.
        params.put("priceAmount", purchase.getPriceAmountMicros() + "");
        params.put("currencyCode", purchase.getPriceCurrencyCode());


        // Tag 154 marks this request, and the callback acts only on a reply carrying that tag with
        // transport code 1000.
        PayModel.sendStone(context, 154, SEND_STONE_METHOD, params, reissueOrder.getUserId(),
                reissueOrder.getServerCode(), new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + result);

                        // When the captured context is null, consume or acknowledge is skipped, so
                        // the record stays for the next reissue run.
                        if (context == null) return;

                        if (154 == tag) {
                            if (code == 1000) {
                                SendStoneResponse response = GsonUtil.fromJson(result, SendStoneResponse.class);
                                sendStoneResult(context, response, purchase, isSub);
                            } else {
                                LogUtil.i(TAG, "sendStoneError: " + result);
                            }
                        }
                    }
                });
    }


    /**
     * Server codes "1000" and "1015" both count as delivered. Any other code, or a null response,
     * leaves the record and the purchase untouched.
     */
    private static void sendStoneResult(Context context, SendStoneResponse response, Purchase mPurchase, boolean isSub) {
        LogUtil.i(TAG, "sendStoneResult: Called!");
        if (response == null) {
            LogUtil.w(TAG, "Send Stone Response is Null");
            return;
        }

        if ("1000".equals(response.getCode()) || "1015".equals(response.getCode())) {
            // Tracking is wrapped so that an exception there cannot stop the consume or
            // acknowledge below.
            try {
                // 支付成功，跟踪订单
                String price = null, currency = null;
                // The tracking price is chosen in this order: the server's price and currency,
                // then the server's USD amount labelled "USD", then the store's micro amount
                // divided by one million with the store currency. Example: data with an empty
                // price and usd "4.99" gives 4.99 USD.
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
                        // mPurchase.getPriceAmountMicros() 价格为 4000000 <==> $4.00, ∴ / 10^6
                        price = (Double.parseDouble(mPurchase.getPriceAmountMicros()) / 1000000.0f) + "";
                        currency = mPurchase.getPriceCurrencyCode();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "sendStoneResult: " + e.getMessage());
                    }
                }

                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                    EsdkEventTrack.purchase(context, mPurchase.getSku(), price, currency);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "sendStone: track purchase", e);
            }

            // Subscriptions are acknowledged rather than consumed, so they stay owned. One-time
            // items are consumed so they can be bought again.
            if (isSub) {
                acknowledge(context, mPurchase);
            } else {
                consume(context, mPurchase);
            }

        } else {
            LogUtil.w(TAG, "Send Stone fail: " + response.getMessage());
        }
    }

}
