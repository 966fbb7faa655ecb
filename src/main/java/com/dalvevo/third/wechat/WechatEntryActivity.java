/*
 * Receives share and login responses from the WeChat SDK and forwards them to the callbacks that
 * WechatApi hands out. onCreate builds the API handle from the app key, looked up by resource
 * name, and passes it the launching intent. onNewIntent passes later intents through the same
 * handle, so onCreate must have run first. The SDK then calls onResp, which turns the error code
 * into a message, picks the share or login callback by response type, and closes the activity.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this,
                ResourceUtil.getStringByName(this, "e_config_wechat_key"));
        try{
            // Exceptions here are only printed, so if no response gets dispatched, onResp never
            // runs and the activity stays open.
            boolean isValid=  api.handleIntent(getIntent(), this);
            Log.d(TAG, "isValid:" + isValid);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, not the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d(TAG, "BaseReq.getType = " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "baseresp.getType = " + resp.getType());
        // result stays empty for error codes not listed below, so such failures reach onFail with
        // an empty description.
        String result = "";
        boolean isSuccess = false;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                isSuccess = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                break;
            default:
                break;
        }

        // Only share and auth responses reach a callback, and other types just finish. A cancelled
        // share calls onCanceled, while a cancelled login falls into onFail with the cancel
        // message.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.d(TAG, "微信分享:" + result);
            WechatCallback.ShareCallback shareCallback = WechatApi.getShareCallback();
            if (isSuccess) {
                if(shareCallback!=null) {shareCallback.onSuccess();}
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                if(shareCallback!=null) {shareCallback.onCanceled();}
            } else {
                if(shareCallback!=null) {shareCallback.onFail(WechatApi.E_WECHAT_SHARE_FAIL, result);}
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.d(TAG, "微信登陆:" + result);
            WechatCallback.LoginCallback loginCallback = WechatApi.getLoginCallback();
            if (isSuccess) {
                // A successful auth response is cast to SendAuth.Resp, and its code, lang and
                // country become the WechatUser passed on.
                if(loginCallback!=null) {loginCallback.onSuccess(new WechatUser(((SendAuth.Resp) resp).code, ((SendAuth.Resp) resp).lang, ((SendAuth.Resp) resp).country));}
            } else {
                if(loginCallback!=null) {loginCallback.onFail(WechatApi.E_WECHAT_LOGIN_FAIL, result);}
            }
        }

        // finish runs for every response, whether or not a callback was registered.
        finish();
    }
}
