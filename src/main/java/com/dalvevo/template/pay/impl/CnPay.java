/*
 * Adapts IPay to CnEntrance for one-off payments. pay passes the activity, entity and callback
 * unchanged to CnEntrance.pay, which answers through that callback. init and subscription only
 * write a log line and call nothing in CnEntrance, so no setup step runs before pay.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class CnPay implements IPay {
    private String TAG = "CnPay";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG,"init: Called!");
    }

    @Override
    public void pay(Activity activity, PayEntity entity, final PayCallBack callBack) {
        LogUtil.i(TAG,"pay: Called!");
        CnEntrance.pay(activity, entity, callBack);
    }

    @Override
    public void subscription(final Activity activity, PayEntity entity, final PayCallBack callBack) {
        LogUtil.i(TAG,"subscription: Called!");
    }
}
