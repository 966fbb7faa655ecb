/*
 * Static helpers that validate their inputs, then send create-order and send-stone requests
 * through PayModel and pass the raw server response to a ChannelPayCallback. Both methods report
 * validation failures through the same result method that later carries the server reply. Callers
 * therefore receive either a short error text or the response body on one channel, with no code to
 * tell them apart. Each request uses its own tag, and the callback only reacts when the returned
 * tag matches it.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.ChannelPayCallback;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class ChannelPay {
    private static final String TAG = "ChannelPay";

    public ChannelPay() {
    }

    public static void createOrder(Context context, String url, PayEntity entity, Map<String, String> params, final ChannelPayCallback callback) {
        // Checks run in the order context, url, entity. The first failure sends its message and
        // returns, so no request is made, and a null callback is simply skipped.
        if (context == null) {
            if (callback != null) {
                callback.createOrderResult("context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.createOrderResult("method is empty");
            }
            return;
        }

        if (entity == null) {
            if (callback != null) {
                callback.createOrderResult("PayEntity is null");
            }
            return;
        }

        // All order fields except params come from the entity. The response is passed on whatever
        // the code, since code is only logged.
        PayModel.createOrder(context, 191, url, params, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getLevel(), entity.getRemark(), entity.getProductId(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 191:
                        if (callback != null) {
                            callback.createOrderResult(response);
                        }
                        break;
                }
            }
        });
    }

    public static void sendStone(Context context, String url, PayEntity entity, Map<String, String> params, final ChannelPayCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.sendStoneResult("context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.sendStoneResult("method is empty");
            }
            return;
        }

        if (entity == null) {
            if (callback != null) {
                callback.sendStoneResult("PayEntity is null");
            }
            return;
        }

        // Only userId and serverCode are taken from the entity; tag 190 keeps this reply apart
        // from createOrder's 191.
        PayModel.sendStone(context, 190, url, params, entity.getUserId(), entity.getServerCode(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                switch (tag) {
                    case 190:
                        if (callback != null) {
                            callback.sendStoneResult(response);
                        }
                        break;
                }
            }
        });
    }
}
