/*
 * Adapts the IPay contract to TwEntrance. init forwards the activity to TwEntrance.intiPay, and
 * pay hands the activity, order entity and callback unchanged to TwEntrance.pay, which answers
 * through that callback. subscription only writes a log line and does not call the callback.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwPay implements IPay {
    private String TAG = "TwPay";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG,"init: Called!");
        TwEntrance.intiPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG,"pay: Called!");
        TwEntrance.pay(activity, entity, callBack);
    }

    @Override
    public void subscription(final Activity activity, PayEntity entity, final PayCallBack callBack) {
        LogUtil.i(TAG,"subscription: Called!");
    }
}
