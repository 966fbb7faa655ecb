/*
 * Async wrappers over PayModel and EfeActivityModel requests. Each public method starts a request
 * with a fixed tag number. Its ModelCallback acts only when the reply carries that same tag. On
 * code 1000 it parses the data string with GsonUtil into a result bean and passes it to onSuccess.
 * Any other code passes the raw data string to onFailed. Channel menus, gift recommendations and
 * points info each have their own callback interface, and replies with a non-matching tag get no
 * callback at all.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.GiftRecommendResult;
import com.dalvevo.common.pay.bean.PointsResult;
import com.dalvevo.core.model.EfeActivityModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PurchaseHelper {
    private static final String TAG = PurchaseHelper.class.getSimpleName();

    /**
     * Receives either the parsed channel menu result or the raw error text from getChannelMenus.
     */
    public interface Callback {
        void onSuccess(ChannelMenusResult result);

        void onFailed(String error);
    }

    /**
     * Convenience overload that supplies an empty extra-parameter map and delegates to the full
     * version.
     */
    public static void getChannelMenus(Context context, String pkgCode, String zoneId,
                                       String actorId, String actorLevel, String torId,
                                       String torName, String serviceType,
                                       String extra, String cpUserId, final com.dalvevo.common.pay.PurchaseHelper.Callback callback) {
        getChannelMenus(context, pkgCode, zoneId,
                actorId, actorLevel, torId,
                torName, serviceType,
                extra, cpUserId, new HashMap<String, String>(), callback);
    }

    public static void getChannelMenus(Context context, String pkgCode, String zoneId,
                                       String actorId, String actorLevel, String torId,
                                       String torName, String serviceType,
                                       String extra, String cpUserId, Map<String, String> map, final com.dalvevo.common.pay.PurchaseHelper.Callback callback) {
        // Tag 224 is both sent with the request and checked in the reply. Changing one without the
        // other silently suppresses every callback.
        PayModel.getChannelMenus(context, 224, pkgCode, zoneId, actorId, actorLevel, torId, torName, serviceType, extra, cpUserId, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == 224) {
                    // Any code other than 1000 hands the unparsed data string to onFailed as the
                    // error text.
                    if (code == 1000) {
                        callback.onSuccess(GsonUtil.fromJson(data, ChannelMenusResult.class));
                    } else {
                        callback.onFailed(data);
                    }
                }
            }
        });
    }

    public interface GiftRecommendCallback {
        void onSuccess(GiftRecommendResult giftRecommendResult);

        void onFailed(String error);

    }

    /**
     * Sends an empty extra map and uses tag 237. The raw reply is logged before the tag check, so
     * it appears in the logs even when no callback fires.
     */
    public static void getGiftRecommend(Context context, String packageCode, String version,
                                        String serverId, String actorId, String actorLevel,
                                        String actorName, String cpUserId, final GiftRecommendCallback callback) {
        PayModel.getGiftRecommend(context, 237, packageCode, version, serverId, actorId, actorLevel, actorName, cpUserId, new HashMap<String, String>(), new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "getGiftRecommend data:" + data);
                if (tag == 237) {
                    if (code == 1000) {
                        callback.onSuccess(GsonUtil.fromJson(data, GiftRecommendResult.class));
                    } else {
                        callback.onFailed(data);
                    }
                }
            }
        });
    }

    public interface PointsCallback {
        void onSuccess(PointsResult pointsResult);

        void onFailed(String error);
    }

    /**
     * Goes through EfeActivityModel rather than PayModel and uses tag 245. It follows the same
     * 1000-means-parse rule as the other wrappers.
     */
    public static void getPointsInfo(Context context,String pkgCode,String version,String serverId,String actorId,String channel,String cpUserId,final PointsCallback callback){
        EfeActivityModel.getPointsInfo(context, 245 , pkgCode, version, serverId, actorId, channel, cpUserId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "getPointsInfo data:" + data);
                if (tag == 245) {
                    if (code == 1000) {
                        callback.onSuccess(GsonUtil.fromJson(data, PointsResult.class));
                    } else {
                        callback.onFailed(data);
                    }
                }
            }
        });
    }
}
