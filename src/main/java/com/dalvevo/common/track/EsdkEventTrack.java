/*
 * Fans out SDK-level user and payment events to AdjustTrack, FacebookTrack, FirebaseTrack,
 * AppsflyerTrack and TiktokBusinessTrack, each of which applies its own mapping. loginEvent sends
 * registration events for new users. It also uses a first-login time stored in the "esdk.db"
 * preferences to send next-day and third-day login events at most once each. Purchase reporting
 * runs in two layers: purchase and webPurchase send finish_purchase to their trackers and then
 * call allPurchase. allPurchase sends finish_purchase_all to the TikTok, Firebase and Facebook
 * trackers, minus any channels banned in the "iapTrackEvent" config for that payment source.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.IapTrackEvent;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class EsdkEventTrack {
    private static final String TAG = EsdkEventTrack.class.getSimpleName();
    /**
     * Preference key holding the first login time in milliseconds; a stored value of 0 is treated
     * as no login recorded yet.
     */
    private static final String FIRST_LOGIN_TIME = "FIRST_LOGIN_TIME";

    /**
     * 登录事件处理<br>
     * 用户每次调用登录的时候，都会上报该事件，如果是新用户注册的登录，这传true，效果是同时会触发平台注册事件的上报（如adjust中的注册事件）
     * @param context 上下文
     * @param newRegistration 是否是注册，标识是否是新用户
     */
    public static void loginEvent(Context context, boolean newRegistration) {
        LogUtil.i(TAG, "loginEvent: Called!");
        if (context == null) {
            LogUtil.w(TAG, "loginEvent: context is null");
            return;
        }

        // FirebaseTrack receives "sign_up", while the other four trackers receive "registration".
        if (newRegistration) {
            AdjustTrack.event(context, "registration", null);
            FacebookTrack.event(context, "registration", null);
            FirebaseTrack.event(context, "sign_up", null);
            AppsflyerTrack.event(context, "registration", null);
            TiktokBusinessTrack.event(context, "registration", null);
        }

        //记录第一次登录、次日和第三天登录事件
        long firstLoginTime = SPUtil.getLong(context, "esdk.db", FIRST_LOGIN_TIME);
        // The first call only stores the current time and sends no day event.
        if (firstLoginTime == 0) {
            SPUtil.putLong(context, "esdk.db", FIRST_LOGIN_TIME, System.currentTimeMillis());
            LogUtil.i(TAG, "loginEvent: save first login time");
        } else {
            long between = System.currentTimeMillis() - firstLoginTime;
            // Counts whole elapsed 24-hour periods since the first login, not calendar days. For
            // example, 30 hours gives 1 (next_day_login), 47 hours still gives 1, and 48 hours
            // gives 2 (thirdday_login). Later logins give 3 or more and send nothing.
            long day = between / (24 * 60 * 60 * 1000);
            // The stored flag limits each day event to a single send, and a day event whose
            // 24-hour window passes without a login is never sent.
            if (day == 1 && !SPUtil.getBoolean(context, "esdk.db", "next_day_login")) {
                //次日登录
                LogUtil.i(TAG, "loginEvent: next_day_login");
                AdjustTrack.event(context, "next_day_login", null);
                FacebookTrack.event(context, "next_day_login", null);
                FirebaseTrack.event(context, "next_day_login", null);
                AppsflyerTrack.event(context, "next_day_login", null);
                TiktokBusinessTrack.event(context, "next_day_login", null);
                SPUtil.putBoolean(context, "esdk.db", "next_day_login", true);
            }
            if (day == 2 && !SPUtil.getBoolean(context, "esdk.db", "thirdday_login")) {
                //第三天登录
                LogUtil.i(TAG, "loginEvent: third_day_login");
                AdjustTrack.event(context, "thirdday_login", null);
                FacebookTrack.event(context, "thirdday_login", null);
                FirebaseTrack.event(context, "thirdday_login", null);
                AppsflyerTrack.event(context, "thirdday_login", null);
                TiktokBusinessTrack.event(context, "thirdday_login", null);
                SPUtil.putBoolean(context, "esdk.db", "thirdday_login", true);
            }
        }
    }

    /**
     * 开始购买事件的分析
     *
     * @param context 上下文
     * @param item_id    商品id
     * @param sales_amount 金额
     * @param currency     货币类型
     */
    public static void initiatedCheckout(Context context, String item_id, String sales_amount, String currency) {
        LogUtil.i(TAG, "initiatedCheckout: Called!");
        if (context == null) {
            LogUtil.w(TAG, "initiatedCheckout: context is null");
            return;
        }
        // A single bundle with the keys sku, price and currency is passed to all five trackers.
        Bundle params = new Bundle();
        params.putString("sku", item_id);
        params.putString("price", sales_amount);
        params.putString("currency", currency);

        AdjustTrack.event(context, "initiated_checkout", params);
        FacebookTrack.event(context, "initiated_checkout", params);
        FirebaseTrack.event(context, "initiated_checkout", params);
        AppsflyerTrack.event(context, "initiated_checkout", params);
        TiktokBusinessTrack.event(context, "initiated_checkout", params);
    }

    /**
     * 完成支付事件上报，客户端支付
     *
     * @param context 上下文
     * @param item_id    商品id
     * @param sales_amount 金额
     * @param currency     货币
     */
    public static void purchase(Context context, String item_id, String sales_amount, String currency) {
        LogUtil.i(TAG, "purchase: Called!");
        if (context == null) {
            LogUtil.w(TAG, "purchase: context is null");
            return;
        }
        Bundle params = new Bundle();
        params.putString("sku", item_id);
        params.putString("price", sales_amount);
        params.putString("currency", currency);
        LogUtil.i(TAG, "purchase params: " + params.toString());

        // The Facebook, Firebase and TikTok trackers also receive finish_purchase_all from
        // allPurchase below, so they get two purchase events for each native payment.
        AdjustTrack.event(context, "finish_purchase", params);
        FacebookTrack.event(context, "finish_purchase", params);
        FirebaseTrack.event(context, "finish_purchase", params);
        AppsflyerTrack.event(context, "finish_purchase", params);
        TiktokBusinessTrack.event(context, "finish_purchase", params);
        // "native" makes allPurchase apply the iapCustomBan list.
        allPurchase(context, item_id, sales_amount, currency, "native");
    }

    /**
     * 完成支付事件上报，用户web端支付
     * @param context 上下文
     * @param sku sku
     * @param price 购买价格
     * @param currency 货币类型
     */
    public static void webPurchase(Context context, String sku, String price, String currency) {
        LogUtil.i(TAG, "webPurchase: Called!");

        if (context == null) {
            LogUtil.w(TAG, "webPurchase: context is null");
            return;
        }
        Bundle params = new Bundle();
        params.putString("sku", sku);
        params.putString("price", price);
        params.putString("currency", currency);
        LogUtil.i(TAG, "webPurchase params: " + params);
        //按配置中禁用的渠道移除，剩下的渠道进行上报
        ArrayList<String> eventList = new ArrayList<>(Arrays.asList("facebook", "adjust"));
        IapTrackEvent iapTrackEvent = AppInfo.getConfig(context, "iapTrackEvent", IapTrackEvent.class);
        if (iapTrackEvent != null) {
            String ban = iapTrackEvent.getThirdOriginBan();
            if (ban != null) {
                // Names must match exactly because the parts are not trimmed: "adjust, facebook"
                // removes adjust but keeps facebook. Unknown names are ignored.
                String[] split = ban.split(",");
                for (String s : split) {
                    eventList.remove(s);
                }
            }
        }
        LogUtil.d("channels->" + eventList);
        for (String channel : eventList) {
            if ("adjust".equals(channel))
                AdjustTrack.event(context, "finish_purchase", params);
            else if ("facebook".equals(channel))
                FacebookTrack.event(context, "finish_purchase", params);
        }
        // "web" makes allPurchase apply the thirdCustomBan list.
        allPurchase(context, sku, price, currency, "web");
    }

    /**
     * 向各平台上报所有支付事件，按支付来源（客户端或web端）读取对应的禁用渠道配置
     * @param context 上下文
     * @param item_id  item_id
     * @param sales_amount 购买金额
     * @param currency     货币类型
     * @param channel      支付来源："native" 或 "web"
     */
    public static void allPurchase(Context context, String item_id, String sales_amount, String currency, String channel) {
        LogUtil.i(TAG, "allPurchase: Called!");
        if (context == null) {
            LogUtil.w(TAG, "allPurchase: context is null");
            return;
        }

        Bundle params = new Bundle();
        params.putString("sku", item_id);
        params.putString("price", sales_amount);
        params.putString("currency", currency);
        LogUtil.i(TAG, "allPurchase params: " + params);
        ArrayList<String> channels;
        IapTrackEvent iapTrackEvent = AppInfo.getConfig(context, "iapTrackEvent", IapTrackEvent.class);
        // Default recipients of finish_purchase_all, listed in the order they are sent.
        channels = new ArrayList<>(Arrays.asList("tiktok", "firebase", "facebook"));
        // Without an iapTrackEvent config, all three channels receive the event.
        if (iapTrackEvent != null) {
            // A channel value other than "native" or "web" applies no ban at all.
            if ("native".equals(channel)) {
                //客户端支付
                String ban = iapTrackEvent.getIapCustomBan();
                if (ban != null) {
                    String[] split = ban.split(",");
                    for (String s : split) {
                        channels.remove(s);
                    }
                }
            } else if ("web".equals(channel)) {
                //web端支付
                String ban = iapTrackEvent.getThirdCustomBan();
                if (ban != null) {
                    String[] split = ban.split(",");
                    for (String s : split) {
                        channels.remove(s);
                    }
                }
            }
        }
        LogUtil.d("channels->" + channels);
        // Names other than the three known channels are skipped.
        for (String c : channels) {
            if ("facebook".equals(c))
                FacebookTrack.event(context, "finish_purchase_all", params);
            else if ("firebase".equals(c))
                FirebaseTrack.event(context, "finish_purchase_all", params);
            else if ("tiktok".equals(c))
                TiktokBusinessTrack.event(context, "finish_purchase_all", params);
        }
    }
}
