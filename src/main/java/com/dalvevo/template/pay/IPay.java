/*
 * Payment backend contract in which pay and subscription each take an Activity and a PayEntity and
 * report through a PayCallBack.
 */
package com.dalvevo.template.pay;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;

public interface IPay {

    void init(Activity activity);

    void pay(Activity activity, PayEntity entity, PayCallBack payCallback);

    void subscription(Activity activity, PayEntity entity, PayCallBack payCallback);

}
