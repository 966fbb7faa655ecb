/*
 * IPay for the Jp channel: pay logs the call and passes activity, entity and callback unchanged to
 * JpEntrance.pay, leaving any callback result to that call, while init and subscription only log.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

/**
 * Jp's pay
 */
public class JpPay implements IPay {
    private final static String TAG = JpPay.class.getSimpleName();
    private static final String ERROR = "Target class 'JpPay' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        // init does no setup here and reports the channel as unsupported.
        LogUtil.e(TAG, "init: " + ERROR);
    }

    @Override
    public void pay(final Activity activity, final PayEntity param, final PayCallBack callback) {
        LogUtil.i(TAG, "pay: Called!");
        JpEntrance.pay(activity, param, callback);
    }

    @Override
    public void subscription(Activity activity, PayEntity param, PayCallBack callback) {
        // Logs only; the callback is never invoked for subscriptions.
        LogUtil.i(TAG, "subscription: Called!");
    }
}
