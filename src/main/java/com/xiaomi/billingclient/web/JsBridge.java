/*
 * Exposes methods that page JavaScript calls on a WebView to drive the hosting payment screens,
 * store and read small values, query device state and open floating panels. Calls from JavaScript
 * arrive off the main thread, so most work that touches views or activities is posted to the
 * main-looper handler or to a web view's queue, while plain reads return directly. Several methods
 * cast the WebView's context to a specific activity type and act only while that activity is
 * neither finishing nor destroyed. Login and user-info requests answer the page asynchronously by
 * evaluating a global JavaScript function with a quoted JSON string.
 */
package com.xiaomi.billingclient.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xiaomi.billingclient.floating.CouponWindowManager;
import com.xiaomi.billingclient.floating.WebFloatController;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.listener.H5PurchaseCallback;
import com.xiaomi.billingclient.listener.WebViewLoadListener;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.model.ClientConfig;
import com.xiaomi.billingclient.model.ForwardingCallback;
import com.xiaomi.billingclient.model.LoginCallback;
import com.xiaomi.billingclient.ui.ClientExtraWebActivity;
import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;
import com.xiaomi.billingclient.ui.ExtraWebLauncher;
import com.xiaomi.billingclient.ui.PaymentResultRunnable;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.util.SharedPrefsUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {

    /**
     * View whose context, history and script evaluation every bridge method relies on.
     */
    public final WebView webView;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread JavaScript
     * called from.
     */
    public final Handler handler;

    public JsBridge(WebView webView) {
        this.webView = webView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The cast assumes the view is hosted by the payment activity and throws ClassCastException
     * otherwise; the flag is written from the calling thread.
     */
    @JavascriptInterface
    public void setCancelable(boolean cancelable) {
        Log.d("d", "setCancelable");
        ClientPaymentWebActivity context = (ClientPaymentWebActivity) webView.getContext();
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            context.cancelable = cancelable;
        }
    }

    @JavascriptInterface
    public void valueCallBack(String postMessage) {
        // The cast requires the bridge's view to be the base web view subclass.
        Log.d("d", "valueCallBack" + "");
        ((BaseWebView) webView).onJsMessage(postMessage);
    }

    /**
     * Notifies the payment activity directly on the calling thread, without posting.
     */
    @JavascriptInterface
    public void userCancel() {
        Log.d("d", "userCancel");
        ClientPaymentWebActivity context = (ClientPaymentWebActivity) webView.getContext();
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            context.onUserCancel();
        }
    }

    @JavascriptInterface
    public void payResult(String status, String message) {
        Log.d("d", "payResult");
        ClientPaymentWebActivity context = (ClientPaymentWebActivity) webView.getContext();
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            // Posted to the activity's own web view so the result runnable runs on the UI thread.
            context.webView.post(new PaymentResultRunnable(context, status, message));
        }
    }

    /**
     * Records an order as pending in shared preferences, as a JSON array of entries holding time,
     * order id and package, and skips ids already recorded.
     */
    @JavascriptInterface
    public void doPayment(String orderId) {
        Log.d("d", "doPayment");
        Context context = webView.getContext();
        String orders = SharedPrefsUtils.getString(context, "unknown_orders");
        // The check is a substring match on the stored JSON text, so an id appearing anywhere in
        // it, e.g. "12" when "123" is stored, counts as present and nothing is written.
        if (orders.contains(orderId)) {
            Log.d("d", "has contains");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderTime", new Date().getTime());
            jsonObject.put("orderId", orderId);
            jsonObject.put("pkg", ClientConfig.ConfigHolder.INSTANCE.packageName);
            // Empty stored text starts a new array; otherwise existing entries are kept and the
            // new one appended, and a parse failure lands in the catch without saving.
            JSONArray array = TextUtils.isEmpty(orders) ? new JSONArray("[]") : new JSONArray(orders);
            array.put(jsonObject);
            String jsonString = array.toString();
            SharedPrefsUtils.saveString(context, "unknown_orders", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts login through the billing model and reports back by calling window.loginResult on the
     * page.
     */
    @JavascriptInterface
    public void login() {
        Log.d("d", "login()");
        BillingModel model = BillingModel.InstanceHolder.instance;
        H5PurchaseCallback callback = new H5PurchaseCallback() {
            @Override
            public void onStart() {
                // Posted because loadUrl must run on the UI thread; onStart tells the page the
                // result is false.
                handler.post(() -> {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("result", false);
                        // quote turns the JSON text into a JavaScript string literal, so the page
                        // receives a string such as "{\"result\":false}" and must parse it itself.
                        webView.loadUrl("javascript:window.loginResult(" + JSONObject.quote(data.toString()) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonData) {
                handler.post(() -> {
                    try {
                        JSONObject obj = new JSONObject(jsonData);
                        // The payload gets result set to true before it is sent; invalid JSON is
                        // only printed and the page gets no call.
                        obj.put("result", true);
                        webView.loadUrl("javascript:window.loginResult(" + JSONObject.quote(obj.toString()) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        // Exceptions thrown synchronously by the manager are logged and swallowed, leaving the
        // page without a callback.
        try {
            model.billingManager.login(new LoginCallback(model, callback));
        } catch (Exception e) {
            Log.d(model.tag, "login exception :" + e.getMessage());
        }
    }

    /**
     * Launches a secondary web screen through a runnable posted to the payment activity's web
     * view.
     */
    @JavascriptInterface
    public void openWebView(String h5url,String appKey) {
        Log.d("d", "openWebView");
        ClientPaymentWebActivity context = (ClientPaymentWebActivity) webView.getContext();
        if (context != null && !context.isFinishing()&& !context.isDestroyed()) {
            context.webView.post(new ExtraWebLauncher(context, h5url,appKey));
        }
    }

    /**
     * Returns the bind info to whoever started the extra web activity, with result code 200, then
     * closes it; runs on the calling thread and assumes the view belongs to that activity.
     */
    @JavascriptInterface
    public void saveBindInfo(String bindInfo) {
        ClientExtraWebActivity context = (ClientExtraWebActivity) webView.getContext();
        if (context != null && !context.isFinishing()&& !context.isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("bindInfo", bindInfo);
            context.setResult(200, intent);
            context.finish();
        }

    }

    /**
     * Finishes whichever activity hosts the view with result code 300 and type "2"; postMessage
     * reuses it.
     */
    @JavascriptInterface
    public void closeWebView() {
        Log.d("d", "closeWebView");
        webView.post(new Runnable() {
            @Override
            public void run() {
                Activity context = (Activity) webView.getContext();
                if (context != null && !context.isFinishing()&& !context.isDestroyed()) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    context.setResult(300, intent);
                    context.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        Log.d("d", "goBack");
        // Posted because canGoBack and goBack must run on the UI thread; with no history nothing
        // happens.
        handler.post(() -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
    }

    /**
     * getJsInfo reads the same config field, so a value set here is visible to any later caller in
     * the process.
     */
    @JavascriptInterface
    public void setJsInfo(String info) {
        ClientConfig.ConfigHolder.INSTANCE.channel = info;
    }

    @JavascriptInterface
    public String getJsInfo() {
        return ClientConfig.ConfigHolder.INSTANCE.channel;
    }

    @JavascriptInterface
    public String getSourceType() {
        Log.d("d", "getSourceType");
        return "1";
    }

    /**
     * Same pattern as login, but fetches stored login info and answers through
     * window.userInfoCallback.
     */
    @JavascriptInterface
    public void getUserInfo() {
        BillingModel model = BillingModel.InstanceHolder.instance;
        H5PurchaseCallback callback = new H5PurchaseCallback() {
            @Override
            public void onStart() {
                handler.post(() -> {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("result", false);
                        webView.loadUrl("javascript:window.userInfoCallback(" + JSONObject.quote(data.toString()) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onSuccess(String jsonData) {
                handler.post(() -> {
                    try {
                        JSONObject obj = new JSONObject(jsonData);
                        obj.put("result", true);
                        webView.loadUrl("javascript:window.userInfoCallback(" + JSONObject.quote(obj.toString()) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        try {
            model.billingManager.getLoginInfo(new ForwardingCallback(callback));
        } catch (Exception e) {
            Log.d(model.tag, "getLoginInfo exception :" + e.getMessage());
        }
    }

    /**
     * Reads whatever key the page names through the shared preference utility; a null view yields
     * empty text.
     */
    @JavascriptInterface
    public String getJsSpInfo(String key) {
        if (webView == null) return "";
        return SharedPrefsUtils.getString(webView.getContext(), key);
    }

    /**
     * Writes the page-chosen key and value through the same utility doPayment uses; a null view
     * makes it a no-op.
     */
    @JavascriptInterface
    public void setJsSpInfo(String key, String value) {
        if (webView == null) return;
        SharedPrefsUtils.saveString(webView.getContext(), key, value);
    }

    @JavascriptInterface
    public void pageLoadFinish() {
        Log.d("d", "pageLoadFinish");
        // The cast requires the base web view subclass; with no listener set the call is ignored.
        WebViewLoadListener listener = ((BaseWebView) webView).webViewLoadListener;
        if (listener != null) {
            listener.onLoadSucceeded();
        }
    }

    @JavascriptInterface
    public void postMessage(String message) {
        try {
            Uri uri = Uri.parse(message);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (("IAP".equals(scheme) || "kachishop".equals(scheme)) && ("finishPage".equals(host) || "closeWebView".equals(host))) {
                closeWebView();
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public boolean getFloatBallStatus() {
        Log.d("d", "getFloatBallStatus()");
        Context context = webView.getContext();
        // Reads a named application preference file directly, giving false when the context or the
        // key is missing.
        return context != null ? context.getApplicationContext().getSharedPreferences("sdk_shareP_Name", Context.MODE_PRIVATE).getBoolean("float_ball_status", false) : false;
    }

    /**
     * Builds the device and configuration JSON for the page; system properties are preferred,
     * falling back to Build.MODEL and the default locale's country when empty.
     */
    @JavascriptInterface
    public String deviceInfo() {
        JSONObject json = new JSONObject();
        try {
            String marketName = DeviceUtils.getSystemProperty("ro.product.marketname");
            json.put("model", TextUtils.isEmpty(marketName) ? Build.MODEL : marketName);
            json.put("device_name", Build.DEVICE);
            json.put("device", DeviceUtils.getDevice(webView.getContext()));
            json.put("netType", DeviceUtils.getNetworkType(webView.getContext()));
            json.put("language", DeviceUtils.getLanguage());
            String region = DeviceUtils.getSystemProperty("ro.miui.region");
            json.put("region", TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region);
            ClientConfig config = ClientConfig.ConfigHolder.INSTANCE;
            json.put("packageName", config.packageName);
            json.put("pluginVersionCode", BillingModel.InstanceHolder.instance.pluginVersion);
            String testGroups = config.testGroups;
            // Sent as empty text when the utility reports it empty, since org.json's put with a
            // null value removes the key instead of storing it.
            json.put("testGroups", BillingUtils.hasEmpty(new String[]{testGroups}) ? "" : testGroups);
            json.put("testId", config.testId);
            json.put("sdkVersionCode", 115);
            json.put("sdkVersionName", "1.1.5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Static helpers so posted lambdas stay small.
     */
    public static void openFloatPage(String url) {
        FloatViewManager.Holder.INSTANCE.openWebPage(url);
    }

    public static void showFloatPanel(String url) {
        WebFloatController.InstanceHolder.instance.show(url);
    }

    /**
     * Posted to the main-looper handler so the panel is shown on the UI thread.
     */
    @JavascriptInterface
    public void openFloatPanel(String url) {
        Log.d("d", "openFloatPanel");
        handler.post(() -> showFloatPanel(url));
    }

    @JavascriptInterface
    public void openWebActivity(String url) {
        Log.d("d", "openWebActivity");
        handler.post(() -> openFloatPage(url));
    }

    /**
     * Unlike the float-panel methods, this and the three list openers below run on the calling
     * thread and pass the url with two action strings to the float view manager.
     */
    @JavascriptInterface
    public void openPayMethod(String url) {
        Log.d("d", "openPayMethod()");
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        manager.openPageWithAction(url, "com.xiaomi.global.payment.MI_PAYMETHOD", "com.xiaomi.global.payment.MI_PAYMETHOD_DISCOVER");
    }

    @JavascriptInterface
    public void openOrderList(String url) {
        Log.d("d", "openOrderList()");
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        manager.openPageWithAction(url, "com.xiaomi.global.payment.MI_ORDERSLIST", "com.xiaomi.global.payment.MI_ORDERSLIST_DISCOVER");
    }

    @JavascriptInterface
    public void openFeedBack(String url) {
        Log.d("d", "openFeedBack()");
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        manager.openPageWithAction(url, "com.xiaomi.global.payment.MI_FEEDBACK", "com.xiaomi.global.payment.MI_FEEDBACK_DISCOVER");
    }

    @JavascriptInterface
    public void openSubscriptionList(String url) {
        Log.d("d", "openSubscriptionList()");
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        manager.openPageWithAction(url, "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST", "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER");
    }

    /**
     * Static so closeFloatCoupon can post it as a method reference.
     */
    public static void hideFloatCoupon() {
        CouponWindowManager manager = CouponWindowManager.InstanceHolder.instance;
        manager.dismiss();
    }

    @JavascriptInterface
    public void closeFloatCoupon() {
        Log.d("d", "closeFloatCoupon()");
        handler.post(JsBridge::hideFloatCoupon);
    }

    /**
     * Reads orientation through the view's context on the calling thread.
     */
    @JavascriptInterface
    public boolean isScreenHorizontal() {
        Log.d("d", "isScreenHorizontal()");
        return DeviceUtils.isLandscape(webView.getContext());
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        Log.d("d", "isDarkMode()");
        return DeviceUtils.isDarkMode(webView.getContext());
    }
}
