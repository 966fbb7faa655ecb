/*
 * Fallback IPay that performs no payment: every method logs that it ran, init and pay also log an
 * error, and pay reports that error text to the callback as a failure.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

/**
 * default pay
 * Avoid exception caused by not implementing 'IPay'
 */
public class DefaultPay implements IPay {
    private final static String TAG = DefaultPay.class.getSimpleName();
    private static final String ERROR = "Target class implements 'IPay' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.e(TAG, "init: " + ERROR);
    }

    @Override
    public void pay(final Activity activity, final PayEntity param, final PayCallBack callback) {
        LogUtil.i(TAG, "pay: Called!");
        LogUtil.e(TAG, "pay: " + ERROR);
        // A null callback is allowed; the failure is then only logged.
        if (callback != null) {
            callback.onFail(ERROR);
        }
    }

    @Override
    public void subscription(Activity activity, PayEntity param, PayCallBack callback) {
        // Unlike pay, this only logs and never calls the callback, so it receives neither success
        // nor failure.
        LogUtil.i(TAG, "subscription: Called!");
    }
}
