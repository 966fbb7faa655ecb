/*
 * Static facade that the game calls for miscellaneous SDK features; it keeps no state of its own.
 * Most methods log and then forward to a feature template, a regional entrance (CnEntrance,
 * KrEntrance) or a channel proxy. A few gather data first: cafeView and openNaverGameHome read the
 * login info from AccountTemplate, and openNaverGameHome also reads role info from RoleTemplate.
 * review and getChannelId read the "e_config_channel" string resource, and track turns role fields
 * in a Bundle into an EsdkRoleEntity before reporting the event.
 */
package com.dalvevo.template.feature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.cn.update.bean.QueryDataBean;
import com.dalvevo.cn.update.callback.QueryDataCallback;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.splash.SplashHelper;
import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.kr.navergame.callback.NaverGameHomeCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.contract.EsdkNaverGameHomeCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.contract.EsdkSplashEntity;
import com.dalvevo.template.feature.cs.CustomerServiceTemplate;
import com.dalvevo.template.feature.download.DownloadTemplate;
import com.dalvevo.template.feature.download.EsdkDownloadEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.ExitGameTemplate;
import com.dalvevo.template.feature.live.LiveTemplate;
import com.dalvevo.template.feature.manage.AccountManageTemplate;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.qr.ScanTemplate;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.third.CafeProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.RuStoreContract;
import com.dalvevo.third.RuStoreProxy;
import com.dalvevo.template.test.EApm;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.List;

public class FeatureTemplate {
    private static final String TAG = "FeatureTemplate";

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////下拉条部分///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    /**
     * 客服调用，需要传入vipLevel。取不到传null
     */
    public static void customerService(Activity activity, String vipLevel) {
        LogUtil.i(TAG, "customerService: Called!");
        LogUtil.i(TAG, "customerService vipLevel: " + vipLevel);
        CustomerServiceTemplate.customerService(activity, vipLevel);
    }

    /**
     * cafe调用，未登录时传空的userId
     */
    public static void cafeView(Activity activity) {
        LogUtil.i(TAG, "cafeView: Called!");
        // Login is optional here. With no login info the cafe opens with an empty userId, but an
        // entity whose userId is null passes null through.
        EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance()
                .getLoginInfo(activity);

        String cafeUserId = "";
        if (esdkLoginAuthEntity != null) {
            cafeUserId = esdkLoginAuthEntity.getUserId();
        }
        CafeProxy.cafeHome(activity, cafeUserId);
    }

    /**
     * 退出游戏
     */
    public static void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        // Wraps the caller's callback only to add logging. callback must be non-null, because both
        // onCancel and onExit call it directly.
        ExitGameTemplate.exitGame(activity, new EsdkExitGameCallback() {
            @Override
            public void onCancel() {
                LogUtil.i(TAG, "exitGame->onCancel: Called!");
                callback.onCancel();
            }

            @Override
            public void onExit() {
                LogUtil.i(TAG, "exitGame->onExit: Called!");
                callback.onExit();
            }
        });
    }


    ////////////////////////////////////////////////////////////////////////
    ////////////////////////ESDK部分///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    /**
     * 资源更新查询操作
     */
    public static void queryGameData(Activity activity, EsdkQueryGameDataCallback callback) {
        LogUtil.i(TAG, "QueryGameData: Called!");
        // Returns without calling the callback at all, so a caller that passes a null activity
        // gets no onFail.
        if(activity == null || callback == null){
            return;
        }
        CnEntrance.queryGameData(activity, new QueryDataCallback() {
            public void onFail() {
                callback.onFail();
            }

            public void result(List<QueryDataBean> pureData, List<QueryDataBean> timeData) {
                // Both lists go through the same converter separately, keeping the first and
                // second result arguments in the same order as the raw lists.
                callback.result(EsdkQueryGameDataEntity.toEsdkDownloadEntity(pureData), EsdkQueryGameDataEntity.toEsdkDownloadEntity(timeData));
            }
        });
    }

    /**
     * 下载相关方法
     */
    public static void startDownload(Activity activity, EsdkDownloadEntity downloadEntity) {
        LogUtil.i(TAG, "startDownload: Called!");
        DownloadTemplate.startDownload(activity, downloadEntity);
    }

    /**
     * 启动说明文件下载完成后调用!
     * @param activity
     * @param esdkFinishGameDataEntity 主包下载的路径集、md5集合及已下载文件大小
     */
    public static void finishGameDataState(Activity activity, EsdkFinishGameDataEntity esdkFinishGameDataEntity){
        LogUtil.i(TAG, "finishGameData: Called!");
        // A null argument makes this a silent no-op. Otherwise the entity's path list, MD5 list
        // and downloaded size are passed on unchanged.
        if (activity == null || esdkFinishGameDataEntity == null) {
            return;
        }
        CnEntrance.finishGameData(activity, esdkFinishGameDataEntity.getFinishPathList(), esdkFinishGameDataEntity.getFinishMd5List(), esdkFinishGameDataEntity.getHasDownloadFileSize());
    }

    /**
     * 启动页需要用到的方法
     */
    public static void initSplash(EsdkSplashEntity esdkSplashEntity){
        LogUtil.i(TAG, "initSplash: Called!");
        if(esdkSplashEntity == null){
            return;
        }
        // The entity is converted on every call, so changes made to it after initSplash are not
        // seen unless this is called again.
        SplashHelper.getInstance().initSplash(esdkSplashEntity.toSplashEntity());
    }

    /**
     * 启动页需要用到的方法
     */
    public static void startSplash(Activity activity, EsdkSplashEntity esdkSplashEntity, EsdkSplashCallback callBack){
        LogUtil.i(TAG, "startSplash: Called!");
        // Returns before starting when any argument is null, so in that case neither onStartSplash
        // nor onEndSplash fires.
        if(activity == null || esdkSplashEntity == null || callBack == null){
            return;
        }
        SplashHelper.getInstance().startSplash(activity, esdkSplashEntity.toSplashEntity(), new SplashCallBack() {
            @Override
            public void onStartSplash() {
                if(callBack != null){
                    callBack.onStartSplash();
                }
            }

            @Override
            public void onEndSplash() {
                if(callBack != null){
                    callBack.onEndSplash();
                }
            }
        });
    }

    /**
     * 保存玩家选择语言的信息，并通知推送切换语言
     *
     * @param activity         当前启动的activity
     * @param language 语言，详见枚举类
     */
    public static void setLanguage(Activity activity, EsdkLanguageEnum language) {
        LogUtil.i(TAG, "setLanguage: Called!");
        // language is dereferenced without a check, so a null language throws here before anything
        // is stored. The code is saved to config first and push is notified after.
        LogUtil.i(TAG, "setLanguage language: " + language.getLanguageCode());
        ConfigUtil.setSdkLanguage(activity, language.getLanguageCode());
        EsdkPush.changeLanguage(activity);
    }

    /**
     * 打开naver game会员中心
     */
    public static void openNaverGameHome(Activity activity, EsdkNaverGameHomeCallback callback) {
        LogUtil.i(TAG, "openNaverGameHome: Called!");
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        // Needs both a login and a role selection. If either is missing it logs a warning and
        // returns without calling the callback.
        if (loginAuthEntity == null || roleEntity == null) {
            LogUtil.w(TAG, "manage: finish login(role login) step before manage in kr!");
            return;
        }
        UserRoleBean sdkParameter = new UserRoleBean();
        sdkParameter.setUserId(loginAuthEntity.getUserId());
        sdkParameter.setLoginSign(loginAuthEntity.getSign());
        sdkParameter.setLoginTime(loginAuthEntity.getTimestamp());
        // The login type is set only when a login result exists; otherwise that field of the
        // parameter object stays unset.
        EsdkLoginResult esdkLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (esdkLoginResult != null) {
            sdkParameter.setLoginType(esdkLoginResult.getLoginType());
        }
        sdkParameter.setServerCode(roleEntity.getServerCode());
        sdkParameter.setServerName(roleEntity.getServerName());
        sdkParameter.setRoleId(roleEntity.getRoleId());
        sdkParameter.setRoleName(roleEntity.getRoleName());
        sdkParameter.setRoleLevel(roleEntity.getRoleLevel());
        sdkParameter.setVipLevel(roleEntity.getVipLevel());
        KrEntrance.openHome(activity, sdkParameter, new NaverGameHomeCallback() {

            // Forwards the menu code without a null check, so callback must be non-null whenever
            // the home screen can report a menu code.
            public void onCallMenuCode(String s) {
                callback.onCallMenuCode(s);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////BI部分///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    /**
     * bi数据统计、一般统计、刷写任务节点可通过该方法统计
     */
    public static void track(Activity activity, int trackChannel, String eventName, Bundle extraInfo) {
        LogUtil.i(TAG, "track: Called!");
        // Needs an activity and a non-empty event name; otherwise nothing is reported.
        if (activity == null || TextUtils.isEmpty(eventName)) {
            LogUtil.i(TAG, "track null activity or null eventName !");
            return;
        }
        // 最好能传角色信息过来，没有只好做无角色上报
        if (extraInfo != null) {
            // A role event needs serverCode, serverName, roleId and roleName all non-empty, while
            // roleLevel defaults to "". For example, a bundle with those four keys plus "score"
            // has all six role keys removed, so only "score" is attached as extra info to the role
            // event. If roleId is missing, a plain event is sent and the whole bundle is ignored.
            String userId = extraInfo.getString("userId");
            String serverCode = extraInfo.getString("serverCode");
            String serverName = extraInfo.getString("serverName");
            String roleId = extraInfo.getString("roleId");
            String roleName = extraInfo.getString("roleName");
            String roleLevel = extraInfo.getString("roleLevel", "");
            if (!TextUtils.isEmpty(serverCode) && !TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName)) {
                EsdkRoleEntity roleEntity = new EsdkRoleEntity(serverCode, serverName, roleId, roleName, roleLevel);
                // The removals change the caller's Bundle itself, so these keys are gone from it
                // after track returns.
                extraInfo.remove("userId");
                extraInfo.remove("serverCode");
                extraInfo.remove("serverName");
                extraInfo.remove("roleId");
                extraInfo.remove("roleName");
                extraInfo.remove("roleLevel");
                roleEntity.addExtraInfo(extraInfo);
                ESDK.role().event(activity, roleEntity, eventName);
            } else {
                // The bundle's contents are not sent on this path, not even its non-role keys.
                ESDK.role().event(activity, eventName);
            }
        } else {
            ESDK.role().event(activity, eventName);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////账号管理部分///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    /**
     * 获取继承码方法
     */
    public static void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        AccountManageTemplate.getInheritCode(activity, callback);
    }

    /**
     * 扫码登录/创建第三方账号
     */
    public static void openScan(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        ScanTemplate.openScan(activity, callback);
    }

    /**
     * 第三方解绑账号方法
     */
    public static void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        AccountManageTemplate.unbindAccount(activity, callback);
    }

    /**
     * 账号管理页面
     */
    public static void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        AccountManageTemplate.userCenter(activity, callback);
    }

    /**
     * 加群
     */
    public static void joinGroup(Activity activity){
        LogUtil.i(TAG, "joinGroup: Called!");
        CnEntrance.joinGroup(activity);
    }

    /**
     * 性能分析相关方法
     */
    public static void performanceAnalysis(Context context, String methodName){
        LogUtil.i(TAG, "performanceAnalysis: Called!");
        EApm.App.performanceAnalysis(context, methodName);
    }

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////渠道特有部分///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    /**
     * 获取渠道ID方法
     */
    public static String getChannelId(Context context){
        LogUtil.i(TAG, "getChannelId: Called!");
        // Reads the channel from the string resource named "e_config_channel", the same value
        // review uses to choose its store.
        return ResourceUtil.getStringByName(context, "e_config_channel");
    }

    /**
     * 应用内评价，仅google与rustore渠道支持，其他渠道直接回调完成
     */
    public static void review(Activity activity, EsdkReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // The match is case-sensitive. Any other value, including a missing one that compares
        // unequal, takes the final branch.
        String channelId = ResourceUtil.getStringByName(activity, "e_config_channel");
        if ("google".equals(channelId)) {
            GoogleProxy.review(activity,
                    new GoogleContract.ReviewCallback() {
                        @Override
                        public void onComplete() {
                            LogUtil.i(TAG, "review onComplete: Called!");
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
        } else if ("rustore".equals(channelId)) {
            RuStoreProxy.review(activity,
                    new RuStoreContract.ReviewCallback() {
                        public void onCompleted() {
                            LogUtil.i(TAG, "review onComplete: Called!");
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
        } else {
            // Unsupported channels complete at once, so callers can treat onComplete as always
            // reached whether or not a review was shown.
            LogUtil.i(TAG, "Not support channel");
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * 设置全局回调
     */
    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
        // The same entity is registered with both the exit and live templates, so one call sets up
        // both.
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        ExitGameTemplate.setGlobalCallback(activity, callbackEntity);
        LiveTemplate.setGlobalCallback(activity, callbackEntity);
    }

    /**
     * 开启直播
     */
    public static void startLive(Activity activity, EsdkLiveEntity liveEntity) {
        LogUtil.i(TAG, "startLive: Called!");
        LiveTemplate.startLive(activity, liveEntity);
    }

    /**
     * 韩国版本使用
     */
    public static void openNaverGameBoard(Activity activity, int boardType) {
        LogUtil.i(TAG, "openNaverGameBoard: Called!");
        // Forwards boardType unchanged; this class does not validate it.
        KrEntrance.openBoard(activity, boardType);
    }

    /**
     * 韩国版本使用
     */
    public static void openNaverGameFeed(Activity activity, String feedId) {
        LogUtil.i(TAG, "openNaverGameFeed: Called!");
        KrEntrance.openFeed(activity, feedId);
    }

    /**
     * 韩国版本使用
     */
    public static void openNaverGameSorry(Activity activity) {
        LogUtil.i(TAG, "openNaverGameSorry: Called!");
        KrEntrance.openSorry(activity);
    }
}
