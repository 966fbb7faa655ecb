/*
 * Singleton that takes each Android lifecycle callback, hands it first to a region-specific
 * ILifecycle delegate (mBase) and then to a fixed set of static proxies and SDK modules. create()
 * picks the delegate's factory: region "CN" gives CnBaseFactory, and any other region, or a
 * failure while reading the region or loading the factory class, gives DefaultBaseFactory.
 * Whichever of attachApplication, onApplicationCreate or onCreate runs first builds mBase, and the
 * other callbacks use it without a null check, so one of those three must run first.
 * mConnectionBound keeps the connection binding paired across onApplicationCreate, onCreate and
 * onDestroy.
 */
package com.dalvevo.template.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.efn.testapp.util.ConnectionUtil;
import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.bridge.JSBridgeModuleEventMonitor;
import com.dalvevo.common.feature.topup.TopUpConfig;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.Initialize;
import com.dalvevo.common.pay.LDPay;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.share.DiscordShareApi;
import com.dalvevo.common.share.InstagramShareApi;
import com.dalvevo.common.share.LineShareApi;
import com.dalvevo.common.share.MessengerShareApi;
import com.dalvevo.common.share.QQShareApi;
import com.dalvevo.common.share.TelegramShareApi;
import com.dalvevo.common.share.TwitterShareApi;
import com.dalvevo.common.share.VkShareApi;
import com.dalvevo.common.share.WhatsAppShareApi;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.base.factory.CnBaseFactory;
import com.dalvevo.template.base.factory.DefaultBaseFactory;
import com.dalvevo.template.customize.CustomizeTemplate;
import com.dalvevo.template.feature.download.DownloadTemplate;
import com.dalvevo.template.pay.PayTemplate;
import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.test.EApm;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.AdmobProxy;
import com.dalvevo.third.AppsflyerProxy;
import com.dalvevo.third.BuglyProxy;
import com.dalvevo.third.DmmProxy;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.KakaoProxy;
import com.dalvevo.third.LineProxy;
import com.dalvevo.third.NaverGameProxy;
import com.dalvevo.third.RuStoreProxy;
import com.dalvevo.third.TiktokBusinessProxy;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.WechatProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ImageUtil;
import com.dalvevo.util.LogUtil;

public class BaseTemplate implements ILifecycle {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BaseTemplate mBaseTemplate;
    /**
     * Set once, by the first entry callback, and never replaced, so the region is fixed by the
     * first call that builds it.
     */
    private ILifecycle mBase;
    /**
     * True once bindConnection has run. onCreate reads it so that it does not bind a second time
     * after onApplicationCreate has already bound.
     */
    private boolean mConnectionBound;

    private String TAG = "BaseTemplate";
    private String TEST_TAG = "Template";

    /**
     * Private so that every caller shares the one instance from getInstance.
     */
    private BaseTemplate() {
    }

    /**
     * The region is read from config on each call. NoClassDefFoundError extends Error, not
     * Exception, so it needs its own catch. Without it, a class that cannot be loaded while the CN
     * factory is built would escape to the caller instead of falling back to the default factory.
     */
    private ILifecycleFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        ILifecycleFactory factory;
        try {
            String region = ConfigUtil.getRegion(context);
            if ("CN".equals(region)) {
                factory = new CnBaseFactory();
            } else {
                factory = new DefaultBaseFactory();
            }
        } catch (NoClassDefFoundError ex) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + ex.getMessage());
            factory = new DefaultBaseFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
            factory = new DefaultBaseFactory();
        }
        return factory;
    }

    /**
     * Lazy: the first call creates the instance, and every later call returns that same object.
     */
    public static BaseTemplate getInstance() {
        if (mBaseTemplate == null) {
            mBaseTemplate = new BaseTemplate();
        }
        return mBaseTemplate;
    }

    @Override
    public void attachApplication(Context context) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TAG, "attachApplication: Called!");
        // Only the first of the three entry callbacks builds the delegate; repeat calls reuse it.
        if (mBase == null) {
            mBase = create(context).getBase();
        }
        mBase.attachApplication(context);
        HmsProxy.attachApplication(context);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int reusltCode, Intent data) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onActivityResult");
        LogUtil.i(TAG, "onActivityResult requestCode: " + requestCode);
        // Needs mBase to have been built by an earlier entry callback. Every share API below gets
        // every result, and nothing here routes by requestCode.
        mBase.onActivityResult(activity, requestCode, reusltCode, data);
        LineShareApi.onActivityResult(requestCode, reusltCode, data);
        InstagramShareApi.onActivityResult(requestCode, reusltCode, data);
        WhatsAppShareApi.onActivityResult(requestCode, reusltCode, data);
        MessengerShareApi.onActivityResult(requestCode, reusltCode, data);
        QQShareApi.onActivityResult(requestCode, reusltCode, data);
        DiscordShareApi.onActivityResult(requestCode, reusltCode, data);
        TwitterShareApi.onActivityResult(requestCode, reusltCode, data);
        TelegramShareApi.onActivityResult(requestCode, reusltCode, data);
        VkShareApi.onActivityResult(requestCode, reusltCode, data);
        HmsProxy.onActivityResult(activity, requestCode, reusltCode, data);
        HonorProxy.onActivityResult(activity, requestCode, reusltCode, data);
    }

    @Override
    public void onApplicationCreate(Context context) {
        // TEST版本用
        ConnectionUtil.bindConnection(context);
        // Marks the bind made just above, so the first onCreate skips its own bind.
        mConnectionBound = true;
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "INITIALIZE");
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "efunApplicationOnCreate");
        if (mBase == null) {
            mBase = create(context).getBase();
        }
        mBase.onApplicationCreate(context);
        //国内不集成APM
        String region = ConfigUtil.getRegion(context);
        // The region is read again here rather than taken from create(). Only non-CN regions start
        // these three modules.
        if (!"CN".equals(region)) {
            ApmApi.init(context);
            BuglyProxy.init(context);
            WechatProxy.init(context);
        }
        // These run in every region, after the delegate's onApplicationCreate.
        AdjustProxy.init(context);
        AppsflyerProxy.init(context);
        TiktokBusinessProxy.init(context);
        TwitterProxy.init(context);
        VkProxy.init(context);
        DmmProxy.init(context);
        RuStoreProxy.init(context);

    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onCreate");
        com.efn.testapp.util.LogUtil.logVersion(TEST_TAG, "1.0");
        // Binds when onApplicationCreate did not run in this process, or when an earlier onDestroy
        // cleared the flag.
        if (!mConnectionBound) {
            ConnectionUtil.bindConnection(activity.getApplicationContext());
            mConnectionBound = true;
        }

        if (mBase == null) {
            mBase = create(activity).getBase();
        }
        // The delegate runs before the modules, which all take the same activity.
        mBase.onCreate(activity, savedInstanceState);
        Initialize.init(activity);
        AdmobProxy.onCreate(activity);
        FacebookProxy.init(activity);
        GoogleProxy.init(activity);
        FirebaseProxy.init(activity);
        HmsProxy.init(activity);
        KakaoProxy.init(activity);
        LineProxy.init(activity);
        NaverGameProxy.init(activity);
        // The intent that launched the activity goes to the same RuStore handler that onNewIntent
        // uses, so it gets that intent as well as later ones.
        RuStoreProxy.onNewIntent(activity, activity.getIntent());
        LDPay.init(activity);
        AppInfo.perGetConfig(activity, "iapTrackEvent");

        TopUpConfig.getInstance().initTpConfig(activity);
        AccountTemplate.getInstance().init(activity);
        EsdkPush.init(activity);
        PayTemplate.getInstance().checkReissueOrder(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onDestroy");
        // Needs mBase to be set; the delegate is torn down first, then the modules.
        mBase.onDestroy(activity);
        DownloadTemplate.onDestroy(activity);
        AdmobProxy.onDestroy(activity);
        // This pairs with bindConnection in onApplicationCreate, but it runs on every activity
        // destroy, so onCreate binds again.
        ConnectionUtil.unBindConnection(activity);
        mConnectionBound = false;
        PlatformTemplate.destroyPlatform(activity);
        ApmApi.onDestroy(activity);
        LDPay.unInit(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent){
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onNewIntent");
        mBase.onNewIntent(activity, intent);
        RuStoreProxy.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onPause");
        // The background event and enterBackground call here match the foreground calls in
        // onResume.
        mBase.onPause(activity);
        AdjustProxy.onPause(activity);
        AdmobProxy.onPause(activity);
        PlatformTemplate.pausePlatform(activity);
        JSBridgeModuleEventMonitor.onApplicationEnterBackgroundEvent();
        EApm.Sdk.enterBackground(activity);
        LDPay.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onRequestPermissionsResult");
        // The arrays are logged through toString, which shows the array's type and hash, not its
        // elements.
        LogUtil.i(TAG, "onRequestPermissionsResult params: " +  requestCode + ", "+ permissions.toString() + ", " + grantResults.toString());
        mBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ImageUtil gets every permission result, whatever the requestCode.
        ImageUtil.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onRestart");
        // Only the delegate takes part in restart.
        mBase.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onResume");
        mBase.onResume(activity);
        AdjustProxy.onResume(activity);
        AdmobProxy.onResume(activity);
        // Sends the resume on to the binding flow through CustomizeTemplate.
        CustomizeTemplate.onResume(activity);
        PlatformTemplate.resumePlatform(activity);
        JSBridgeModuleEventMonitor.onApplicationEnterForegroundEvent();
        EApm.Sdk.enterForeground(activity);
        LDPay.onResume(activity);

    }

    @Override
    public void onStart(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onStart");
        // Only the delegate takes part in start.
        mBase.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        // TEST版本用
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onStop");
        // Only the delegate takes part in stop; no module is told.
        mBase.onStop(activity);
    }

}
