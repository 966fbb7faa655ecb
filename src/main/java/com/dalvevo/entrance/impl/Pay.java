/*
 * Fronts purchases: pay, subscription, order query, consume and SKU-detail lookup. Each method
 * passes its arguments to ETest, rejects a null activity or entity with only a log line, and
 * otherwise delegates to the PayTemplate singleton fetched with getInstance() on every call. pay
 * and subscription also drop fast repeats reported by SafetyHelp, each under its own key. They
 * then post the purchase to the UI thread and report the checkout to EApm.Api. query also reports
 * to EApm but runs synchronously, while consume and querySkuDetails only delegate.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.help.SafetyHelp;
import com.dalvevo.template.pay.PayTemplate;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSubsEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * Pay io binding
 */
public class Pay {
    private static final String TAG = "Pay";

    /**
     * 支付
     *
     * @param activity        界面
     * @param esdkPayEntity 支付数据
     */
    public void pay(Activity activity, EsdkPayEntity esdkPayEntity) {
        LogUtil.i(TAG, "pay: Called!");
        // ETest sees the entity before validation, so rejected payments still reach it.
        ETest.pay(activity, esdkPayEntity);
        if (activity == null) {
            LogUtil.e(TAG, "pay: activity is null");
        } else if (esdkPayEntity == null) {
            LogUtil.e(TAG, "pay: EsdkPayEntity is null");
        } else {
            // Checked only after both arguments pass, under the key "pay", distinct from
            // "subscription". A reported fast repeat returns before the purchase is posted or
            // reported to EApm.
            if (SafetyHelp.isFastDoubleClick("pay")){
                LogUtil.e(TAG, "pay: click too fast");
                return;
            }
            // The purchase flow starts on the UI thread, since runOnUiThread queues it when called
            // from another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayTemplate.getInstance().pay(activity, esdkPayEntity);
                }
            });
            // Reported from the calling thread, so with a queued runnable the checkout report may
            // precede the purchase flow.
            EApm.Api.payCheckout(activity, esdkPayEntity);
        }
    }

    /**
     * 订阅服务
     *
     * @param activity            界面
     * @param esdkSubsEntity subscription data
     */
    public void subscription(Activity activity, EsdkSubsEntity esdkSubsEntity) {
        LogUtil.i(TAG, "subscription: Called!");
        ETest.subscription(activity, esdkSubsEntity);
        if (activity == null) {
            LogUtil.e(TAG, "subscription: activity is null");
        } else if (esdkSubsEntity == null) {
            LogUtil.e(TAG, "subscription: EsdkSubsEntity is null");
        } else {
            // Same guard as pay, but under its own "subscription" key.
            if (SafetyHelp.isFastDoubleClick("subscription")){
                LogUtil.e(TAG, "subscription: click too fast");
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayTemplate.getInstance().subscription(activity, esdkSubsEntity);
                }
            });
            // Reported only for subscriptions that passed the null checks and the fast-click
            // guard.
            EApm.Api.subsCheckout(activity, esdkSubsEntity);
        }
    }

    /**
     * 查询订单
     *
     * @param activity         界面
     * @param esdkQueryEntity 查询实体
     */
    public void query(Activity activity,EsdkQueryEntity esdkQueryEntity) {
        LogUtil.i(TAG, "query: Called!");
        ETest.payQuery(activity, esdkQueryEntity);
        if (activity == null) {
            LogUtil.e(TAG, "query: activity is null");
        } else if (esdkQueryEntity == null) {
            LogUtil.e(TAG, "query: esdkQueryEntity is null");
        } else {
            // Unlike pay, the query runs on the caller's thread and is not throttled.
            PayTemplate.getInstance().query(activity,esdkQueryEntity);
            EApm.Api.query(activity, esdkQueryEntity);
        }
    }

    /**
     * 消耗
     *
     * @param activity           界面
     * @param esdkConsumeEntity 消耗实体
     */
    public void consume(Activity activity,EsdkConsumeEntity esdkConsumeEntity) {
        LogUtil.i(TAG, "consume: Called!");
        ETest.payConsume(activity, esdkConsumeEntity);
        if (activity == null) {
            LogUtil.e(TAG, "consume: activity is null");
        } else if (esdkConsumeEntity == null) {
            LogUtil.e(TAG, "consume: esdkConsumeEntity is null");
        } else {
            // No fast-click guard and no EApm report; the consume is delegated directly on the
            // caller's thread.
            PayTemplate.getInstance().consume(activity,esdkConsumeEntity);
        }
    }

    /**
     * @param activity           界面
     * @param esdkQuerySkuDetailEntity 商品实体
     */
    public void querySkuDetails(Activity activity,EsdkQuerySkuDetailEntity esdkQuerySkuDetailEntity) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        ETest.querySkuDetails(activity, esdkQuerySkuDetailEntity);
        if (activity == null) {
            LogUtil.e(TAG, "querySkuDetails: activity is null");
        } else if (esdkQuerySkuDetailEntity == null) {
            LogUtil.e(TAG, "querySkuDetailEntity: esdkConsumeEntity is null");
        } else {
            // Delegated synchronously once both arguments are non-null.
            PayTemplate.getInstance().querySkuDetails(activity, esdkQuerySkuDetailEntity);
        }
    }
}
