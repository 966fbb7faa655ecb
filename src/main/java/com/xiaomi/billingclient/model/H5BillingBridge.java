/*
 * Sends billing requests to a web page. Each request method packs its arguments into a javascript:
 * call URL and posts loadInWebView to the main-thread handler. loadInWebView creates a new
 * BaseWebView, loads the bridge page, and on success attaches the caller's H5Callback and loads
 * the script; a failed page load goes straight to the callback. The purchases query first prunes a
 * stored list of pending orders.
 */
package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.xiaomi.billingclient.constants.UrlConstants;
import com.xiaomi.billingclient.listener.H5Callback;
import com.xiaomi.billingclient.listener.WebViewLoadListener;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.SharedPrefsUtils;
import com.xiaomi.billingclient.web.BaseWebView;

public final class H5BillingBridge {
    /**
     * Bound to the main looper, so every runnable posted here, including web view creation, runs
     * on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void launchBillingFlowH5(final Activity activity, final String productId, final String obfuscatedAccountId, final String obfuscatedProfileId, final String webhook, final H5Callback callback) {
        Log.d("a", "launchBillingFlowH5");
        final StringBuilder builder = new StringBuilder();
        final JSONObject jsonObject = new JSONObject();
        try {
            // A null argument leaves its key out, because JSONObject.put with a null value removes
            // the key. A JSONException is only logged, and the script is still sent.
            jsonObject.put("sku", productId);
            jsonObject.put("obfuscatedAccountId", obfuscatedAccountId);
            jsonObject.put("obfuscatedProfileId", obfuscatedProfileId);
            jsonObject.put("webhook", webhook);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSONObject.quote turns the JSON text into a quoted, escaped JavaScript string literal,
        // so the page function receives one string argument, e.g.
        // window.launchBillingFlow("{\"sku\":\"x\"}").
        builder.append("javascript:window.launchBillingFlow(").append(JSONObject.quote(jsonObject.toString())).append(")");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadInWebView(activity, builder.toString(), callback);
            }
        });
    }

    public static void querySkuDetailsH5(final Context context, final String skuType, final List<String> skuList, final H5Callback callback) {
        Log.d("a", "querySkuDetailsH5");
        final StringBuilder builder = new StringBuilder();
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("skuType", skuType);
            // Each SKU id becomes an object with an id key, e.g. ["a","b"] gives
            // [{"id":"a"},{"id":"b"}].
            final JSONArray jarry = new JSONArray();
            for (int i = 0; i < skuList.size(); i++) {
                JSONObject jf = new JSONObject();
                jf.put("id", skuList.get(i));
                jarry.put(jf);
            }
            jsonObject.put("skuList", jarry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append("javascript:window.querySkuList(").append(JSONObject.quote(jsonObject.toString())).append(")");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadInWebView(context, builder.toString(), callback);
            }
        });
    }

	public static void queryPurchasesH5(final Context context, final String skuType, final H5Callback callback) {
		Log.d("a", "queryPurchasesH5");
		final StringBuilder builder = new StringBuilder();
		final JSONObject jsonObject = new JSONObject();
		try {
            jsonObject.put("skuType", skuType);
            // Pending orders are stored as a JSON array string, and each entry is read for
            // orderTime, pkg and orderId.
            final String orders = SharedPrefsUtils.getString(context, "unknown_orders");
            // When nothing is stored, or only an empty array, the callback is answered at once on
            // the calling thread and no web view is created.
            if (BillingUtils.hasEmpty(new String[]{orders}) || TextUtils.equals(orders, "[]")) {
                //返回没数据
                callback.onSuccess("{purchases:[]}");
                return;
            }
            // Stored text that is not a JSON array throws into the catch. The script then goes out
            // with only skuType, and storage is left untouched.
            final JSONArray jarry = new JSONArray(orders);
            final JSONArray array = new JSONArray();
            for (int i = 0; i < jarry.length(); i++) {
                final JSONObject jf = jarry.optJSONObject(i);
                final long orderTime = jf.optLong("orderTime");
                final String pkg = jf.optString("pkg");
                // Four days is 1000*3600*24*4 = 345,600,000 ms, which still fits in an int.
                // Entries older than that are dropped from the stored list.
                if (new Date().getTime() - orderTime > 1000 * 3600 * 24 * 4) {
                    //大于4天移除掉
                    jarry.remove(i);
                    // Removing an entry shifts later entries left, so i steps back to read the
                    // entry that moved into slot i.
                    i--;
                    continue;
                }
                // Entries for other packages are not sent, but they stay in storage until they
                // expire.
                if (!TextUtils.equals(pkg, ClientConfig.ConfigHolder.INSTANCE.packageName)) continue;
                final JSONObject jo = new JSONObject();
                jo.put("id", jf.optString("orderId"));
                array.put(jo);
            }
            // Writes back the pruned list, so expired orders are absent on the next query.
            SharedPrefsUtils.saveString(context, "unknown_orders", jarry.toString());
            jsonObject.put("orderList", array);

        } catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("javascript:window.queryPurchases(").append(JSONObject.quote(jsonObject.toString())).append(")");

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                loadInWebView(context, builder.toString(), callback);
            }
        });
	}

	public static void consumePurchaseH5(final Context context, final String purchaseToken, final H5Callback callback) {
		Log.d("a", "consumePurchaseH5");
		final StringBuilder builder = new StringBuilder();
		// The token is passed as a single quoted string literal, not wrapped in a JSON object.
		builder.append("javascript:window.consumePurchase(").append(JSONObject.quote(purchaseToken)).append(")");

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                loadInWebView(context, builder.toString(), callback);
            }
        });
	}

	public static void acknowledgePurchaseH5(final Context context, final String purchaseToken, final H5Callback callback) {
		Log.d("a", "acknowledgePurchaseH5");
		final StringBuilder builder = new StringBuilder();
		// Same shape as consume: only the quoted token is passed.
		builder.append("javascript:window.acknowledgePurchase(").append(JSONObject.quote(purchaseToken)).append(")");

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                loadInWebView(context, builder.toString(), callback);
            }
        });
	}

    // Loads the bridge page first; the script runs only once that page has loaded.
    public static void loadInWebView(final Context context, final String script, final H5Callback callback) {
        // A new web view for each request keeps each request's callback separate.
        final BaseWebView webView = new BaseWebView(context);
        webView.setWebViewLoadListener(new WebViewLoadListener() {

            @Override
            public void onLoadSucceeded() {
            	// Posted again rather than run inline, so the script load runs on the main
            	// handler, whichever thread reports the page load.
            	mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Attached before the script is loaded, so the callback is in place before
                        // the page function runs.
                        webView.setH5ToCallBack(callback);
                        webView.loadUrl(script);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                // Called directly, not posted, so it runs on the thread that reports the failure,
                // with code 6 and a fixed network message.
                callback.onFailure(6, "request error,please check the network");
            }
        });
        webView.loadUrl(UrlConstants.MESSAGE_URL);
    }
}
