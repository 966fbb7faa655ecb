/*
 * Builds an Efun payment from the game's ZenvovoPayParams and ZenvovoRoleInfo, then posts efunPay
 * to the UI thread. Failures are routed to BaseZenvovoGameSdkProxy and successes to the game's
 * callback. The pay type comes from ZenvovoActivityStubImpl's config and the user id from
 * ZenvovoCustomManagerImpl, so both must be filled before pay is called. The params of the latest
 * call are kept for GetPayParams.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;

/**
 * Turns a game payment request into an EfunSDK.efunPay call and reports the outcome to the game's
 * IZenvovoPayCallBack.
 */
public class ZenvovoChargerImpl implements IZenvovoChargerManager {

    private String TAG = this.getClass().getSimpleName();
    private static ZenvovoChargerImpl instance = null;

    /**
     * Sends a "finish_purchase" tracking event to every tracking channel, with price and currency
     * in the extra bundle. Any exception while building or sending the event is logged and does
     * not propagate.
     */
    private void finishPurchase(Activity act, String roleId, String roleName, String roleLevel, String serverno, String serverName, String price,String currency){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("price", price);
            bundle.putString("currency", currency);
            EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder("finish_purchase")
                    .setTrackingChannel(EfunTrackingEventEntity.TRACK_CHANNEL_ALL)
                    .setUserId(ZenvovoCustomManagerImpl.getInstance().userId)
                    .setRoleInfo(roleId,roleName,roleLevel)
                    .setServerInfo(serverno,serverName)
                    .setExtraData(bundle)
                    .build();
            EfunSDK.getInstance().efunTrackEvent(act, trackingEventEntity);

        }catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }


    /**
     * Lazily creates the shared instance, using a second null check under the lock.
     */
    public static ZenvovoChargerImpl getInstance(){
        if(instance == null){
            synchronized (ZenvovoChargerImpl.class ){
                if (instance == null) {
                    instance = new ZenvovoChargerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public ZenvovoPayParams GetPayParams(){
        // Returns the params of the most recent pay call, or null before the first one.
        return this.payParams;
    }
    private ZenvovoPayParams payParams;
    @Override
    public void pay(final Activity act, final ZenvovoPayParams params,final IZenvovoPayCallBack payCall) {
        //初始化参数
        payParams = params;

        String orderString = params.getmBundle().getString("ORDER_STRING");
        // Bundle.getFloat yields 0.0 when MONEY is missing. The value is sent as String.valueOf,
        // so 6 becomes "6.0".
        final Float fprice = params.getmBundle().getFloat("MONEY");
        final ZenvovoRoleInfo roleInfo =params.getmRoleInfo();
        int payment = params.getmPayType();
        final String ext = params.getmBundle().getString("ext_data");
        Log.d(TAG,"支付ext："+ext);
        final Bundle extras = new Bundle();
        roleInfo.getGameGoldBalance();
        roleInfo.getVipLevel();
        roleInfo.getRoleLevel();
        roleInfo.getGameUnionName();
        final String goodsId = params.getmBundle().getString("PAY_ITEM_STRING");
        final String goodsName = params.getmBundle().getString("PAY_ITEM_NAME");

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The configured string must exactly match an EfunPayType constant name. valueOf
                // throws on null or on any other name, and here it would throw on the UI thread.
                EfunPayEntity payEntity = new EfunPayEntity(EfunPayType.valueOf(ZenvovoActivityStubImpl.getInstance().efunPayType),
                        ZenvovoCustomManagerImpl.getInstance().userId,
                        roleInfo.getServerId(),
                        roleInfo.getRoleId(),
                        roleInfo.getRoleName(),
                        roleInfo.getRoleLevel(),
                        ext,goodsId,goodsName,
                        String.valueOf(fprice),new EfunPayCallBack() {
                    @Override
                    public void onPayFailure(Bundle bundle) {
                        // The SDK's bundle is ignored and the game only gets the fixed message
                        // "onPayFailure".
                        BaseZenvovoGameSdkProxy.getInstance().BasePayFailure(act,"onPayFailure",payCall);
                    }

                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        // The result is taken from the original request's order id, extras and
                        // ORDER_STRING, not from the SDK's bundle.
                        String orderId = params.getmOrderId();
                        String extrasParams = params.getmExtrasParams();
                        String successOrderString = params.getmBundle().getString("ORDER_STRING");
                        payCall.onSuccess(orderId, successOrderString, extrasParams);
                    }
                });
                EfunSDK.getInstance().efunPay(act, payEntity);
            }
        });


    }

    @Override
    public void pay(Context ctx, final ZenvovoPayParams params) {
    }

}
