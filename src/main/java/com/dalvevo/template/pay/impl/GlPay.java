/*
 * Adapts the IPay contract to GlEntrance. init forwards the activity to GlEntrance.intiPay, and
 * pay hands the activity, order entity and callback unchanged to GlEntrance.pay, which answers
 * through that callback. subscription only writes a log line and does not call the callback.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class GlPay implements IPay {
    private String TAG = "GlPay";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG,"init: Called!");
        GlEntrance.intiPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack){
        LogUtil.i(TAG,"pay: Called!");
        GlEntrance.pay(activity, entity, callBack);
    }

    @Override
    public void subscription(final Activity activity, PayEntity entity, final PayCallBack callBack){
        LogUtil.i(TAG,"subscription: Called!");
    }
}
