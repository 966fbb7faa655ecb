/*
 * Adapts IPay to KrEntrance by forwarding each call with its arguments unchanged: init goes to
 * initPay, pay to pay and subscription to subscription. KrEntrance therefore reports the outcome
 * of both payment kinds through the given callback. Each method logs its own name before it
 * forwards the call.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class KrPay implements IPay {
    private String TAG = "KrPay";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG,"init: Called!");
        KrEntrance.initPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG,"pay: Called!");
        KrEntrance.pay(activity, entity, callBack);
    }

    @Override
    public void subscription(final Activity activity, PayEntity entity, final PayCallBack callBack) {
        LogUtil.i(TAG,"subscription: Called!");
        KrEntrance.subscription(activity, entity, callBack);
    }
}
