/*
 * Holds the process-wide billing client state as a singleton and manages the connection to the
 * payment service. startConnection calls bindService, which picks the target package in
 * buildBindIntent. On connect, the binder becomes billingManager and connectionState goes to 2;
 * then the plugin version is read, the region config is requested and the setup listener is told
 * of success. If binding fails or throws, fallbackToH5 switches to web mode and reports setup
 * finished after a delay. Results reach app listeners through mainHandler on the main thread, and
 * float view state is tied to one activity through ActivityLifecycleWatcher.
 */
package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xiaomi.billingclient.IBillingManager;
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;
import com.xiaomi.billingclient.constants.UrlConstants;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.util.ReportJson;
import com.xiaomi.billingclient.web.BaseWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class BillingModel {
    /**
     * Bound to the main looper, so every listener callback posted through it runs on the main
     * thread, whichever thread produced the result.
     */
    public final Handler mainHandler;
    public final String tag;
    public final BillingResult.Builder resultBuilder;
    /**
     * Holds the application context once setContext has run. If startConnection comes first,
     * buildBindIntent picks the discover package and context.bindService throws a
     * NullPointerException inside bindService's try, which ends in fallbackToH5.
     */
    public Context context;
    public IBillingManager billingManager;
    /**
     * Read from the service in notifyDispatchMode. It stays 0 until then, which is below both the
     * 113 float view threshold and the 121 subscription threshold.
     */
    public int pluginVersion;
    public int versionCode;
    public String versionName;
    /**
     * True means web fallback mode: isConnected then returns true without a binder, while
     * supportSubscription returns false.
     */
    public boolean setupFinished;
    public boolean floatViewShown;
    /**
     * Stays null until filled in; supportSubscription returns false while it is null.
     */
    public List<String> supportedRegions;
    /**
     * Volatile because binderDied writes it on a binder thread while other threads read it in
     * isConnected; 0 means disconnected and 2 means connected.
     */
    public volatile int connectionState;
    public long lastActionTime;
    public BillingClientStateListener setupListener;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public PurchaseReceiver purchaseReceiver;
    /**
     * Held weakly so the singleton does not keep the activity alive; a non-null reference means
     * float view tracking is on.
     */
    public WeakReference<Activity> activityRef;
    /**
     * When the service process dies, this recipient removes its link, clears the bind mode, resets
     * the connection and binds again. The stored setup listener then hears success again from
     * onServiceConnected or from the fallback.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            Log.d(BillingModel.this.tag, "DeathRecipient.binderDied");
            IInterface manager = BillingModel.this.billingManager;
            if (manager != null) {
                // Unlinks from the dead binder so the recipient is linked only to the new binder
                // after the rebind.
                manager.asBinder().unlinkToDeath(BillingModel.this.deathRecipient, 0);
            }
            // Cleared before rebinding, as startConnection does, so the mode reflects only the new
            // attempt: "native" or "h5".
            ClientConfig.ConfigHolder.INSTANCE.bindMode = "";
            BillingModel.this.billingManager = null;
            BillingModel.this.connectionState = 0;
            BillingModel.this.bindService();
        }
    };
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(BillingModel.this.tag, "onServiceConnected");
            IBillingManager manager;
            if (iBinder == null) {
                manager = null;
            } else {
                // Same-process callers get the service object directly; otherwise a Proxy wraps
                // the binder and calls go over IPC.
                IInterface localInterface = iBinder.queryLocalInterface("com.xiaomi.billingclient.IBillingManager");
                manager = localInterface instanceof IBillingManager ? (IBillingManager) localInterface
                        : new IBillingManager.Stub.Proxy(iBinder);
            }
            BillingModel.this.billingManager = manager;
            // Set before the setup listener runs, so isConnected already returns true inside
            // onBillingSetupFinished.
            BillingModel.this.connectionState = 2;
            // Needs billingManager set first because it calls getVersion on it. A null iBinder
            // makes linkToDeath throw, which is caught, and pluginVersion then keeps its old
            // value.
            BillingModel.this.notifyDispatchMode(iBinder);
            BillingModel.this.sendNetData();
            BillingClientStateListener listener = BillingModel.this.setupListener;
            if (listener != null) {
                listener.onBillingSetupFinished(BillingModel.this.buildResult(0, "service bind success"));
            }
            BillingModel.this.reportProcess(30);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.d(BillingModel.this.tag, "onServiceDisconnected");
            // Clears the manager and state but starts no rebind, unlike binderDied.
            BillingModel.this.billingManager = null;
            BillingModel.this.connectionState = 0;
        }
    };

    /**
     * The JVM initializes this holder class once, on first access from getInstance, so the
     * singleton is created lazily and only once.
     */
    public static final class InstanceHolder {
        public static final BillingModel instance = new BillingModel();
    }

    /**
     * Each post helper wraps its listener and result in a runnable queued on mainHandler. Only
     * this one passes the model along, because SkuDetailsRunnable needs it for the float popup
     * check.
     */
    public static void postSkuDetailsResult(BillingModel billingModel, SkuDetailsResponseListener skuDetailsResponseListener, BillingResult billingResult, List list) {
        billingModel.mainHandler.post(new SkuDetailsRunnable(billingModel, skuDetailsResponseListener, billingResult, list));
    }

    public static void postPurchases(BillingModel billingModel, PurchasesResponseListener purchasesResponseListener, BillingResult billingResult, List list) {
        billingModel.mainHandler.post(new QueryPurchasesNotifier(purchasesResponseListener, billingResult, list));
    }

    public static void postAcknowledge(BillingModel billingModel, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener, BillingResult billingResult) {
        billingModel.mainHandler.post(new AcknowledgeNotifier(acknowledgePurchaseResponseListener, billingResult));
    }

    public static void postConsume(BillingModel billingModel, ConsumeResponseListener consumeResponseListener, BillingResult billingResult, String purchaseToken) {
        billingModel.mainHandler.post(new ConsumeNotifier(consumeResponseListener, billingResult, purchaseToken));
    }

    public BillingModel() {
        this.tag = "l";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lastActionTime = 0;
        // One builder shared by every buildResult call.
        this.resultBuilder = BillingResult.newBuilder();
    }

    public static BillingModel getInstance() {
        return InstanceHolder.instance;
    }

    public final void enableFloatView(Activity activity) {
        Log.d(this.tag, "enableFloatView");
        // Only the first call registers a watcher. Calling setContext twice with the same activity
        // registers one watcher, and later calls are ignored until the watcher clears the flag on
        // destroy.
        if (!this.floatViewShown) {
            this.floatViewShown = true;
            this.activityRef = new WeakReference<>(activity);
            Activity trackedActivity = this.activityRef.get();
            // A null activity leaves the flag true but registers no watcher.
            if (trackedActivity != null) {
                trackedActivity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(this, trackedActivity));
            }
        }
    }

    public static boolean isFloatViewUnsupported(BillingModel billingModel) {
        // Same test that dismissFloatView starts with. Before a connection, pluginVersion 0 makes
        // this true.
        return billingModel.pluginVersion < 113 || billingModel.activityRef == null;
    }

    public final void dismissFloatView() {
        if (this.pluginVersion < 113 || this.activityRef == null) {
            return;
        }
        FloatViewManager.Holder.INSTANCE.dismissAllFloatViews();
    }

    public final void setContext(Context context) {
        // Only the application context is stored, so the singleton never holds an activity; the
        // original argument is still checked below for being an Activity.
        this.context = context.getApplicationContext();
        ClientConfig.ConfigHolder.INSTANCE.packageName = this.context.getPackageName();
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            if (packageInfo != null) {
                // If the package lookup throws, versionCode and versionName keep their previous
                // values (0 and null on the first call).
                this.versionCode = packageInfo.versionCode;
                this.versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(this.tag, "getDeveloperAppVersion exception :" + e.getMessage());
        }
        Log.d(this.tag, "setContext");
        // Only an activity context turns on the float view; an application context skips it.
        if (context instanceof Activity) {
            enableFloatView((Activity) context);
        }
    }

    public final void startConnection(BillingClientStateListener billingClientStateListener) {
        Log.d(this.tag, "startConnection");
        // Stored before the check, so later reconnects from binderDied or the fallback also notify
        // this listener.
        this.setupListener = billingClientStateListener;
        // Covers both native mode and web mode; success is posted without rebinding.
        if (isConnected()) {
            this.mainHandler.post(() -> billingClientStateListener.onBillingSetupFinished(
                    buildResult(0, "Service connection is valid. No need to reConnect")));
            return;
        }
        ClientConfig.ConfigHolder.INSTANCE.bindMode = "";
        bindService();
    }

    public final boolean isConnected() {
        // Web mode counts as connected. Native mode needs billingManager and resultBuilder to pass
        // the hasNull check and connectionState to be 2.
        return this.setupFinished || (!BillingUtils.hasNull(this.billingManager, this.resultBuilder) && this.connectionState == 2);
    }

    public final void registerLocalReceiver() {
        // Created once and reused. onReceive unregisters it after the first broadcast, so each
        // payment flow registers it again here.
        if (this.purchaseReceiver == null) {
            this.purchaseReceiver = new PurchaseReceiver();
        }
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.purchaseReceiver, new IntentFilter("com.xiaomi.launch.billing.local.broad.action"));
    }

    public final void showPaymentDialog() {
        Log.d(this.tag, "showPaymentDialog = ");
        // Posts code 10 with an empty list. PayWebCallback and ProxyPayCallback call this just
        // before starting the payment activity; it does nothing when no purchases listener is set.
        if (this.purchasesUpdatedListener != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    BillingModel.this.purchasesUpdatedListener.onPurchasesUpdated(BillingModel.this.buildResult(10, "show payment dialog"), Collections.emptyList());
                }
            });
        }
    }

    public final void bindService() {
        try {
            Intent intent = buildBindIntent();
            // A false return means the system could not bind to a matching service, so the web
            // fallback is used.
            if (this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                Log.d(this.tag, "bind service success");
                // Set as soon as the bind request is accepted; onServiceConnected arrives later.
                ClientConfig.ConfigHolder.INSTANCE.bindMode = "native";
                return;
            }
            Log.d(this.tag, "bind service fail");
            fallbackToH5();
        } catch (Exception e) {
            Log.d(this.tag, "bind service exception = " + e.getMessage());
            fallbackToH5();
        }
    }

    // Without a bound service the web payment flow is used and setup is reported as finished.
    public final void fallbackToH5() {
        ClientConfig.ConfigHolder.INSTANCE.bindMode = "h5";
        // Posted because a WebView must be created and used on the main thread.
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                new BaseWebView(BillingModel.this.context).loadUrl(UrlConstants.MESSAGE_URL);
            }
        });
        // Both runnables use the same main handler, so the page load is queued first and setup
        // success follows 300 ms later. setupFinished becomes true only inside this runnable, so
        // isConnected stays false in between.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BillingModel.this.setupFinished = true;
                BillingClientStateListener listener = BillingModel.this.setupListener;
                if (listener != null) {
                    listener.onBillingSetupFinished(BillingModel.this.buildResult(0, "service bind success"));
                }
            }
        }, 300);
    }

    public final boolean supportSubscription() {
        Log.d(this.tag, "supportSubscription");
        // Returns false in web mode, when pluginVersion is below 121 (for example 120, even with
        // regions loaded), or while no region list exists.
        if (!isConnected() || this.setupFinished || this.pluginVersion < 121 || this.supportedRegions == null) {
            return false;
        }
        // Uses the system region property and falls back to the locale country when it is empty.
        // Both are compared upper-cased, so "in" becomes "IN", and list entries must be upper-case
        // to match.
        String region = DeviceUtils.getSystemProperty("ro.miui.region");
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        Log.d(this.tag, "supportSubscription：current device region " + region.toUpperCase());
        return this.supportedRegions.contains(region.toUpperCase());
    }

    public final BillingResult serviceUnavailableResult() {
        // Code -1, for calls made before a connection exists.
        return buildResult(-1, "Service is unavailable, connect to service first");
    }

    private void notifyDispatchMode(IBinder iBinder) {
        Log.d(this.tag, "notifyDispatchMode");
        try {
            // Resets web mode, so a native connection after a fallback makes isConnected depend on
            // the binder again.
            this.setupFinished = false;
            // Linked first; if linking throws, getVersion is skipped and pluginVersion keeps its
            // previous value.
            iBinder.linkToDeath(this.deathRecipient, 0);
            this.pluginVersion = this.billingManager.getVersion();
            Log.d(this.tag, "pluginVersion = " + this.pluginVersion);
        } catch (Exception e) {
            Log.d(this.tag, "notifyDispatchMode fail = " + e.getMessage());
        }
    }

    private void sendNetData() {
        try {
            // The region config reply goes to RegionConfigCallback. A failure is only logged, and
            // supportedRegions stays as it was.
            this.billingManager.queryHistory(UrlConstants.loadConfigPath, new RegionConfigCallback(this));
        } catch (Exception e) {
            Log.d(this.tag, "sendNetData fail = " + e.getMessage());
        }
    }

    // Binds to the payment service of the app store package when it is enabled, else to the discover package.
    public final Intent buildBindIntent() {
        Intent intent = new Intent();
        intent.setAction("com.xiaomi.global.payment.BIND_SERVICE");
        boolean packageEnabled = false;
        if (this.context != null && !BillingUtils.hasEmpty(new String[]{"com.xiaomi.mipicks"})) {
            try {
                // Throws IllegalArgumentException when the package is not installed; that is
                // caught, packageEnabled stays false, and the discover package is chosen.
                int enableState = this.context.getPackageManager().getApplicationEnabledSetting("com.xiaomi.mipicks");
                Log.d("a", "enableState = " + enableState);
                // The store package counts as enabled when its setting is enabled or the default
                // state.
                if (enableState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || enableState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    packageEnabled = true;
                }
            } catch (IllegalArgumentException e) {
                Log.d("a", "enableState.exception = " + e.getMessage());
            }
        } else {
            Log.d("a", "checkApplicationEnabled params is empty");
        }
        if (packageEnabled) {
            Log.d(this.tag, "bind get apps");
            intent.setPackage("com.xiaomi.mipicks");
            // The chosen package is recorded in ClientConfig next to bindMode.
            ClientConfig.ConfigHolder.INSTANCE.targetPackage = "com.xiaomi.mipicks";
        } else {
            Log.d(this.tag, "bind discover");
            intent.setPackage("com.xiaomi.discover");
            ClientConfig.ConfigHolder.INSTANCE.targetPackage = "com.xiaomi.discover";
        }
        return intent;
    }

    public final void setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public final BillingResult buildResult(int responseCode, String debugMessage) {
        // Sets both fields on the shared builder each time, then builds the result.
        return this.resultBuilder.setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public final boolean isTypeUnsupported(String skuType) {
        // Only "subs" and "all" need subscription support. TextUtils.equals handles null, so null
        // or any other type is never reported unsupported here.
        return (TextUtils.equals("subs", skuType) || TextUtils.equals("all", skuType)) && !supportSubscription();
    }

    public final void reportProcess(int process) {
        // Wraps the step number in stats JSON and sends it as the "cashier_process" event.
        reportData("cashier_process", ReportJson.buildStatsJson(process));
    }

    /**
     * Synchronized, so reports from binder threads and the main thread go out one at a time. The
     * caller's JSON object gets the uuid added. In web mode billingManager is null, so the report
     * is dropped.
     */
    public final synchronized void reportData(String eventName, JSONObject data) {
        try {
            data.put("uuid", DeviceUtils.getUuid(this.context));
            this.billingManager.reportEvent(eventName, data.toString());
        } catch (Exception e) {
            // report failures are ignored
        }
    }

    /**
     * Receives the local broadcast carrying the final payment result and turns it into a purchases
     * update for the app.
     */
    public final class PurchaseReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            BillingModel.this.reportProcess(31);
            Log.d(BillingModel.this.tag, "onReceive = ");
            // Unregisters before handling, so each registration handles one broadcast.
            if (BillingModel.this.purchaseReceiver != null) {
                LocalBroadcastManager.getInstance(BillingModel.this.context).unregisterReceiver(BillingModel.this.purchaseReceiver);
            }
            if (BillingModel.this.purchasesUpdatedListener != null && intent != null) {
                ArrayList<Purchase> list = new ArrayList<>();
                // A missing code defaults to 9, which skips parsing and delivers an empty list.
                int code = intent.getIntExtra("code", 9);
                if (code == 0) {
                    // On code 0 only the first entry of the purchases array is parsed; an empty
                    // entry is skipped, so the listener gets an empty list.
                    String purchaseJson = intent.getStringArrayExtra("purchases")[0];
                    if (!PurchaseJsonParser.isEmpty(purchaseJson)) {
                        list.add(PurchaseJsonParser.parsePurchase(purchaseJson));
                    }
                }
                BillingModel.this.purchasesUpdatedListener.onPurchasesUpdated(BillingModel.this.buildResult(code, intent.getStringExtra("message")), list);
                Log.d(BillingModel.this.tag, "callback finish ===== ");
            }
        }
    }
}
