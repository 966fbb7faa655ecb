/*
 * Runs a Samsung purchase on top of BaseSamsung, which supplies startPurchase. This class supplies
 * the PayEntity, read lazily from the Intent, along with the success and failure outcomes and the
 * top-up dialog. pay keeps the caller's callback in a static field and starts the activity. A
 * failure either goes straight to the callback or, when a popup is asked for, through failDialog.
 * failDialog shows an OK dialog on the UI thread and reports onFail once a button is pressed.
 */
package com.dalvevo.gl.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.pay.BaseSamsung;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.dialog.EsdkAlertDialog;
import com.dalvevo.util.dialog.EsdkDialog;

import java.io.Serializable;

/**
 * @descr: 三星支付处理界面
 */
public class SamsungActivity extends BaseSamsung {
    private static final String TAG = "SamsungActivity" ;
    /**
     * Static so pay can set it before the activity exists. Each pay call replaces it, and every
     * use checks for null.
     */
    private static PayCallBack mPayCallBack ;
    private PayEntity mPayEntity ;

    private void failDialog (String message) {
        LogUtil.i(TAG , "failDialog: " + message);
        // A dialog cannot be shown on a finishing or destroyed activity, so the method returns
        // here without a dialog and reports the failure at once.
        if (isFinishing() || this.isDestroyed()) {
            LogUtil.w(TAG , "failDialog: SamsungActivity is finish");
            if (mPayCallBack != null) {
                mPayCallBack.onFail(message);
            }
            return ;
        }

        // A message of "USER_CANCELED", or an empty or null message, skips the dialog: the
        // callback gets onFail and the activity finishes at once.
        if ("USER_CANCELED".equals(message) || TextUtils.isEmpty(message)) {// 用户取消支付不显示弹窗
            if (mPayCallBack != null) {
                mPayCallBack.onFail(message);
            }
            finish();
            return;
        }
        // The dialog is built and shown through runOnUiThread, so failDialog may be called from a
        // non-UI thread. If DialogUtil returns null, nothing is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The button label comes from the gl_btn_ok string. Both dialog buttons report the
                // same message through onFail and then finish the activity.
                String ok = GlHelper.getString(SamsungActivity.this,"gl_btn_ok");
                EsdkAlertDialog alertDialog = DialogUtil.getAlertDialog(SamsungActivity.this,message,ok, new EsdkDialog.AlertDialogListener(){

                    @Override
                    public void onNegative() {
                        if (mPayCallBack != null) {
                            mPayCallBack.onFail(message);
                        }
                        finish();
                    }

                    @Override
                    public void onPositive() {
                        if (mPayCallBack != null) {
                            mPayCallBack.onFail(message);
                        }
                        finish();
                    }
                }) ;
                if (alertDialog != null) {
                    alertDialog.show() ;
                }
            }
        });
    }

    public static void pay(Activity activity , PayEntity payEntity , PayCallBack callBack) {
        mPayCallBack = callBack ;
        Intent intent = new Intent(activity , SamsungActivity.class) ;
        intent.putExtra(PayEntity.FLAG , payEntity) ;
        activity.startActivity(intent);
    }

    @Override
    protected PayEntity getPayEntity() {
        if (mPayEntity == null) {
            Intent intent = getIntent();
            Serializable serializable = intent.getSerializableExtra(PayEntity.FLAG);
            if (serializable instanceof PayEntity) {
                mPayEntity = (PayEntity) serializable;
            }
        }
        return mPayEntity ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG , "onCreate: Called!");
        startPurchase();
    }

    /**
     * isShowPoPup picks the path. When it is true, the failure goes through failDialog's checks
     * and dialog. When it is false, onFail is reported and the activity finishes with no dialog.
     */
    @Override
    protected void payFail(String message, boolean isShowPoPup) {
        LogUtil.i(TAG , "payFail: Called!");
        LogUtil.i(TAG , "payFail: " + message);

        if (isShowPoPup) {
            failDialog(message);
        } else {
            if (mPayCallBack != null) {
                mPayCallBack.onFail(message);
            }
            finish() ;
        }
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
    protected void onTopUp(String message) {
        // mPayEntity holds a value only after getPayEntity has run. Both dialog outcomes finish
        // the activity without notifying the pay callback.
        TopUpHelper.showTopUpDialog(this, mPayEntity, new TopUpHelper.CallBack() {
            @Override
            public void onClosed() {
                SamsungActivity.this.finish() ;
            }

            @Override
            public void onFinished() {
                SamsungActivity.this.finish() ;
            }
        });
    }
}
