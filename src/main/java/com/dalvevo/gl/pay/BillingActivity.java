/*
 * Runs a Google purchase through BaseBilling, which supplies startPurchase and the hooks
 * overridden here. pay keeps the callback in a static field and starts the activity with the
 * PayEntity extra, which getPayEntity reads back lazily. A success reports onFinish and finishes.
 * A failure hands the message and callback to GlPayHelper's failure dialog. A top-up request shows
 * TopUpHelper's dialog and finishes when it closes.
 */
package com.dalvevo.gl.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.common.pay.BaseBilling;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.gl.pay.helper.GlPayHelper;
import com.dalvevo.util.LogUtil;

import java.io.Serializable;

/**
 * @descr: Google 支付界面
 */
public class BillingActivity extends BaseBilling {
    private static String TAG = "BillingActivity" ;
    /**
     * Static so pay can set it before the activity exists. Each pay call replaces it, and null is
     * tolerated.
     */
    private static PayCallBack mPayCallBack ;
    private PayEntity mPayEntity ;

    private void failDialog (String message) {
        GlPayHelper.failDialog(this,message,true,mPayCallBack);
    }

    @Override
    protected void onTopUp(String message) {
        // mPayEntity holds a value only after getPayEntity has run. Both dialog outcomes finish
        // the activity without notifying the pay callback.
        TopUpHelper.showTopUpDialog(this, mPayEntity, new TopUpHelper.CallBack() {
            @Override
            public void onClosed() {
                finish() ;
            }

            @Override
            public void onFinished() {
                finish() ;
            }
        });
    }

    @Override
    protected PayEntity getPayEntity() {
        // Reads the Intent extra on the first call and caches it. A missing or non-PayEntity extra
        // leaves the result null.
        if (mPayEntity == null) {
            Intent intent = getIntent();
            Serializable serializable = intent.getSerializableExtra(PayEntity.FLAG);
            if (serializable instanceof PayEntity) {
                mPayEntity = (PayEntity) serializable;
            }
        }
        return mPayEntity ;
    }

    public static void pay(Activity activity , PayEntity payEntity , PayCallBack callBack) {
        mPayCallBack = callBack ;
        Intent intent = new Intent(activity , BillingActivity.class) ;
        intent.putExtra(PayEntity.FLAG , payEntity) ;
        activity.startActivity(intent);
    }

    @Override
    protected void paySuccess() {
        LogUtil.i(TAG , "paySuccess: Called!");
        if (mPayCallBack != null) {
            mPayCallBack.onFinish() ;
        }
        finish();
    }

    @Override
    protected void payFail(String message) {
        LogUtil.i(TAG , "payFail: Called!");
        LogUtil.i(TAG , "payFail: " + message);
        failDialog(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG , "onCreate: Called!");
        // startPurchase is inherited from BaseBilling and runs after super.onCreate has set up the
        // activity.
        startPurchase();
    }
}
