/*
 * This is the public entry point of the billing SDK. It keeps no state of its own and routes every
 * call through the BillingModel singleton, which holds the context, the service connection, the
 * IBillingManager proxy and flags such as setupFinished and pluginVersion. newBuilder stores the
 * context in that singleton and build passes the purchase listener to it. The launch, query,
 * consume and acknowledge calls first reject a disconnected model; they then take the
 * H5BillingBridge path when setupFinished is set, and otherwise report a step code through
 * reportProcess and call the Binder proxy. Apart from launchBillingFlow's immediate launch status,
 * outcomes reach the caller through listener adapters.
 */
package com.xiaomi.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.billingclient.model.AcknowledgePurchaseCallback;
import com.xiaomi.billingclient.model.AcknowledgeTrackedCallback;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.model.ConsumeCallback;
import com.xiaomi.billingclient.model.ConsumeTrackedCallback;
import com.xiaomi.billingclient.model.H5BillingBridge;
import com.xiaomi.billingclient.model.PayWebCallback;
import com.xiaomi.billingclient.model.ProxyPayCallback;
import com.xiaomi.billingclient.model.QueryPurchasesCallback;
import com.xiaomi.billingclient.model.QueryPurchasesTrackedCallback;
import com.xiaomi.billingclient.model.SkuDetailsCallback;
import com.xiaomi.billingclient.model.SkuDetailsListenerAdapter;
import com.xiaomi.billingclient.model.SkuDetailsRunnable;
import com.xiaomi.billingclient.ui.ProxyBillingActivity;
import com.xiaomi.billingclient.util.BillingUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * 支付SDK sdk 的入口
 */
public class BillingClient {

    /**
     * 返回状态码
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        /** Requested feature is not supported. */
        int FEATURE_NOT_SUPPORTED = -2;
        /** Network connection is down. */
        int NET_NOT_WORK = -4;
        /**
         * Requested action on the item succeeded.
         */
        int OK = 0;
        /**
         * Requested action on the item otherwise canceled by user.
         */
        int USER_CANCELED = 1;
        /**
         * Service is not available.
         */
        int SERVICE_UNAVAILABLE = 2;
        /**
         * Billing API version is not supported for the type requested.
         */
        int BILLING_UNAVAILABLE = 3;
        /**
         * Requested product is not available for purchase
         */
        int ITEM_UNAVAILABLE = 4;
        /**
         * Invalid arguments provided to the API
         */
        int DEVELOPER_ERROR = 5;
        /**
         * Error during the API action
         */
        int ERROR = 6;
        /**
         * Failure to purchase since item is already owned
         */
        int ITEM_ALREADY_OWNED = 7;
        /**
         * Failure to consume since item is not owned
         */
        int ITEM_NOT_OWNED = 8;
        /**
         * Payment result is unknown.
         */
        int PAYMENT_UNKNOWN = 9;

        int SERVICE_DISCONNECTED = -1;

        int SERVICE_TIMEOUT = -3;

        /**
         * payment by opening dialog
         */
        int PAYMENT_SHOW_DIALOG = 10;
    }

    /**
     * 屏幕方向（已废弃）
     */
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationType {
        int LANDSCAPE = 0;
        int PORTRAIT = 1;
    }

    /**
     * Sku type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
        String ALL = "all";
    }

    /**
     * The constructor is private, so a Builder can only be obtained through newBuilder. It carries
     * just the purchases listener.
     */
    public static final class Builder {
        /**
         * This stays null when setListener is never called, and the null is handed to the model as
         * is.
         */
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder() {
        }

        /**
         * 设置购买结果更新的监听
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        /**
         * Each call creates a new BillingClient, but they all write into the same BillingModel
         * singleton. Building again therefore sets the shared model's listener again.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    private BillingClient(BillingClient.Builder builder) {
        BillingModel model = BillingModel.getInstance();
        model.setPurchasesUpdatedListener(builder.purchasesUpdatedListener);
    }

    /**
     * 静态方法，返回了一个Builder
     */
    @Deprecated
    public static Builder newBuilder(Context context) {
        // This variant stores a plain Context in the shared model, while the overload below stores
        // an Activity.
        BillingModel.getInstance().setContext(context);
        return new Builder();
    }

    /**
     * 静态方法，获取对象
     */
    public static Builder newBuilder(Activity activity) {
        BillingModel.getInstance().setContext(activity);
        return new Builder();
    }

    /**
     * 开始连接服务
     * @param listener  BillingClientStateListener类实例对象，是监听接口
     */
    public void startConnection(final BillingClientStateListener listener) {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel.getInstance().startConnection(listener);
    }

    /**
     * 终止服务连接
     */
    public void endConnection() {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel model = BillingModel.getInstance();
        // setupFinished is cleared before the connection check, so it drops even when nothing is
        // unbound. Later calls then skip the H5 path.
        model.setupFinished = false;
        // Unbinding runs only when hasNull reports neither the context nor the connection object
        // and the model reports a connection. Otherwise only setupFinished changes.
        if (!BillingUtils.hasNull(new Object[]{model.context, model.serviceConnection}) && model.isConnected()) {
            Log.d(model.tag, "endConnection");
            model.context.unbindService(model.serviceConnection);
            // The proxy is dropped and connectionState reset to 0 after unbindService, so the old
            // proxy is not used again.
            model.billingManager = null;
            model.connectionState = 0;
        }
    }

    /**
     * 连接是否已就绪
     * @return 是否已连接
     */
    public boolean isReady() {
        return BillingModel.getInstance().isConnected();
    }

    /**
     * 支付
     * @param activity  user's activity
     * @param params 包含支付参数的类{@link BillingFlowParams}
     * @return 支付结果
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingModel model = BillingModel.getInstance();
        if (!model.isConnected()) {
            // Returns at once with the model's service-unavailable result, and no throttle time is
            // recorded.
            return model.serviceUnavailableResult();
        }
        Log.d(model.tag, "launchBillingFlow");
        // params must carry SkuDetails. Both the H5 branch and the service branch dereference it,
        // so a missing one throws NullPointerException.
        SkuDetails skuDetails = params.getSkuDetails();

        long now = System.currentTimeMillis();
        // Calls less than 1500 ms apart are rejected. For example, with lastActionTime at 10000 a
        // call at 11200 (a gap of 1200) fails. A rejected call leaves the mark unchanged, so a
        // call at 11600 (a gap of 1600) passes and becomes the new mark.
        boolean interval = (now - model.lastActionTime) < 1500;
        Log.d(model.tag, "launchBillingFlow.interval = " + (now - model.lastActionTime));
        if (interval) {
            return model.buildResult(BillingResponseCode.ERROR, "launch billing too fast, ignore this request");
        } else {
            // The mark is set before the remaining checks, so a call later refused as unsupported
            // still starts a new 1500 ms window.
            model.lastActionTime = now;
        }

        // On the H5 path, OK only means the web flow was started, and the purchase outcome is left
        // to PayWebCallback.
        if (model.setupFinished) {
            PayWebCallback callback = new PayWebCallback(model, activity);
            H5BillingBridge.launchBillingFlowH5(activity, skuDetails.getSku(), params.getObfuscatedAccountId(),
                    params.getObfuscatedProfileId(), params.getWebHookUrl(), callback);
            return model.buildResult(BillingResponseCode.OK, "launch billing success");
        } else {
            // Current client doesn't support subscriptions.
            if (model.isTypeUnsupported(params.getSkuDetails().getType())) {
                return model.buildResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Current client or device`s region doesn't support subscriptions.");
            }
        }
        // less than 113, use old payment method
        if (model.pluginVersion < 113) {
            Log.d(model.tag, "launchPaymentFlow = ");
            try {
                // Step 7 is reported first, and the webhook goes out as its own transaction before
                // launchPurchase.
                model.reportProcess(7);
                model.billingManager.setWebHookUrl(params.getWebHookUrl());
                model.billingManager.launchPurchase(params.getSkuDetails().getSku(),
                        params.getObfuscatedAccountId(),
                        params.getObfuscatedProfileId(), new ProxyPayCallback(model, activity));
            } catch (Exception e) {
                // An exception from either Binder call is only reported as step 17, and the return
                // value below is OK in either case.
                model.reportProcess(17);
            }
            return model.buildResult(BillingResponseCode.OK, "launch billing success");
        }
        Log.d(model.tag, "startLaunchPayment = ");
        // The step is reported, the dialog shown and the local receiver registered, all before the
        // proxy activity is started.
        model.reportProcess(8);
        model.showPaymentDialog();
        model.registerLocalReceiver();
        // 启动代理activity
        Intent intent = new Intent(activity, ProxyBillingActivity.class);
        intent.putExtra("packageName", activity.getPackageName());
        //支付的类型，when "subs" use subscribe pay else "inapp" use one time pay
        intent.putExtra("skuType", params.getSkuDetails().getType());
        Bundle bundle = new Bundle();
        // The bundle keys are what the receiving activity looks up, so renaming one here changes
        // what it finds.
        bundle.putString("devVersionName", model.versionName);
        bundle.putInt("devVersionCode", model.versionCode);
        bundle.putString("sku", params.getSkuDetails().getSku());
        // The two replacement fields are added only when update params exist. Otherwise their keys
        // are absent rather than set to defaults.
        if (params.getSubscriptionUpdateParams() != null) {
            bundle.putString("oldPurchaseToken", params.getSubscriptionUpdateParams().getOldPurchaseToken());
            bundle.putInt("subscriptionReplaceMode", params.getSubscriptionUpdateParams().getSubscriptionReplacementMode());
        }
        bundle.putBoolean("isOfferPersonalized", params.isOfferPersonalized());
        bundle.putString("offerToken", params.getOfferToken());
        bundle.putString("obfuscatedAccountId", params.getObfuscatedAccountId());
        bundle.putString("obfuscatedProfileId", params.getObfuscatedProfileId());
        bundle.putString("webhook", params.getWebHookUrl());
        // putExtras merges these keys into the intent alongside the packageName and skuType extras
        // set above.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Returns OK once the activity start has been requested. The purchase result is delivered
        // later, not through this value.
        return model.buildResult(BillingResponseCode.OK, "launch billing success");
    }

    /**
     * 查询商品详情，服务连接方式下调用{@link com.xiaomi.billingclient.IBillingManager#querySkuDetails(String, List, com.xiaomi.billingclient.IBillingResultCallback)}
     * @param params 商品类型和商品列表
     * @param listener 回调接口,调用方法回调{@link SkuDetailsResponseListener #onSkuDetailsResponse(BillingResult, List)}
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel model = BillingModel.getInstance();
        // Locks the shared model, so this method and queryPurchasesAsync, which takes the same
        // lock, never run their checks and dispatch at the same time. consumeAsync and
        // acknowledgePurchase take no lock.
        synchronized (model) {
            if (!model.isConnected()) {
                // When disconnected, the listener runs synchronously on the caller's thread with
                // an empty list. By contrast, the unsupported-type result below is posted to the
                // main thread.
                listener.onSkuDetailsResponse(model.serviceUnavailableResult(), Collections.emptyList());
                return;
            }
            Log.d(model.tag, "querySkuDetailsAsync");
            if (model.setupFinished) {
                // On the H5 path the listener is wrapped in an adapter, and both the step report
                // and the subscription check below are skipped.
                H5BillingBridge.querySkuDetailsH5(model.context, params.getSkuType(), params.getSkuList(), new SkuDetailsListenerAdapter(model, listener));
                return;
            }
            try {
                // Step 6 is reported before the type check, so it is recorded even for queries
                // refused as unsupported.
                model.reportProcess(6);
                String skuType = params.getSkuType();
                if (model.isTypeUnsupported(skuType)) {
                    //通过mainHandler post SkuDetailsRunnable，在主线程回调onSkuDetailsResponse()
                    Log.d(model.tag, "no support subscription billing");
                    BillingResult result = model.buildResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Current client or device`s region doesn't support subscriptions.");
                    List list = Collections.emptyList();
                    // Because the result is posted through mainHandler, the listener receives
                    // FEATURE_NOT_SUPPORTED on the main thread after this method has returned.
                    model.mainHandler.post(new SkuDetailsRunnable(model, listener, result, list));
                    return;
                }
                // SkuDetailsCallback is the binder through which the service answers. This call
                // returns once the transaction completes, not when the details arrive.
                model.billingManager.querySkuDetails(skuType, params.getSkuList(), new SkuDetailsCallback(model, listener));
            } catch (Exception e) {
                // An exception thrown here is only logged, and the listener is not called.
                Log.d(model.tag, "querySkuDetailsAsync exception :" + e.getMessage());
            }
        }
    }

    /**
     * 查询购买
     * @param skuType 1.SkuType.INAPP表示商品是一次性订单
     *                2.SkuType.SUBS表示订阅商品
     * @param listener  回调接口
     */
    public void queryPurchasesAsync(@SkuType String skuType, PurchasesResponseListener listener) {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel model = BillingModel.getInstance();
        synchronized (model) {
            if (!model.isConnected()) {
                listener.onQueryPurchasesResponse(model.serviceUnavailableResult(), Collections.emptyList());
                return;
            }
            Log.d(model.tag, "queryPurchasesAsync = ");
            if (model.setupFinished) {
                // On the H5 path, no step is reported through reportProcess.
                H5BillingBridge.queryPurchasesH5(model.context, skuType, new QueryPurchasesCallback(model, listener));
                return;
            }

            try {
                // Step 9 is reported before the call. If the Binder call throws, only a log line
                // is written and the listener receives no response.
                model.reportProcess(9);
                model.billingManager.queryPurchases(skuType, new QueryPurchasesTrackedCallback(model, listener));
            } catch (Exception e) {
                Log.d(model.tag, "queryPurchasesAsync exception :" + e.getMessage());
            }
        }
    }

    /**
     * 消耗
     * @param purchaseToken 一个令牌，表示已发货商品的所有权
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel model = BillingModel.getInstance();
        // Unlike the two query methods, this check and the calls below run without the model lock.
        if (!model.isConnected()) {
            // The unavailable result is paired with an empty string, not with the token that was
            // passed in.
            listener.onConsumeResponse(model.serviceUnavailableResult(), "");
            return;
        }
        Log.d(model.tag, "consumePurchase = ");
        if (model.setupFinished) {
            // Both callback adapters are given purchaseToken as well as the listener.
            H5BillingBridge.consumePurchaseH5(model.context, purchaseToken, new ConsumeCallback(model, listener, purchaseToken));
        } else {
            try {
                // Step 11 is reported before the call. On an exception only a log line is written
                // and the listener gets nothing.
                model.reportProcess(11);
                model.billingManager.consumePurchase(purchaseToken, new ConsumeTrackedCallback(model, listener, purchaseToken));
            } catch (Exception e) {
                Log.d(model.tag, "consumePurchase exception :" + e.getMessage());
            }
        }
    }

    /**
     * 确认购买
     * @param purchaseToken 一个令牌，表示已发货商品的所有权
     * @param listener 回调 {@link AcknowledgePurchaseResponseListener#onAcknowledgePurchaseResponse(BillingResult)}
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        //调用BillingModel单例模式静态内部类的获取对象方法
        BillingModel model = BillingModel.getInstance();
        //此项服务不可用，则listener回调返回model定义的回调函数
        if (!model.isConnected()) {
            listener.onAcknowledgePurchaseResponse(model.serviceUnavailableResult());
            return;
        }
        Log.d(model.tag, "acknowledgePurchase = ");
        if (model.setupFinished) {
            // On the H5 path, AcknowledgePurchaseCallback relays the result to the listener.
            H5BillingBridge.acknowledgePurchaseH5(model.context, purchaseToken, new AcknowledgePurchaseCallback(model, listener));
        } else {
            // 这一块的内容是直接利用服务连接的方式
            try {
                // Step 10 is reported before the Binder call. Exceptions are logged only, so the
                // listener stays uncalled.
                model.reportProcess(10);
                model.billingManager.acknowledgePurchase(purchaseToken, new AcknowledgeTrackedCallback(model, listener));
            } catch (Exception e) {
                Log.d(model.tag, "acknowledgePurchase exception :" + e.getMessage());
            }
        }
    }

    /**
     * 显示悬浮窗
     */
    @Deprecated
    public void enableFloatView(Activity activity) {
        BillingModel.getInstance().enableFloatView(activity);
    }

    /**
     * 关闭悬浮窗
     */
    @Deprecated
    public void dismissFloatView() {
        BillingModel.getInstance().dismissFloatView();
    }

    /**
     * 已废弃，不做任何处理
     * @param direction {@link OrientationType}
     */
    @Deprecated
    public void setScreenOrientation(@OrientationType int direction) {
    }

    /**
     * 检测是否支持订阅
     */
    public boolean supportSubscription() {
        return BillingModel.getInstance().supportSubscription();
    }

    /**
     * 打开订阅列表页面
     * @param activity
     * @param requestCode
     * @param reserveData
     */
    public void linkedSubsList(Activity activity, int requestCode, String reserveData) {
        BillingModel model = BillingModel.getInstance();
        // No connection check is made here. The method only needs an installed app that can handle
        // the subscription-list intent.
        model.buildBindIntent();
        Intent intent = BillingUtils.buildAppIntent("com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST"
                , "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER");
        // If no installed activity resolves the intent, the method logs and returns, so
        // onActivityResult for requestCode never fires.
        if (!BillingUtils.isIntentResolvable(activity, intent)) {
            Log.d(model.tag, "Current client doesn't support subscriptions." + "PluginVersionCode = " + model.pluginVersion);
            return;
        }
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        // reserveData is passed through unchanged, including null.
        bundle.putString("reserve_data", reserveData);
        intent.putExtras(bundle);
        // The page's result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开订阅详情页面
     * @param activity
     * @param requestCode
     * @param purchaseToken
     * @param reserveData
     */
    public void linkedSubsDetail(Activity activity, int requestCode, String purchaseToken, String reserveData) {
        BillingModel model = BillingModel.getInstance();
        // An empty purchaseToken stops the call before any intent is built, and only a log line is
        // written.
        if (BillingUtils.hasEmpty(purchaseToken)) {
            Log.d(model.tag, "purchaseToken is empty");
            return;
        }
        model.buildBindIntent();
        // This follows the same flow as linkedSubsList, but opens the detail page and adds
        // purchaseToken to the bundle.
        Intent intent = BillingUtils.buildAppIntent("com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL"
                , "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL_DISCOVER");
        if (!BillingUtils.isIntentResolvable(activity, intent)) {
            Log.d(model.tag, "Current client doesn't support subscriptions." + "PluginVersionCode = " + model.pluginVersion);
            return;
        }
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("purchaseToken", purchaseToken);
        bundle.putString("reserve_data", reserveData);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
