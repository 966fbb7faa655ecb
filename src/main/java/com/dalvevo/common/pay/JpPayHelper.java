/*
 * Runs LoginModel.checkPurchaseLimit for a product, price and currency under tag 206. It reduces
 * the reply to one String for the caller's Callback: the server data on success, null in every
 * other case.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

public class JpPayHelper {

    private static final String TAG = "JpPayHelper";


    public static void checkPurchaseLimit(final Context context, String productId, String price, String currency, final Callback callback) {
        // Without a callback there is nobody to report to, so no request is sent.
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onResult(null);
            return;
        }

        LoginModel.checkPurchaseLimit(context, 206, productId, price, currency, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Null stands for every failure here: a wrong tag, a code other than 1000, or the
                // null context above.
                if (206 == tag && code == 1000) {
                    callback.onResult(data);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public interface Callback {
        void onResult(String data);
    }
}
