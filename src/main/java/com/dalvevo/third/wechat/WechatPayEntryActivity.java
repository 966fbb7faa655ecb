/*
 * Receives WeChat payment results through the SDK and reports them to the pay callback held by
 * WechatApi. It is set up like the share and login entry activity: onCreate creates the API handle
 * from the resource key and dispatches the launching intent, and onNewIntent dispatches later
 * ones. onResp acts only on pay responses, then closes the activity.
 */
package com.dalvevo.third.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Compared against resp.errCode; zero is the SDK's success code.
     */
    private static final int SUCCESS = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this,
                ResourceUtil.getStringByName(this, "e_config_wechat_key"));
        try {
            boolean isValid = api.handleIntent(getIntent(), this);
            Log.d(TAG, "isValid:" + isValid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d(TAG, "BaseReq.getType = " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatCallback.PayCallback payCallback = WechatApi.getPayCallback();
            // With no registered callback the result is dropped, but the activity still finishes.
            if (payCallback != null) {
                if (resp.errCode == SUCCESS) {
                    payCallback.onSuccess();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    // Unlike sharing, a cancelled payment goes through onFail with its own code,
                    // E_WECHAT_PAY_CANCEL, since PayCallback has no cancel method.
                    payCallback.onFail(WechatApi.E_WECHAT_PAY_CANCEL, "用户取消支付");
                } else {
                    payCallback.onFail(WechatApi.E_WECHAT_PAY_FAIL, "支付失败");
                }
            }
        }

        finish();
    }
}
