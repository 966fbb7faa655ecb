/*
 * Wraps two PayModel queries, listPayItems under tag 188 and getPaySum under tag 189, each
 * reporting through the single-method Callback. Both send nothing when the callback is null. Both
 * report a failure value when the context is null or the reply lacks the matching tag with code
 * 1000. The failure values differ: an empty string for the item list, null for the sum.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

public class KrPayHelper {

    private static final String TAG = "KrPayHelper";


    public static void getPayItems(final Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        // An empty string, not null, marks failure for the item list, so callers test for
        // emptiness.
        if (context == null) {
            callback.onResult("");
            return;
        }

        PayModel.listPayItems(context, 188, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Data from the server is passed through unparsed.
                if (188 == tag && code == 1000) {
                    callback.onResult(data);
                } else {
                    callback.onResult("");
                }
            }
        });
    }

    public static void getPaySum(final Context context, String productId, final Callback callback) {
        if (callback == null) {
            return;
        }
        // Unlike getPayItems, failure here is null, so a caller using one Callback for both
        // methods must handle both forms.
        if (context == null) {
            callback.onResult(null);
            return;
        }

        PayModel.getPaySum(context, 189, productId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Only a reply tagged 189 with code 1000 yields data; anything else gives null.
                if (189 == tag && code == 1000) {
                    callback.onResult(data);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public interface Callback {
        void onResult(String result);
    }
}
