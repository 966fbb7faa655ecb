/*
 * Connects the app to the TikTok Business SDK and keeps no state of its own besides a log tag.
 * init reads the app ids from string resources, configures the SDK and starts tracking. trackEvent
 * maps six game event names to standard SDK events and sends any other name as a custom event with
 * its string parameters. trackRevenueEvent turns an order into a purchase or checkout event with a
 * resolved currency.
 */
package com.dalvevo.third.tiktok.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.appevents.contents.TTCheckoutEvent;
import com.tiktok.appevents.contents.TTContentsEventConstants;
import com.tiktok.appevents.contents.TTPurchaseEvent;

public class TiktokBusinessApi {

    private static final String TAG = TiktokBusinessApi.class.getSimpleName();

    public static void init(Context context){
        LogUtil.i(TAG, "init");
        // An empty resource value falls back to the app's own package name.
        String packageName = ResourceUtil.getStringByName(context, "e_config_tt_package_name");
        if(TextUtils.isEmpty(packageName)){
            packageName = PackageUtil.getPackageName(context);
        }
        String ttAppId = ResourceUtil.getStringByName(context, "e_config_tt_app_id");

        // ttAppId is passed as read, even when the resource is empty.
        TikTokBusinessSdk.initializeSdk(
               new TikTokBusinessSdk.TTConfig(context)
                       .setAppId(packageName)
                       .setTTAppId(ttAppId)
        );
        // Tracking is started only after the SDK has been initialized with the config.
        TikTokBusinessSdk.startTrack();

    }



    public static void trackEvent(String eventName, Bundle params){
        LogUtil.i(TAG, "trackEvent");
        if(TextUtils.isEmpty(eventName)){
            LogUtil.w(TAG, "trackEvent: eventName is empty !");
            return;
        }

        // Matching is exact and case-sensitive, so "joingroup" is sent as a custom event rather
        // than JOIN_GROUP. For the six mapped names, params are ignored.
        if("upgradeRole_l10".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.ACHIEVE_LEVEL);
        }else if("finishguide".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.COMPLETE_TUTORIAL);
        }else if("registration".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
        }else if("createdRole".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.CREATE_ROLE);
        }else if("loginRole".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.LOGIN);
        }else if("JoinGroup".equals(eventName)){
            TikTokBusinessSdk.trackTTEvent(EventName.JOIN_GROUP);
        }else {
            // Any unmapped name becomes a custom event under that same name.
            TTBaseEvent.Builder builder = TTBaseEvent.newBuilder(eventName);
            if(params != null && params.size() > 0){
                Object obj;
                for(String key : params.keySet()){
                    obj = params.get(key);
                    // Non-String values, including null and numbers, are dropped. For example,
                    // {"level":"10","gold":5} sends only level.
                    if(obj instanceof String){
                        builder.addProperty(key, (String) obj);
                    }else {
                        // only string values are passed on as properties
                        LogUtil.w(TAG, "trackEvent: Parameter value should be a string : "+ key);
                    }
                }
            }

            TTBaseEvent tTBaseEvent = builder.build();
            TikTokBusinessSdk.trackTTEvent(tTBaseEvent);
        }
    }


    /**
     *
     * @param eventName
     *      "finish_purchase" or "initiated_checkout"
     * @param orderId
     * @param amount
     * @param currency
     *      falls back to USD when empty or unknown
     */
    public static void trackRevenueEvent(String eventName, String orderId, double amount, String currency){
        LogUtil.i(TAG, "trackRevenueEvent");
        if(TextUtils.isEmpty(eventName)){
            LogUtil.w(TAG, "trackRevenueEvent: eventName is empty !");
            return;
        }

        if(TextUtils.isEmpty(currency)){
            LogUtil.w(TAG, "trackRevenueEvent: currency is empty !");
            currency = "USD";
        }
        // USD stays in place unless the name below resolves to an enum constant.
        TTContentsEventConstants.Currency currencyEnum = TTContentsEventConstants.Currency.USD;
        try{
            // Uppercasing lets "eur" resolve to EUR. An unknown code such as "XYZ" throws, is
            // logged, and leaves USD.
            currencyEnum = TTContentsEventConstants.Currency.valueOf(currency.toUpperCase());
        }catch (IllegalArgumentException e){
            LogUtil.e(TAG, "currency convert failed.", e);
        }

        // Both event kinds carry the same fields: orderId goes in as the description and the
        // content type is fixed to "inapp".
        if ("finish_purchase".equals(eventName)) {
            TTPurchaseEvent purchaseEvent = TTPurchaseEvent.newBuilder()
                    .setDescription(orderId)
                    .setCurrency(currencyEnum)
                    .setValue(amount)
                    .setContentType("inapp")
                    .build();
            TikTokBusinessSdk.trackTTEvent(purchaseEvent);
        }else if("initiated_checkout".equals(eventName)){
            TTCheckoutEvent checkoutEvent = TTCheckoutEvent.newBuilder()
                    .setDescription(orderId)
                    .setCurrency(currencyEnum)
                    .setValue(amount)
                    .setContentType("inapp")
                    .build();
            TikTokBusinessSdk.trackTTEvent(checkoutEvent);
        }else{
            // Any other name sends nothing and only logs a warning.
            LogUtil.w("not revenue event");
        }
    }

}
