/*
 * Wraps the Adjust SDK behind static helpers. init reads the app token and optional settings from
 * string resources and builds a production AdjustConfig whose listeners only log event results. It
 * adds a device-based "eid" global parameter, starts the SDK, and asks for the Adjust device id.
 * The id arrives asynchronously into a static field shared by init, obtainAdjustId and
 * getAdjustId, so it stays empty until the SDK callback fires. The remaining methods check their
 * input and then forward launch deep links, push tokens, plain events and revenue events to
 * Adjust; init is the only place the SDK is configured and started.
 */
package com.dalvevo.third.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAdidReadListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.Set;

public class AdjustApi {
    private static final String TAG = AdjustApi.class.getSimpleName();
    /**
     * Written only by the OnAdidReadListener callback in obtainAdjustId. It starts as "" and is
     * read by getAdjustId.
     */
    private static String adjustId = "";

    /**
     * Passes the URI the activity was launched with to Adjust as a deep link, using the
     * application context rather than the activity. A null activity, a null intent or an intent
     * without data does nothing.
     */
    public static void appWillOpenUrl(Activity activity) {
        LogUtil.i(TAG, "appWillOpenUrl");
        if (activity == null) {
            LogUtil.d(TAG, "appWillOpenUrl: activity is null!");
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) return;
        Uri data = intent.getData();
        if (data != null) {
            LogUtil.d(TAG, "appWillOpenUrl data: " + data);
            AdjustDeeplink adjustDeeplink = new AdjustDeeplink(data);
            Adjust.processDeeplink(adjustDeeplink, activity.getApplicationContext());
        }
    }

    /**
     * Returns the cached id, or "" while it is unknown. In that case it also starts another
     * asynchronous read. For example, a call made before the callback returns "", and a call made
     * after it returns the id. A null id from the callback also counts as empty, so the read is
     * retried.
     */
    public static String getAdjustId() {
        LogUtil.i(TAG, "getAdjustId");
        if (TextUtils.isEmpty(adjustId)) {
            obtainAdjustId();
            return "";
        }
        return adjustId;
    }

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // init itself does not validate this token; AdjustManager.isAvailable is where an empty or
        // "null" value is rejected.
        String appToken = ResourceUtil.getStringByName(context, "e_config_adjust_app_token");

        // The environment is always production, whatever build is running.
        AdjustConfig adjustConfig = new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);

        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                LogUtil.d(TAG, eventSuccessResponseData.toString());
            }
        });
        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                LogUtil.w(TAG, eventFailureResponseData.toString());
            }
        });

        adjustConfig.setLogLevel(LogLevel.VERBOSE);

        // The default tracker and the Facebook app id are optional resources, applied only when
        // non-empty.
        String defaultTracker = ResourceUtil.getStringByName(context, "e_config_adjust_default_tracker");
        if (!TextUtils.isEmpty(defaultTracker)) {
            adjustConfig.setDefaultTracker(defaultTracker);
        }
        String facebookId = ResourceUtil.getStringByName(context, "e_config_facebook_id");
        if (!TextUtils.isEmpty(facebookId)) {
            adjustConfig.setFbAppId(facebookId);
        }
        // The same device UUID goes out both as a global callback parameter and as a partner
        // parameter under the key "eid", and both are added before initSdk is called.
        Adjust.addGlobalCallbackParameter("eid", DeviceUtil.getUUID(context));
        Adjust.addGlobalPartnerParameter("eid", DeviceUtil.getUUID(context));
        Adjust.initSdk(adjustConfig);
        // The result lands in adjustId later, so getAdjustId can still return "" right after init.
        obtainAdjustId();
    }

    private static void obtainAdjustId() {
        Adjust.getAdid(new OnAdidReadListener() {
            @Override
            public void onAdidRead(String adid) {
                adjustId = adid;
            }
        });
    }

    /**
     * A null context or an empty token is logged as a warning and never reaches Adjust.
     */
    public static void setPushToken(Context context, String pushToken) {
        LogUtil.i(TAG, "setPushToken");
        if (context == null) {
            LogUtil.w(TAG, "setPushToken: context is null !");
            return;
        }
        if (TextUtils.isEmpty(pushToken)) {
            LogUtil.w(TAG, "setPushToken: token is empty !");
            return;
        }
        Adjust.setPushToken(pushToken, context);
    }

    /**
     * Only String values in the bundle become callback parameters; any other type is logged and
     * dropped. For example, {"level":"5","score":10} sends only level=5. A null or empty bundle
     * sends the event with no parameters.
     */
    public static void trackEvent(String eventName, Bundle bundle) {
        LogUtil.i(TAG, "trackEvent");
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "trackEvent: eventName is empty !");
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        if (bundle != null && bundle.size() > 0) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    adjustEvent.addCallbackParameter(key, (String) value);
                } else {
                    LogUtil.w(TAG, "trackEvent: Parameter value should be a string : " + key);
                }
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * A null or empty currency falls back to "USD". The revenue value is passed on unchanged, with
     * no check for zero or negative amounts.
     */
    public static void trackRevenueEvent(String eventName, double revenue, String currency) {
        LogUtil.i(TAG, "trackRevenueEvent");
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "trackRevenueEvent: eventName is empty !");
            return;
        }
        if (TextUtils.isEmpty(currency)) {
            LogUtil.w(TAG, "trackRevenueEvent: currency is empty !");
            currency = "USD";
        }

        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.setRevenue(revenue, currency);
        Adjust.trackEvent(adjustEvent);
    }
}
