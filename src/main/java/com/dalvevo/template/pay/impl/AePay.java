/*
 * Adapts the IPay contract to AeEntrance. init forwards the activity to AeEntrance.intiPay, and
 * pay hands the activity, order entity and callback unchanged to AeEntrance.pay, which answers
 * through that callback. subscription only writes a log line and does not call the callback.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class AePay implements IPay {
    private String TAG = "AePay";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG,"init: Called!");
        AeEntrance.intiPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG,"pay: Called!");
        AeEntrance.pay(activity, entity, callBack);
    }

    @Override
    public void subscription(final Activity activity, PayEntity entity, final PayCallBack callBack) {
        LogUtil.i(TAG,"subscription: Called!");
    }
}
