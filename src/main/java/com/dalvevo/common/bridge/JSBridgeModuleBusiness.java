/*
 * Registers handlers under the module name "BusinessModule" on a given bridge. They cover device
 * and advertising identifiers, saved login and role info, app configuration, a small key-value
 * store, event tracking, sharing, and action support checks. Most handlers answer by setting a
 * sync return wrapped by serializeResponseData, so their values reach JS only through the prompt
 * path. hybridVersionAction, shareAction and checkActionIsSupportAction answer through the message
 * callback instead, which is set on the postMessage path. Handlers that find no data return
 * without setting anything, so a prompt call then receives an empty string.
 */
package com.dalvevo.common.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.core.helper.AccountHelper;
import com.dalvevo.common.share.ShareByHybridApi;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.common.track.EventEntity;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.OaidProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 桥接native
 *
 */
public class JSBridgeModuleBusiness
{
    /**
     * Preferences file shared by saveDataAction, removeDataAction and getDataAction, so all three
     * work on the same keys.
     */
    private static final String FILE_NAME = "esdk.db";
    /**
     * 桥接
     *
     * @param bridge 桥
     */
    public static void bridge(final JSBridgeHelper bridge)
    {

        // 跳转登录：native侧为空实现
        bridge.registerModule("BusinessModule", "loginAction", new JSBridgeHelper.Handler()
        {
            // Registered so that support checks for this action succeed although nothing happens;
            // no return is set, so a synchronous call receives an empty string.
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
            }
        });
        // 跳转登出：native侧为空实现
        bridge.registerModule("BusinessModule", "logoutAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
            }
        });
        //3。 获取deviceId
        bridge.registerModule("BusinessModule", "getUUIDAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // The identifiers come from separate sources; imid, adjAdId and tdAdId are turned
                // into "" when null or empty, while eid and oaid are used as returned.
                String eids = DeviceUtil.getUUID();
                String imid = OaidProxy.getImid(bridge.mActivity);
                String oaid = OaidProxy.getOaid(bridge.mActivity);
                String adjAdId = EventTrack.getTrackId(bridge.mActivity);
                String tdAdId = PluginAnalytics.getInstance().getAdid();
                imid = TextUtils.isEmpty(imid) ? "" : imid;
                adjAdId = TextUtils.isEmpty(adjAdId) ? "" : adjAdId;
                tdAdId = TextUtils.isEmpty(tdAdId) ? "" : tdAdId;

                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("eid", eids);
                dataMap.put("imid", imid);
                dataMap.put("oaid", oaid);
                dataMap.put("adjAdId", adjAdId);
                dataMap.put("tdAdId", tdAdId);
                // Reply shape: {code:"0", message:"success", data:{eid, imid, oaid, adjAdId,
                // tdAdId}}.
                callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
            }
        });

        bridge.registerModule("BusinessModule", "getLoginInfoAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // A null map means no login info is stored; then no return is set and a prompt
                // call receives "".
                Map<String, Object> dataMap = AccountHelper.getDataBaseInfo(bridge.mActivity, AccountHelper.LOGIN_INFO);

                if (dataMap == null)
                {
                    return;
                }

                callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
            }
        });

        // 获取游戏信息
        bridge.registerModule("BusinessModule", "getGameInfoAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // Values are read from package info, resources and config, and a missing one stays
                // null in the map.
                String appVersion = PackageUtil.getVersionName(bridge.mActivity);
                String packName = PackageUtil.getPackageName(bridge.mActivity);
                String appName = ResourceUtil.getStringByName(bridge.mActivity, "app_name");
                String appId = ConfigUtil.getGameCode(bridge.mActivity);
                String parentAppId = ConfigUtil.getParentGameCode(bridge.mActivity);
                String sdkLanguage = ConfigUtil.getSdkLanguage(bridge.mActivity);
                String region = ConfigUtil.getRegion(bridge.mActivity);
                String advertiser = ConfigUtil.getAdvertiser(bridge.mActivity);
                String referrer = ConfigUtil.getReferrer(bridge.mActivity);
                String partner = ConfigUtil.getPartner(bridge.mActivity);
                String appPlatform = ConfigUtil.getAppPlatform(bridge.mActivity);
                String platform = ConfigUtil.getPlatform(bridge.mActivity);


                // Keys sent to JS differ from the local names; for example appId becomes gameCode,
                // parentAppId becomes parentGameCode, and appPlatform becomes partnerPlatform.
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("gameVersion", appVersion);
                dataMap.put("packageName", packName);
                dataMap.put("gameName", appName);
                dataMap.put("gameCode", appId);
                dataMap.put("parentGameCode", parentAppId);
                dataMap.put("language", sdkLanguage);
                dataMap.put("region", region);
                dataMap.put("advertiser", advertiser);
                dataMap.put("referrer", referrer);
                dataMap.put("partner", partner);
                dataMap.put("partnerPlatform", appPlatform);
                dataMap.put("efunPlatform", platform);
                callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
            }
        });

        // 获取RoleInfo
        bridge.registerModule("BusinessModule", "getRoleInfoAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // Same pattern as getLoginInfoAction but with the stored role info.
                Map<String, Object> dataMap = AccountHelper.getDataBaseInfo(bridge.mActivity, AccountHelper.ROLE_INFO);

                if (dataMap == null)
                {
                    return;
                }

                callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
            }
        });
        // 拓展能力——存储数据
        bridge.registerModule("BusinessModule", "saveDataAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // An empty key or a null value skips the write, but an empty-string value is
                // saved.
                String key = (String) callbackData.getParams().get("key");
                String value = (String) callbackData.getParams().get("value");
                if (!TextUtils.isEmpty(key) && value != null)
                {
                    SPUtil.putString(bridge.mActivity, FILE_NAME, key, value);

                }
            }
        });
        // 拓展能力——删除数据
        bridge.registerModule("BusinessModule", "removeDataAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                String key = (String) callbackData.getParams().get("key");
                if (!TextUtils.isEmpty(key))
                {
                    // Removal writes null under the key through SPUtil.putString.
                    SPUtil.putString(bridge.mActivity, FILE_NAME, key, null);
                }
            }
        });

        // 拓展能力——获取数据
        bridge.registerModule("BusinessModule", "getDataAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                String key = (String) callbackData.getParams().get("key");
                if (!TextUtils.isEmpty(key))
                {
                    // Example: after saving "v" under "k", the reply data is {"k":"v"}; for a
                    // missing key or an empty key name, nothing is set.
                    String value = SPUtil.getString(bridge.mActivity, FILE_NAME, key);
                    if (value != null)
                    {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put(key, value);
                        callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
                    }
                }
            }
        });
        // 拓展能力——埋点事件收集
        bridge.registerModule("BusinessModule", "trackEventAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                Map<String, Object>params=callbackData.getParams();
                // Requires eventName, while info is an optional map of string parameters.
                Object eventNameObj=params.get("eventName");
                Object parmaObj=params.get("info");
                if (eventNameObj==null){
                    return;
                }


                // User ID, server and role details come from saved account info and are added only
                // when that info exists.
                EventEntity.Builder builder = new EventEntity.Builder((String) eventNameObj);
                /**  用户信息 */
                Map<String,Object> loginMap=AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.LOGIN_INFO);

                if (loginMap!=null){
                    builder.setUserId((String) loginMap.get("userId"));
                }

                /**  服务器信息 */
                Map<String,Object> roleMap=AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.ROLE_INFO);
                if (roleMap !=null ) {
                    builder.setServerInfo((String) roleMap.get("serverCode"), (String) roleMap.get("serverName"));
                    builder.setRoleInfo(  (String) roleMap.get("roleId"), (String) roleMap.get("roleName"),(String)roleMap.get("roleLevel"));
                }
                if (parmaObj!=null){
                    // Each info entry is copied into a Bundle as a string parameter of the event.
                    Map<String, String> map = (Map<String, String>) parmaObj;
                    Bundle data = new Bundle();
                    Set set=map.keySet();
                    for (Iterator iterator = set.iterator(); iterator.hasNext();){
                        String key = (String) iterator.next();
                        data.putString(key,map.get(key));
                    }
                    builder.setParams(data);
                }

                // The event is sent to every track channel and not to a single one.
                builder.setTrackChannel(EventEntity.TRACK_CHANNEL_ALL);
                EventTrack.track(bridge.mActivity, builder.build());
            }
        });

        // 拓展能力——获取内嵌规则版本号
        bridge.registerModule("BusinessModule", "hybridVersionAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("hybridVersion", JSBridgeHelper.JS_BRIDGE_VERSION);
                // Replies through getCallback instead of a sync return, so it is meant for the
                // postMessage path.
                callbackData.getCallback().execute(bridge.serializeResponseData(dataMap, null, null));
            }
        });

        // 拓展能力——调用分享
        bridge.registerModule("BusinessModule", "shareAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(final JSBridgeMessageBean messageBean)
            {
                // The JS params go straight to the share call; the listener forwards body, code
                // and message, and null code or message become "0" and "success".
                Map<String,Object> params=messageBean.getParams();
                ShareByHybridApi.executeShare(bridge.mActivity, params, new ShareByHybridApi.ShareByHyListener()
                {
                    @Override
                    public void callBackToJs(Map<String, Object> body, String code, String msg)
                    {
                        messageBean.getCallback().execute(bridge.serializeResponseData(body, code, msg));
                    }

                });
            }
        });
        // 拓展能力——获取设备信息
        bridge.registerModule("BusinessModule", "getDeviceInfoAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // advertisingId here comes from DeviceUtil.getADID, which is a different source
                // from the tdAdId in getUUIDAction.
                String eids = DeviceUtil.getUUID();
                String tdAdId = DeviceUtil.getADID();
                String adjAdId = EventTrack.getTrackId(bridge.mActivity);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("eid", eids);
                dataMap.put("advertisingId", tdAdId);
                dataMap.put("adjAdId", adjAdId);
                callbackData.setSyncReturn(bridge.serializeResponseData(dataMap, null, null));
            }
        });

        // 拓展能力——检测module下action是否存在
        bridge.registerModule("BusinessModule", "checkActionIsSupportAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                // Performs the same lookup as isModuleAndActionExist but reports it as code "404"
                // and "fail" or "0" and "success" with empty data; without a callback, no reply is
                // sent.
                JSBridgeHelper.Callback callback = callbackData.getCallback();
                Map<String, Object> params = callbackData.getParams();
                String moduleName = (String) params.get("moduleName");
                String actionName = (String) params.get("actionName");
                Map<String, Map<String, JSBridgeHelper.Handler>> handlerMap = bridge.getHandlerMap();
                String code = "404";
                String message = "fail";
                if (handlerMap.containsKey(moduleName))
                {
                    Map<String, JSBridgeHelper.Handler> actionMap = handlerMap.get(moduleName);
                    if (actionMap != null)
                    {
                        if (actionMap.containsKey(actionName))
                        {
                            code = "0";
                            message = "success";
                        }
                    }
                }
                if (callback != null)
                {
                    callback.execute(bridge.serializeResponseData(new HashMap<String, Object>(), code, message));
                }
            }
        });

        // 拓展能力——上报purchase.finish埋点事件
        bridge.registerModule("BusinessModule", "uploadTrackAfterPurFinishAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean callbackData)
            {
                Map<String, Object> params = callbackData.getParams();
                // The amount is read from the "value" param, and an empty string is passed as the
                // first tracking argument.
                String amount = (String) params.get("value");
                String currency = (String) params.get("currency");
                EsdkEventTrack.webPurchase(bridge.mActivity,"",amount,currency);
            }
        });
    }
}
