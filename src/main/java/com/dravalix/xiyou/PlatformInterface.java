/*
 * Bridges the Unity game and the Zenvovo game SDK. Static methods called by the game build JSON or
 * ParamsContainer payloads from the shared roleInfo and hand them to ZenvovoGameSdkProxy or
 * ZenvovoPluginHelper; SDK callbacks answer back through MainActivity.sendU3dMessage or
 * UnityPlayer.UnitySendMessage. The constructor must run first because it stores the activity and
 * creates the roleInfo that most calls read, though the platform getters fall back to
 * MainActivity.activity. A successful login keeps the raw login JSON in ext_data, which later
 * account switching and web pay reuse. Entering the game flips isGetPayList so that later pay
 * lists prefer the plugin-reshaped version.
 */
package com.dravalix.xiyou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance only serves as the SDK's init, session and pay callback; every other member is
 * static and shares roleInfo, mainAitivity, ext_data, bIsEFunBinFone and isGetPayList, so
 * constructing a second instance replaces roleInfo with a fresh MyRoleInfo.
 */
public class PlatformInterface implements IZenvovoInitCallBack,IZenvovoSessionCallBack,IZenvovoPayCallBack {
    private static final String TAG = "unity";
    /**
     * Single role record read by every report and request. It is null until the constructor runs,
     * so a setter or request called earlier throws NullPointerException.
     */
    public static MyRoleInfo roleInfo;
    /**
     * Activity passed to every SDK call. The constructor sets it, and the three platform getters
     * fill it from MainActivity.activity when it is still null.
     */
    public static MainActivity mainAitivity;
    /**
     * Message kinds the game sends to DealMessage as plain ints. DealMessage compares them against
     * ordinal(), so inserting or reordering constants changes which int means what; for example
     * PDT_LEVEL_CHANGE is 7 and PDT_TOTAL_ENTERGAME is 6 in the current order.
     */
    public enum PLATFORM_DEAL_TYPE
    {
        PDT_NULL,							//空消息
        PDT_USERCENTER,						//平台打开用户中心消息
        PDT_WEBBBS,							//平台打开论坛消息
        PDT_WEBBACKUP,						//平台打开备用网址消息
        PDT_WEBTOTAL,						//平台发送区服角色信息消息
        PDT_TOTAL_CREATEROLE,				//数据上报，建立角色
        PDT_TOTAL_ENTERGAME,				//数据上报，进入游戏
        PDT_LEVEL_CHANGE,					//数据上报，等级改变
        PDT_GAME_ACTIVE,					//数据上报，玩家点击登录
        PDT_WEBURL,							//打开活动网页链接
        PDT_MAX								//最大值，不能超过这个值
    }
    //Efun存储
    private static String ext_data = "";
    /**
     * Cached phone-binding flag returned by GetEfunBindPhone. The callbacks of
     * EfunCheckAccountBind, EfunQueryBind and EfunBindPhone write it, so it reads false until one
     * of them has answered.
     */
    private static boolean bIsEFunBinFone = false;

    /**
     * Overwrites the shared activity and role record, dropping any role data set through the
     * static setters before this call.
     */
    public PlatformInterface(MainActivity pActivity)
    {
        Log.d(TAG,"初始化Platforminterface");
        mainAitivity = pActivity;
        roleInfo = new MyRoleInfo();
    }

    //facebook分享
    public static void EFunFBImageShare(String pImagePath){
        try{
            // decodeFile returns null when the path cannot be decoded, and that null is still
            // placed as the single element of the one-element array sent under bitmaps.
            Bitmap[] bms = new Bitmap[1];
            bms[0]= BitmapFactory.decodeFile(pImagePath);
            JSONObject obj=new JSONObject();
            obj.put("bitmaps",bms);
            // Returns at once; the result arrives in the callback. Only onSuccess tells the game,
            // sending EfunShareSuccess with stype 1, while onError just logs and onOther does
            // nothing, so the game gets no message on those paths.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"facebookLocalPicShare",obj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                    //分享成功
                    try{
                        JSONObject obj=new JSONObject();
                        obj.put("stype",1);
                        MainActivity.sendU3dMessage("EfunShareSuccess",obj);
                    }catch (Exception e){Log.e(TAG,e.toString());}

                }

                @Override
                public void onError(JSONObject s) {
                    Log.d(TAG,"facebookImageShare fail!");
                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same flow as EFunFBImageShare, but the single bitmap goes directly under bitmap with empty
     * content, description and link fields, and success reports stype 3.
     */
    public static void EFunVKImageShare(String pImagePath){
        try{
            Bitmap[] bms = new Bitmap[1];
            bms[0]= BitmapFactory.decodeFile(pImagePath);
            JSONObject obj=new JSONObject();
            obj.put("bitmap",bms[0]);
            obj.put("shareContent","");
            obj.put("shareDescription","");
            obj.put("shareLinkUrl","");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"vkLocalPicShare",obj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                    //分享成功
                    try{
                        JSONObject obj=new JSONObject();
                        obj.put("stype",3);
                        MainActivity.sendU3dMessage("EfunShareSuccess",obj);
                    }catch (Exception e){Log.e(TAG,e.toString());}

                }

                @Override
                public void onError(JSONObject s) {
                    Log.d(TAG,"facebookImageShare fail!");
                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shares a link instead of a local image; all four arguments pass through unchanged. Success
     * reports stype 1, the same code EFunFBImageShare uses, so the game cannot tell the two apart
     * from the message alone.
     */
    public static void EfunFBURLShare(final String pLinkUrl,String pPictureUrl,String pShareCaption,String pShareDescription){
        try{
            JSONObject obj=new JSONObject();
            obj.put("shareLinkUrl",pLinkUrl);
            obj.put("sharePictureUrl",pPictureUrl);
            obj.put("shareCaption",pShareCaption);
            obj.put("shareDescription",pShareDescription);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"facebookOnlineShare",obj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                    //分享成功
                    try{
                        JSONObject obj=new JSONObject();
                        obj.put("stype",1);
                        MainActivity.sendU3dMessage("EfunShareSuccess",obj);
                    }catch (Exception e){}

                }

                @Override
                public void onError(JSONObject s) {

                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes title, message and template id unchanged. Success reports stype 2, completing the set
     * of share codes 1, 2 and 3; errors and onOther send nothing.
     */
    public static void KakaoShare(String pShareTitle,String pShareMessage,String pTemplateId){
        try{
            JSONObject obj=new JSONObject();
            obj.put("title",pShareTitle);
            obj.put("message",pShareMessage);
            obj.put("templateId",pTemplateId);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"KaKaoShare",obj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                    try{
                        JSONObject obj=new JSONObject();
                        obj.put("stype",2);
                        MainActivity.sendU3dMessage("EfunShareSuccess",obj);
                    }catch (Exception e){e.printStackTrace();}

                }

                @Override
                public void onError(JSONObject s) {

                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Efun绑定游客账号
    public static void EfunAccountBind()
    {
        // The callback is bundled with its payload in a two-element Object array, payload first
        // and callback second, the same layout EfunChangeAccount, efunGameInhertitCode and
        // efunUnbindAccount use.
        IZenvovoCallBack<JSONObject> callback=new IZenvovoCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject s) {
                try {
                    // getString throws when the result has no type, which skips the
                    // EfunAccountBindCallback message and only prints the stack trace.
                    Log.d(TAG,"绑定成功："+s.getString("type"));
                    MainActivity.sendU3dMessage("EfunAccountBindCallback",s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(JSONObject s) {
                Log.e(TAG,"绑定失败："+s.toString());
            }

            @Override
            public void onOther(JSONObject s) {
            }
        };
        JSONObject obj=new JSONObject();
        try {
            // user_id comes from roleInfo.userID, which onLoginSuccess sets; a call before login
            // sends whatever that field held before.
            obj.put("role_id", roleInfo.getRoleId());
            obj.put("user_id", roleInfo.userID);
            obj.put("serverno", roleInfo.getServerId());

            Object[] pram=new Object[2];
            pram[0]=obj;
            pram[1]=callback;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunBindTourist",pram);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //Efun切换账号
    public static void EfunChangeAccount(){
        // Only onSuccess reaches the game, and it sends PlatformToGameLogout, so a completed
        // switch looks the same to the game as a logout. onError is silent and onOther only logs.
        IZenvovoCallBack<JSONObject> callback=new IZenvovoCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject s) {
                Log.d(TAG,"切换账号成功");
                MainActivity.sendU3dMessage("PlatformToGameLogout");

            }

            @Override
            public void onError(JSONObject s) {

            }

            @Override
            public void onOther(JSONObject s) {
                Log.d(TAG,"取消切换账号");
            }
        };
        try {
            JSONObject obj=new JSONObject();
            // ext_data is the raw login JSON saved by onLoginSuccess; before any login it still
            // holds its initial value.
            obj.put("login_json",ext_data);
            Object[] pram=new Object[2];
            pram[0]=obj;
            pram[1]=callback;

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunChangeAccount",pram);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Efun继承码
    public static void efunGameInhertitCode(){
        // All three callbacks are empty and the payload is an empty JSONObject, so no outcome of
        // this call reaches the game from here.
        IZenvovoCallBack<JSONObject> callback=new IZenvovoCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject s) {

            }

            @Override
            public void onError(JSONObject s) {

            }

            @Override
            public void onOther(JSONObject s) {

            }
        };
        Object[] pram=new Object[2];
        pram[0]=new JSONObject();
        pram[1]=callback;
        try {
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunGameInhertitCode",pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Efun解除账号绑定
    public static void efunUnbindAccount(){
        // On success the SDK result is tagged with msgType GTBindEmail and forwarded as
        // EfunUnBindCallback. A JSONException there is rethrown as a RuntimeException inside the
        // SDK callback instead of being printed as the other handlers do.
        IZenvovoCallBack<JSONObject> callback=new IZenvovoCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject s) {
                try {
                    s.put("msgType", "GTBindEmail");
                    MainActivity.sendU3dMessage("EfunUnBindCallback",s);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(JSONObject s) {

            }

            @Override
            public void onOther(JSONObject s) {

            }
        };
        Object[] pram=new Object[2];
        pram[0]=new JSONObject();
        pram[1]=callback;
        try {
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunUnbindAccount",pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Efun 查询账号状态(是否游客）
    public static void EfunCheckAccountBind(final JSONObject jsontoGame)
    {
        // The callback fills the caller's jsontoGame in place and sends it as EfunLoginInfo on
        // both the success and the error path. The success path sends nothing if a key it reads is
        // missing.
        IZenvovoCallBack<JSONObject> callback=new IZenvovoCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject s) {
                try {
                    s.getString("type");
                    // All three flags must be present as booleans; the value of type read above is
                    // not used.
                    boolean isBindAccount = s.getBoolean("isBindAccount");
                    boolean isBindPhone = s.getBoolean("isBindPhone");
                    boolean isBindThirdPlatform = s.getBoolean("isBindThirdPlatform");
                    Log.e(TAG,"查询绑定状态：isBindAccount="+isBindAccount+"  isBindThirdPlat="+ isBindThirdPlatform);
                    // The phone flag is cached before the type decision so GetEfunBindPhone
                    // reflects it, even though EfunLoginInfo itself carries no phone field.
                    bIsEFunBinFone = isBindPhone;
                    Log.e(TAG,"EfunCheckAccountBind:"+bIsEFunBinFone);
                    // The account counts as a guest, type mac, only when both account and
                    // third-party binding are false; either one alone gives binded. Example:
                    // isBindAccount false and isBindThirdPlatform true sends binded. isBindPhone
                    // takes no part.
                    if(isBindAccount==false && isBindThirdPlatform==false){
                        jsontoGame.put("type", "mac");
                    }else{
                        jsontoGame.put("type", "binded");
                    }
                    MainActivity.sendU3dMessage("EfunLoginInfo",jsontoGame);
                    Log.e(TAG, jsontoGame.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject s) {
                Log.e(TAG,"查询失败");
                try {
                    // optString logs an empty string when the error payload has no "type" key.
                    Log.e(TAG,"查询绑定状态："+s.optString("type"));
                    // A failed query is reported as a guest so the game still receives
                    // EfunLoginInfo with the signed login fields.
                    jsontoGame.put("type", "mac");
                    MainActivity.sendU3dMessage("EfunLoginInfo",jsontoGame);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOther(JSONObject s) {

            }
        };
        // The callback is passed as its own argument here, unlike the Object-array form in
        // EfunAccountBind. The role fields are whatever roleInfo holds when onLoginSuccess calls
        // this.
        JSONObject obj=new JSONObject();
        try {
            obj.put("role_id", roleInfo.getRoleId());
            obj.put("role_name", roleInfo.getRoleName());
            obj.put("serverno", roleInfo.getServerId());
            obj.put("roleLevel", roleInfo.getRoleLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"checkEfunBindTourist",obj,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //关闭浮标
    public static void CloseFloatIcon(){

        try {
            // Destroys the floating platform icon; onLogout calls this only when the platform name
            // contains efun.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunDestoryPlatform");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //更新服务器信息
    public static void SetAreaInfo(String pID,String pServer)
    {
        // Only stores the values; nothing is sent until a later report or request reads roleInfo.
        roleInfo.setServerId(pID);
        roleInfo.setServerName(pServer);
    }
    //更新角色信息
    public static void SetRoleInfo(String pName,String pID)
    {
        // This overload sets only id and name, leaving level, gold and times as they were.
        roleInfo.setRoleId(pID);
        roleInfo.setRoleName(pName);
    }

    /**
     * DealMessage reports these as role_gameunion_name, role_power and role_vip_level;
     * battle_value stays a long and is turned into a string only when reported.
     */
    public static void SetOtherRoleInfo(String pGameUnion,String pGameUnionId,long battle_value,String vipLvl)
    {
        roleInfo.gameUnion=pGameUnion;
        roleInfo.gameUnionID=pGameUnionId;
        roleInfo.battleValue=battle_value;
        roleInfo.setVipLevel(vipLvl);
    }
    /**
     * Numbers are stored as strings, for example level 35 becomes "35". pGameGold becomes the
     * balance that DealMessage reports under both role_gamegold_balance and role_recharge_balance.
     */
    public static void SetRoleInfo(String pName,String pID,String pProfession,int pRoleGold,int pGameGold,int pLevel,long pCreateRoleTime)
    {
        roleInfo.setRoleId(pID);
        roleInfo.setRoleName(pName);

        roleInfo.setGameGoldBalance(String.valueOf(pGameGold));
        roleInfo.setRoleLevel(String.valueOf(pLevel));
        roleInfo.profession = pProfession;
        roleInfo.createRoleTime=pCreateRoleTime;
    }

    /**
     * Sent as role_upgrade_time by the next DealMessage report; nothing is sent here.
     */
    public static void SetRoleLevelupTime(long upgrade_time)
    {
        roleInfo.upgrade_time = upgrade_time;
    }

    /**
     * Falls back to MainActivity.activity when the constructor has not run and keeps it in
     * mainAitivity for later calls. onLogout, DealMessage and OpenCustomerSystem branch on
     * substrings of this name.
     */
    public static String getPlatformName()
    {
        if(mainAitivity==null)
        {
            Log.d(TAG,"mainActivity 上下文为空");
            mainAitivity = (MainActivity) MainActivity.activity;
        }
        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity,PlatformParamsType.PlatformType);
    }
    public static int GetPlatformID()
    {
        if(mainAitivity==null)
        {
            Log.d(TAG,"mainActivity 上下文为空");
            mainAitivity = (MainActivity) MainActivity.activity;
        }
        // parseInt throws NumberFormatException when the SDK returns null or a non-numeric value,
        // and the exception propagates to the caller.
        return Integer.parseInt(ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity,PlatformParamsType.PlatformID));
    }

    /**
     * Same activity fallback as getPlatformName, reading the client id parameter instead.
     */
    public static String getClientId() {
        if(mainAitivity==null)
        {
            Log.d(TAG,"mainActivity 上下文为空");
            mainAitivity = (MainActivity) MainActivity.activity;
        }
        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.ClientId);
    }

    //SDK登陆
    public static void doSdkLogin()
    {

        // Posted to the UI thread, so this returns before login starts; the outcome comes back
        // through the session callbacks below.
        mainAitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenvovoGameSdkProxy.getInstance().Login(mainAitivity);
            }
        });

    }
    //渠道登出
    public static void GameToPlatformLogout()
    {
        // Posted to the UI thread like doSdkLogin, so it returns before the SDK logout runs.
        mainAitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenvovoGameSdkProxy.getInstance().Logout(mainAitivity);
            }
        });

    }

    //退出游戏，返回true表示未弹出渠道退出界面
    public static boolean ExitGame()
    {
        // true means the caller handles exit itself: either no SDK login happened or GetExitUI
        // returned 0. false means the SDK exit flow is showing, and its callbacks end the process.
        if(!MainActivity.bisSDKLogin)
        {
            return true;
        }
        if(ZenvovoGameSdkProxy.getInstance().GetExitUI(mainAitivity)==0)
        {
            return true;
        }
        // Both exit choices finish the activity and then kill the process, so nothing scheduled
        // after them runs.
        ZenvovoGameSdkProxy.getInstance().Exit(mainAitivity, new IZenvovoExitCallBack() {
            @Override
            public void onChannelExit() {
                mainAitivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onGameExit() {
                mainAitivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return false;
    }

    // 广播消息
    public static void DealMessage(int pType, String pMessage)
    {
        // A level message carries the new level in pMessage with # characters that are stripped
        // before storing, so "#42#" becomes "42". Every other type ignores pMessage.
        if(pType== PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()) {
            String tempLevel = pMessage.replace("#", "");
            roleInfo.setRoleLevel(tempLevel);
        }
        //上报游戏角色信息
        ParamsContainer para = new ParamsContainer();
        // Each call builds the full snapshot from roleInfo, including types that send nothing, so
        // every report reflects the latest setters. The recharge field reuses the gold balance.
        para.putString("usermark",roleInfo.userID);

        para.putString("role_id",roleInfo.getRoleId());
        para.putString("role_level",roleInfo.getRoleLevel());
        para.putString("role_name",roleInfo.getRoleName());
        para.putString("role_gameunion_name",roleInfo.gameUnion);
        para.putString("role_vip_level",roleInfo.getVipLevel());
        para.putString("serverno",roleInfo.getServerId());
        para.putString("server_name",roleInfo.getServerName());
        para.putString("role_gamegold_balance",roleInfo.getGameGoldBalance());
        para.putString("role_creat_time", String.valueOf(roleInfo.createRoleTime));
        para.putString("role_upgrade_time", String.valueOf(roleInfo.upgrade_time));
        para.putString("role_recharge_balance",roleInfo.getGameGoldBalance());

        para.putString("role_power", String.valueOf(roleInfo.battleValue));

        // Only four types report. Create role and level change map to their own data types, while
        // PDT_WEBTOTAL and PDT_TOTAL_ENTERGAME both send DATA_SERVER_ROLE_INFO. Any other int,
        // including PDT_NULL or an out-of-range value, builds the payload and drops it.
        if(pType==PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal())
        {
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_CREATE_ROLE, para);
        }
        else if(pType == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal())
        {
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_ROLE_LEVELUP, para);
        }
        else if(pType==PLATFORM_DEAL_TYPE.PDT_WEBTOTAL.ordinal())
        {
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,ZenvovoDataTypes.DATA_SERVER_ROLE_INFO,para);
        }
        else if(pType==PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal())
        {
            //进入游戏后，支付列表改用插件整理后的orderList
            isGetPayList = true;
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,ZenvovoDataTypes.DATA_SERVER_ROLE_INFO,para);
            // Message read state is fetched only when the platform name contains efun_kr;
            // getPlatformName can also fill mainAitivity here.
            if(getPlatformName().contains("efun_kr"))
            {
                EfunMessageReadState();
            }
        }


    }
    /**
     * amount is sent as its float string, so 4.99f becomes "4.99". The game order id goes into the
     * extras field; the pay onSuccess later forwards its second and third arguments to the game as
     * billNo and extrasParams.
     */
    public static void  doSdkPay( String itemId, String itemName, String itemDescription,int itemCount, float amount, String orderId, String currencyName)
    {



        ZenvovoPayParams params =new ZenvovoPayParams();
        params.setmExtrasParams(orderId);//游戏订单号
        params.setmItemAmount(String.valueOf(amount));//金额
        params.setmItemCount(itemCount);//数量
        params.setmItemDescription(itemName);//说明
        params.setmItemId(itemId);//Id
        params.setmItemName(itemName);//name
        params.setmItemType("钻石");//商品类型
        params.setmCurrency(currencyName);//币种
        params.setmOrderId(itemId);//订单号
        params.setmRoleInfo(roleInfo);
        // Returns at once. Among the pay callbacks below, only onSuccess sends anything to the
        // game.
        ZenvovoGameSdkProxy.getInstance().Pay(mainAitivity,params);
    }

    /**
     * Returns the SDK's string as is; unlike the other calls, it needs no activity.
     */
    public static  String getEveData()
    {
        return ZenvovoGameSdkProxy.getInstance().GetEveData();
    }



    /**
     * Init success takes no action here.
     */
    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailure(String arg0) {
        Log.e(TAG, "-------onInitFailure");
        // The failure text goes to MainActivity.CrashReport rather than to the game, so the game
        // gets no message about it.
        MainActivity.CrashReport(arg0);
    }


    @Override
    public void onLoginSuccess(ZenvovoSession arg0) {
        Log.d(TAG, "-------onLoginSuccess");
        try{

            // ext_data is assigned before parsing, so switch-account and web-pay calls reuse this
            // exact string even if the parsing below fails. setLoginJson receives it wrapped in a
            // one-element array.
            Object[] params=new Object[1];
            JSONObject sendJson=new JSONObject();
            ext_data = arg0.getmJson();
            sendJson.put("login_json",ext_data);
            params[0]=sendJson;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"setLoginJson",params);

            //解析登录数据
            JSONObject jsonObject = new JSONObject(ext_data);
            // Parsing needs ext_data.userId, sign and timestamp plus top-level create_time and
            // area_code. A missing key throws, is caught below and only logged, so neither
            // LoginSuccess nor EfunLoginInfo reaches the game.
            JSONObject extsData = jsonObject.getJSONObject("ext_data");
            String strUserId = extsData.getString("userId");
            String strSign = extsData.getString("sign");
            String strTime = extsData.getString("timestamp");
            
            long isCreate = jsonObject.getLong("create_time");
            String area_code = jsonObject.getString("area_code");

            // userID is stored before messaging the game, so later reports and binding calls carry
            // it.
            roleInfo.userID=strUserId;
            JSONObject data=new JSONObject();
            // sessionID is filled from the product code, and createTime carries create_time as a
            // long.
            data.put("userID",arg0.getmUserID());
            data.put("token",arg0.getmToken());
            data.put("sessionID",arg0.getmProductCode());
            data.put("createTime",isCreate);
            data.put("area_code", area_code);

            MainActivity.sendU3dMessage("LoginSuccess",data);

            // The signed user fields go to EfunCheckAccountBind, which adds type and sends them as
            // EfunLoginInfo when the query answers. The log line below can therefore print before
            // type is set.
            JSONObject jsontoGame = new JSONObject();
            jsontoGame.put("userId",strUserId);
            jsontoGame.put("sign",strSign);
            jsontoGame.put("timestamp",strTime);

            EfunCheckAccountBind(jsontoGame);
            Log.d(TAG, "EfunLoginInfo="+jsontoGame.toString());
			
			
        }catch (Exception e)
        {
            Log.e(TAG,e.toString());
        }
    }

    @Override
    public void onLoginFailed(String arg0) {
        // A failed login only logs; the game gets no message, unlike a cancel.
        Log.d(TAG, "-------onLoginFailed");
    }

    @Override
    public void onLoginCancel() {
        Log.d(TAG,"-------onLoginCancel");
        // A cancel sends an empty JSON object, so the game message always has a payload.
        MainActivity.sendU3dMessage("LoginCancel",new JSONObject());
    }

    @Override
    public void onLogout() {
        // The game is told of the logout first; the floating icon is then destroyed only when the
        // platform name contains efun.
        MainActivity.sendU3dMessage("PlatformToGameLogout");
        if(getPlatformName().contains("efun")){
           CloseFloatIcon();
        }
    }

    @Override
    public void onSwitchAccount(ZenvovoSession arg0) {
        // A switch is handled as a logout. The new session in arg0 is not read here.
        MainActivity.sendU3dMessage("PlatformToGameLogout");
    }

    @Override
    public void onSuccess(String arg0, String arg1, String arg2) {
        Log.d(TAG, "-------onSuccess");
        try{
            // arg0 is not forwarded; billNo and extrasParams carry arg1 and arg2.
            JSONObject callbackData = new JSONObject();
            callbackData.put("billNo",arg1);
            callbackData.put("extrasParams",arg2);
            MainActivity.sendU3dMessage("payCallback",callbackData);

        }catch (Exception e)
        {
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Failure, cancel and page close only log, so the game gets nothing from these paths.
     */
    @Override
    public void onFail(String arg0) {
        Log.d(TAG, "-------onFail");
    }

    @Override
    public void onCancel(String arg0) {
        Log.d(TAG, "-------onCancel");
    }

    @Override
    public void onClosePayPage(String arg0, String arg1, String arg2) {
        Log.d(TAG, "-------onClosePayPage");

    }

    /**
     * Starts false, so pay lists fetched before DealMessage reports PDT_TOTAL_ENTERGAME fall back
     * to the raw SDK list. Nothing in this class sets it back to false.
     */
    private static boolean isGetPayList = false;

    /**
     * Fetches the cash pay list and hands it to the plugin to reshape. The reply always goes to
     * SDK_Object as getPayListCallback: the reshaped list only on plugin success with isGetPayList
     * true, otherwise the raw list, and on fetch failure the failure string.
     */
    public static void GetPayList(){
        ZenvovoGameSdkProxy.getInstance().GetPayList(mainAitivity, true, "cash", new IZenvovoPayListCallBack(){
            @Override
            public void onSuccess(final String s) {
                // Kept in a final local because the inner onSuccess parameter s hides the outer
                // list.
                final String _orderlist = s;

                //Efun插件重新整理orderlist
                ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "EfunGooglePayInfo", s, new IZenvovoCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // 这里是经过插件，优化后的orderlist
                        if(isGetPayList){
                            // isGetPayList is read when the plugin answers, not when GetPayList
                            // was called, so entering the game in between switches the result to
                            // the reshaped list.
                            UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", s);
                        }else{
                            UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", _orderlist);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", _orderlist);
                    }

                    @Override
                    public void onOther(String s) {
                        UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", _orderlist);
                    }
                });

            }

            @Override
            public void onFail(String s) {

                // The SDK's failure string is sent under the same method name, so the game
                // receives it where a list would be.
                UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", s);
            }
        });
    }

    //Efun自定义函数

    //组建URL，参数值经过URL编码
    private static String appendUrl(String url, Map<String, Object> paramMap) throws UnsupportedEncodingException {
        // Builds key=value& pairs with UTF-8 encoded values; keys are not encoded, and HashMap
        // iteration order decides the pair order. A null value throws NullPointerException on
        // toString.
        StringBuffer sb = new StringBuffer();
        for (String key : paramMap.keySet()) {
            sb.append(key + "=" + URLEncoder.encode(paramMap.get(key).toString(), "UTF-8") + "&");
        }

        String param = sb.toString();
        // Strips the trailing &. An empty map leaves an empty string, and substring then throws
        // StringIndexOutOfBoundsException.
        param = param.substring(0, param.length() - 1);
        // Joins with & when the URL already has a query, otherwise with ?. Example: url a?x=1 with
        // {k: "a b"} gives a?x=1&k=a+b, since URLEncoder turns spaces into +.
        return url.indexOf("?") >= 0 ? url + "&" + param : url + "?" + param;
    }
    //打开网页充值界面
    public static void EfunJPWebPay(){
        try{
            // Needs a prior login: ext_data must parse and contain ext_data.userId, sign and
            // timestamp, or the exception is printed and no page opens.
            JSONObject loginjson = new JSONObject(ext_data);
            JSONObject extsdata = loginjson.getJSONObject("ext_data");
            String strUserId = extsdata.getString("userId");
            String strSign = extsdata.getString("sign");
            String strTime = extsdata.getString("timestamp");
            Map<String, Object> lhParam = new HashMap<String, Object>();
            lhParam.put("userId", strUserId);
            lhParam.put("sign", strSign);
            lhParam.put("timestamp", strTime);
            lhParam.put("serverCode", roleInfo.getServerId());
            lhParam.put("serverName", roleInfo.getServerName());
            lhParam.put("roleId", roleInfo.getRoleId());
            lhParam.put("roleName", roleInfo.getRoleName());

            // The base URL already contains a query, so appendUrl adds the role parameters after
            // an &.
            String payUrl = "https://m.webpay.example/login-redirect.html?redirectUrl=/recharge%3Fsource%3DfloatButton&source=floatButton&language=ja-JP&payType=MbLink_And&gameCode=jpd3";
            openUrl(appendUrl(payUrl, lhParam));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Starts an ACTION_VIEW activity from MainActivity.activity rather than mainAitivity. With no
     * app able to handle the URI, startActivity throws ActivityNotFoundException to the caller;
     * EfunJPWebPay catches it.
     */
    public static void openUrl(String url)  {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        MainActivity.activity.startActivity(intent);
    }
    //打开付费页面
    public static void EfunTWThirdPay(){
        try {
            // Only server and role fields carry values; remark, product id, stone and money are
            // sent empty, and all three callbacks are empty.
            JSONObject pram = new JSONObject();
            pram.put("pay_type","PAY_THIRD_PLATFORM");
            pram.put("serverno", roleInfo.getServerId());
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("remark", "");
            pram.put("product_id","");
            pram.put("pay_stone","");
            pram.put("pay_money","");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunPay", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //打开应用评论页面
    public static void EfunOpenAppComment(String pKey,String pValue){
        try {
            // CustomizedKey and CustomizedValue carry the caller's pair unchanged next to the role
            // snapshot; results are ignored.
            JSONObject pram = new JSONObject();
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("roleLevel", roleInfo.getRoleLevel());
            pram.put("CustomizedKey", pKey);
            pram.put("CustomizedValue", pValue);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAppComment", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //打开公告界面
    public static void EfunOpenAnnounce(){
        try {
            JSONObject pram = new JSONObject();
            // Both ratios are sent as the string 0.9, not as numbers, and no callback is passed.
            pram.put("widthRatio", "0.9");
            pram.put("heightRatio", "0.9");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAnnounce", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //打开Adwall界面
    public static void EfunOpenAdsWall(){
        try {
            JSONObject pram = new JSONObject();
            pram.put("widthRatio", "0.9");
            pram.put("heightRatio", "0.9");
            // Same payload and call form as EfunOpenAnnounce, under a different function name.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAdsWall", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //打开Naver游戏页面
    public static void EfunNaverGameHome(int naverType){
        try {
            JSONObject pram = new JSONObject();
            // naverType is sent unchanged as an int under NaverType; all callbacks are empty.
            pram.put("NaverType", naverType);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenNaverGame", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取消息读取状态
    public static void EfunMessageReadState(){
        try {
            // Calls the same SDK function as EfunGetMessageState, but success sends the raw JSON
            // string straight to SDK_Object as EfunMessageReadState without checking any key.
            // DealMessage calls this after entering the game on efun_kr platforms.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunGetMessageState", new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    UnityPlayer.UnitySendMessage("SDK_Object", "EfunMessageReadState", jsonObject.toString());
                    Log.d(TAG, "EfunMessageReadState=" + jsonObject.toString());
                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取信息界面的点红状态
    public static void EfunGetMessageState(){
        try {
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunGetMessageState", new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // The value of state is not used; a missing or non-boolean state throws
                        // and suppresses EfunGetMessageStateResult.
                        jsonObject.getBoolean("state");
                        MainActivity.sendU3dMessage("EfunGetMessageStateResult",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //打开网页
    public  static  void EfunOpenAuthority(){
        try {
            JSONObject pram = new JSONObject();
            // serverno and role_id are sent as empty strings rather than taken from roleInfo.
            pram.put("serverno", "");
            pram.put("role_id", "");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenWebPage", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError(JSONObject jsonObject) {

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查询绑定状态
    private static void EfunQueryBind()
    {
        try {
            JSONObject pram = new JSONObject();
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("roleLevel", roleInfo.getRoleLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunQueryBind", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try{
                        // bindPhone true sends QueryBind to EfunCallBack and caches true; false
                        // sends nothing and leaves the cache as it was. A missing bindPhone jumps
                        // to the catch, which sets the cache to true.
                        boolean isBindPhone = jsonObject.getBoolean("bindPhone");
                        if (isBindPhone){
                            jsonObject.put("msgType", "QueryBind");  //查询电话号
                            MainActivity.sendU3dMessage("EfunCallBack", jsonObject);
                            bIsEFunBinFone = isBindPhone;
                        }
                        // Checked separately from the phone branch, so a result with both flags
                        // true sends two messages from the same object, which by then carries both
                        // msgType and type.
                        boolean isBindAccount = jsonObject.getBoolean("bindAccount");
                        if (isBindAccount){
                            jsonObject.put("type", "true");  //绑定相关的字符
                            MainActivity.sendU3dMessage("EfunAccountBindCallback", jsonObject);
                        }

                    }catch (Exception e){
                        // Any exception, including a missing bindAccount after the phone message
                        // was already sent, sets the cache to true.
                        bIsEFunBinFone = true;
                    }
                }

                @Override
                public void onError(JSONObject jsonObject) {
						// An error clears the cache before telling the game, so GetEfunBindPhone
						// reads false afterward.
						bIsEFunBinFone = false;
                        try {
                            jsonObject.put("msgType", "QueryBind");
                            MainActivity.sendU3dMessage("EfunCallBack",jsonObject);
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定手机号
    public static void EfunBindPhone(String pPhoneNumber, String verifycode){
        // Sends the number and verification code with the role snapshot. Success sets the cache
        // true and error false; both forward the SDK result to EfunCallBack tagged msgType Bind,
        // so msgType alone does not tell the two outcomes apart.
        try {
            JSONObject data = new JSONObject();
            data.put("phoneNumber", pPhoneNumber);
            data.put("captchaCode", verifycode);
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("roleLevel", roleInfo.getRoleLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunBind", data, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        jsonObject.put("msgType", "Bind");
                        bIsEFunBinFone = true;
                        MainActivity.sendU3dMessage("EfunCallBack", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "Bind:" + jsonObject.toString());
                }

                @Override
                public void onError(JSONObject jsonObject) {
                    try {
                        jsonObject.put("msgType", "Bind");
                        bIsEFunBinFone = false;
                        MainActivity.sendU3dMessage("EfunCallBack", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "Bind:" + jsonObject.toString());
                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取验证码
    private static void EfunVerifyCode(String pPhoneNumber){
        // Both outcomes go to EfunCallBack tagged VerifyCode, and the phone cache is left
        // untouched.
        try {
            JSONObject data = new JSONObject();
            data.put("phoneNumber", pPhoneNumber);
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("roleLevel", roleInfo.getRoleLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunVerifyCode", data, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        jsonObject.put("msgType", "VerifyCode");
                        MainActivity.sendU3dMessage("EfunCallBack",jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG,"VerifyCode:"+jsonObject.toString());
                }

                @Override
                public void onError(JSONObject jsonObject) {
                    try {
                        jsonObject.put("msgType", "VerifyCode");
                        MainActivity.sendU3dMessage("EfunCallBack",jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG,"VerifyCode:"+jsonObject.toString());
                }

                @Override
                public void onOther(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached flag without querying the SDK: the value from the last callback that
     * wrote it, or false before any has.
     */
    public static boolean GetEfunBindPhone(){
        return bIsEFunBinFone;
    }

    public static void ShowFloatIcon(){
        try {
            // remark is sent as the string 1, and no callback is passed.
            JSONObject pram = new JSONObject();
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("remark", "1");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunShowPlatform", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取账号登录类型
    public static String GetEfunAccountType(){
        // The cast expects callFunction to return a String for getLoginType; any other non-null
        // type throws ClassCastException.
        return (String) ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "getLoginType");
    }

    public static void setVipLevel(int vipLevel){
        // Stored as a decimal string, so 5 becomes "5"; SetOtherRoleInfo writes the same field
        // from a string.
        roleInfo.setVipLevel(String.valueOf(vipLevel));
    }

    //领取预注册奖励
    public static void EfunGetGooglePromoPurchase(){
        try {

            JSONObject pram = new JSONObject();
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("type","PRE_REGISTRATION");

            // Only success reaches the game, forwarding the SDK result unchanged as
            // GetAsiaPregistor; errors are silent.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "consumeGooglePromoPurchase", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                        Log.d(TAG,"预注册奖励领取结果="+s.toString());
                        MainActivity.sendU3dMessage("GetAsiaPregistor", s);
                    }


                @Override
                public void onError(JSONObject s) {

                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询预注册奖励领取状态（EFUN）
    public static void EfunCheckGooglePromoPurchase(){
        try {

            JSONObject pram = new JSONObject();
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("type", "PRE_REGISTRATION");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "checkGooglePromoPurchase", pram, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject s) {
                    try {
                        // Only state 1 notifies the game, as CheakAsiaPregistor with no payload;
                        // other values only log, and a missing state throws and is printed.
                        int state = s.getInt("state");
                        Log.d(TAG,"预注册奖励查询结果="+state);
                        if(state == 1){
                            MainActivity.sendU3dMessage("CheakAsiaPregistor");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(JSONObject s) {

                }

                @Override
                public void onOther(JSONObject s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunFinishGuide(){
        try {
            // Sends the role snapshot including server name and VIP level; no callback is passed.
            JSONObject pram = new JSONObject();
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("server_name", roleInfo.getServerName());
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "finishGuide", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunOpenAccountCenter(){
        try {
            // Same payload as EfunFinishGuide, sent to the member-center function.
            JSONObject pram = new JSONObject();
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("server_name", roleInfo.getServerName());
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunMemberCenter", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunSetLanguage(String pLanguageCode){
        try {
            //游戏语言码转换为Efun语言码，未匹配时原样传递
            String language_code = pLanguageCode;
            // contentEquals matches exactly, so case matters: zh_cn does not match ZH_CN and
            // passes through unchanged. Example: EU_GE becomes de_DE. A null code throws
            // NullPointerException, which the catch below prints, and nothing is sent.
            if(pLanguageCode.contentEquals("ZH_CN"))language_code = "zh_CH";
            else if(pLanguageCode.contentEquals("ZH_TW"))language_code = "zh_HK";
            else if(pLanguageCode.contentEquals("EN_US"))language_code = "en_US";
            else if(pLanguageCode.contentEquals("IN_ID"))language_code = "en_ID";
            else if(pLanguageCode.contentEquals("TH_TH"))language_code = "th_TH";
            else if(pLanguageCode.contentEquals("EU_FR"))language_code = "fr_FR";
            else if(pLanguageCode.contentEquals("EU_GE"))language_code = "de_DE";
            else if(pLanguageCode.contentEquals("EU_IT"))language_code = "it_IT";
            else if(pLanguageCode.contentEquals("EU_PT"))language_code = "pt_PT";
            else if(pLanguageCode.contentEquals("EU_PL"))language_code = "pl_PL";
            else if(pLanguageCode.contentEquals("EU_RU"))language_code = "ru_RU";
            else if(pLanguageCode.contentEquals("EU_SP"))language_code = "es_ES";
            else if(pLanguageCode.contentEquals("EU_TR"))language_code = "tr_TR";


            JSONObject pram = new JSONObject();
            pram.put("type", language_code);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunSetLanguage", pram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static public void OpenCustomerSystem()
    {
        // The branches send different keys: efun platforms get serverno, server_name, role_id,
        // role_name, role_level and role_vip_level through the SDK, while others get serverID,
        // serveName, roleID and roleName as a JSON string in a one-element array to the plugin.
        Object[] params= new Object[1];
        JSONObject data = new JSONObject();
            // getPlatformName can fill mainAitivity from MainActivity.activity before either
            // branch uses it.
            if (getPlatformName().contains("efun")) {
            {
                    try {
                        data.put("serverno", roleInfo.getServerId());
                        data.put("server_name", roleInfo.getServerName());
                        data.put("role_id", roleInfo.getRoleId());
                        data.put("role_name", roleInfo.getRoleName());
                        data.put("role_level", roleInfo.getRoleLevel());
                        data.put("role_vip_level", roleInfo.getVipLevel());
                        data.put("remark","1");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunCustomerService", data);
                }
            }
            else {
                try {
                    data.put("serverID", roleInfo.getServerId());
                    data.put("serveName", roleInfo.getServerName());
                    data.put("roleID", roleInfo.getRoleId());
                    data.put("roleName", roleInfo.getRoleName());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params[0] = data.toString();
                ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "customerSystem", params);
            }
    }


    public static void EfunEventPost(String pEventName,String pKey,String pValue)
    {
        try {
            // The payload is wrapped in a one-element array; event name, key and value go in
            // unchanged next to the role snapshot.
            Object[] object = new Object[1];
            JSONObject pram = new JSONObject();
            pram.put("role_name", roleInfo.getRoleName());
            pram.put("serverno", roleInfo.getServerId());
            pram.put("role_id", roleInfo.getRoleId());
            pram.put("role_level", roleInfo.getRoleLevel());
            pram.put("server_name", roleInfo.getServerName());
            pram.put("eventname", pEventName);
            pram.put("efunKey", pKey);
            pram.put("efunValue", pValue);
            object[0] = pram;
            Log.d(TAG, "EfunEventPost："+pEventName);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunEvet",object);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
