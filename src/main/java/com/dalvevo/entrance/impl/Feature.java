/*
 * Forwards game feature requests to the matching static FeatureTemplate method after guarding
 * their arguments. Every public method logs the call and checks its Activity or Context for null;
 * most also check their callback, entity or name. A failed check only writes an error log and
 * returns, with no signal to the caller except getChannelId's empty string. Several methods first
 * hand the unchecked arguments to ETest. The UI-bound ones post the template call with
 * runOnUiThread, and some of those then report to EApm.Api from the calling thread. The class
 * keeps no state of its own, so any instance behaves the same.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.FeatureTemplate;
import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.contract.EsdkNaverGameHomeCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataCallback;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.contract.EsdkSplashEntity;
import com.dalvevo.template.feature.download.EsdkDownloadEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * Feature io binding
 */
public class Feature {
    private static final String TAG = "Feature";

    /**
     * 用户中心
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        // ETest receives the raw arguments before any check, so it also sees calls that are
        // rejected just below.
        ETest.manage(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "userCenter: activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "userCenter: EsdkManageCallback is null");
        } else {
            // runOnUiThread runs the runnable at once when already on the UI thread and queues it
            // otherwise. From a background thread, the EApm report below can therefore happen
            // before the user center opens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.userCenter(activity, callback);
                }
            });
            // Reported only on the accepted path, once per accepted call, whatever the user center
            // later does.
            EApm.Api.manage(activity);
        }
    }

    /**
     * 退出游戏
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        ETest.exitGame(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "exitGame: activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "exitGame: callback is null");
        } else {
            // Posted to the UI thread like userCenter, but nothing is reported to EApm for an
            // exit.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.exitGame(activity, callback);
                }
            });
        }
    }

    /**
     * 设置渠道回调
     *
     * @param activity       界面
     * @param callbackEntity 回调
     */
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        ETest.setGlobalCallback(activity, callbackEntity);
        if (activity == null) {
            LogUtil.e(TAG, "setGlobalCallback: activity is null");
        } else if (callbackEntity == null) {
            LogUtil.e(TAG, "setGlobalCallback: callbackEntity is null");
        } else {
            // Invoked directly on the caller's thread rather than posted, unlike userCenter.
            FeatureTemplate.setGlobalCallback(activity, callbackEntity);
        }
    }


    /**
     * 评论
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void review(Activity activity, EsdkReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // Only the activity is checked; a null callback is passed through to
        // FeatureTemplate.review unchanged.
        if (activity == null) {
            LogUtil.e(TAG, "review: activity is null");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.review(activity, callback);
                }
            });
            EApm.Api.review(activity);
        }
    }

    /**
     * 设置默认语言
     *
     * @param activity 界面
     * @param language 语言
     */
    public void setLanguage(Activity activity, EsdkLanguageEnum language) {
        LogUtil.i(TAG, "setLanguage: Called!");
        // ETest gets the language before the null check, so a null language still reaches it.
        ETest.setLanguage(activity, language);
        if (activity == null) {
            LogUtil.e(TAG, "setLanguage: activity is null");
        } else if (language == null) {
            LogUtil.e(TAG, "setLanguage: language is null");
        } else {
            FeatureTemplate.setLanguage(activity, language);
        }
    }

    /**
     * 打开客服
     *
     * @param activity 界面
     * @param vipLevel vip等级
     */
    public void customerService(Activity activity, String vipLevel) {
        LogUtil.i(TAG, "customerService: Called!");
        ETest.customerService(activity, vipLevel);
        // vipLevel is not validated; null or empty values go straight to the template.
        if (activity == null) {
            LogUtil.e(TAG, "customerService: activity is null");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.customerService(activity, vipLevel);
                }
            });
            EApm.Api.customerService(activity);
        }
    }

    /**
     * 开始下载
     *
     * @param activity 界面
     * @param entity   数据
     */
    public void startDownload(Activity activity, EsdkDownloadEntity entity) {
        LogUtil.i(TAG, "startDownload: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "context is null!");
        } else if (entity == null) {
            LogUtil.e(TAG, "entity is null");
        } else {
            // Runs on the caller's thread; the entity's contents are not inspected here.
            FeatureTemplate.startDownload(activity, entity);
        }
    }

    /**
     * 查询游戏数据
     *
     * @param activity 界面
     * @param callBack 回调
     */
    public void queryGameData(Activity activity, EsdkQueryGameDataCallback callBack) {
        LogUtil.i(TAG, "QueryGameData: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "QueryGameData: activity is null");
        } else if (callBack == null) {
            LogUtil.e(TAG, "QueryGameData: callBack is null");
        } else {
            // Not posted to the UI thread, so FeatureTemplate.queryGameData runs on whatever
            // thread called this method.
            FeatureTemplate.queryGameData(activity, callBack);
        }

    }

    /**
     * 完成游戏数据
     *
     * @param activity            界面
     * @param esdkFinishGameDataEntity 游戏数据
     */
    public void finishGameDataState(Activity activity, EsdkFinishGameDataEntity esdkFinishGameDataEntity) {
        LogUtil.i(TAG, "finishGameData: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "finishGameData: activity is null");
        } else if (esdkFinishGameDataEntity == null) {
            LogUtil.e(TAG, "finishGameData: entity is null");
        } else {
            // Synchronous hand-off on the caller's thread once both arguments are non-null.
            FeatureTemplate.finishGameDataState(activity, esdkFinishGameDataEntity);
        }
    }

    /**
     * 打开直播
     *
     * @param activity 界面
     * @param entity   直播数据
     */
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        LogUtil.i(TAG, "startLive: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else if (entity == null) {
            LogUtil.e(TAG, "entity is null");
        } else {
            FeatureTemplate.startLive(activity, entity);
        }
    }

    /**
     * 设置启动页
     *
     * @param entity 数据
     */
    public void initSpalsh(EsdkSplashEntity entity) {
        LogUtil.i(TAG, "initSpalsh: Called!");
        // Needs no Activity, so the entity is the only argument checked before
        // FeatureTemplate.initSplash.
        if (entity == null) {
            LogUtil.e(TAG, "initSpalsh: entity is null!");
        } else {
            FeatureTemplate.initSplash(entity);
        }
    }

    /**
     * 显示启动页
     */
    public void startSplash(Activity activity, EsdkSplashEntity entity, EsdkSplashCallback callback) {
        LogUtil.i(TAG, "startSplash: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else if (entity == null) {
            LogUtil.e(TAG, "entity is null");
        } else {
            // The callback is not null-checked here, unlike openScan or userCenter, so a null
            // callback reaches the template.
            FeatureTemplate.startSplash(activity, entity, callback);
        }
    }

    /**
     * 打开扫码登录界面
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "callback is null");
        } else {
            FeatureTemplate.openScan(activity, callback);
        }
    }

    /**
     * 打开游戏主页
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void openNaverGameHome(Activity activity, EsdkNaverGameHomeCallback callback) {
        LogUtil.i(TAG, "openNaverGameHome: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "callback is null");
        } else {
            FeatureTemplate.openNaverGameHome(activity, callback);
        }
    }

    /**
     * 打开Naver游戏feed
     *
     * @param activity 界面
     * @param feedId   feedId
     */
    public void openNaverGameFeed(Activity activity, String feedId) {
        LogUtil.i(TAG, "openNaverGameFeed: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else {
            // feedId is forwarded as given; null or empty ids are not rejected.
            FeatureTemplate.openNaverGameFeed(activity, feedId);
        }
    }

    /**
     * 打开Naver游戏公告
     *
     * @param activity 界面
     * @param board    公告类型
     */
    public void openNaverGameBoard(Activity activity, int board) {
        LogUtil.i(TAG, "openNaverGameBoard: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else {
            // board is passed through as any int; no range is enforced at this layer.
            FeatureTemplate.openNaverGameBoard(activity, board);
        }
    }

    /**
     * 打开Naver游戏Sorry页面
     *
     * @param activity 界面
     */
    public void openNaverGameSorry(Activity activity) {
        LogUtil.i(TAG, "openNaverGameSorry: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
        } else {
            FeatureTemplate.openNaverGameSorry(activity);
        }
    }

    /**
     * Get inherit code
     *
     * @param activity 界面
     * @param callback 回调
     */
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        // As with userCenter, ETest sees the arguments before validation.
        ETest.getInheritCode(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "getInheritCode: activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "getInheritCode: EsdkManageCallback is null");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.getInheritCode(activity, callback);
                }
            });
            EApm.Api.getInheritCode(activity);
        }
    }

    /**
     * 跟踪自定义事件，并可设置参数
     *
     * @param activity   界面
     * @param trackChannel channel
     * @param eventName  事件名称
     * @param params     参数
     */
    public void track(Activity activity, int trackChannel, String eventName, Bundle params) {
        LogUtil.i(TAG, "track: Called!");
        // For ETest, params is rendered with Bundle.toString() and a null Bundle stays null. This
        // happens before validation, so rejected events are passed too. trackChannel is never
        // checked.
        ETest.trackEvent(activity,eventName,params == null ? null : params.toString());
        if (activity == null) {
            LogUtil.e(TAG, "track: activity is null");
        } else if (TextUtils.isEmpty(eventName)) {
            LogUtil.e(TAG, "track: event name is empty!");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Bundle is captured by reference, not copied. If the runnable is queued,
                    // changes the caller makes to params before it runs are seen by
                    // FeatureTemplate.track.
                    FeatureTemplate.track(activity, trackChannel, eventName, params);
                }
            });
        }
    }

    /**
     * 性能分析自定义事件
     *
     * @param context 上下文
     * @param traceName 事件名称
     */
    public void performanceAnalysis(Context context, String traceName) {
        LogUtil.i(TAG, "performanceAnalysis: Called!");
        // Takes a Context rather than an Activity, so it does not depend on a visible screen.
        // traceName must be non-null and non-empty.
        if (context == null){
            LogUtil.e(TAG, "context is null");
        }else if (TextUtils.isEmpty(traceName)){
            LogUtil.e(TAG, "eventName is none");
        }else {
            FeatureTemplate.performanceAnalysis(context, traceName);
        }
    }
    /**
     *
     * @param activity 界面
     */
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        // ETest is handed the arguments before the null checks below.
        ETest.unbindAccount(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "unbindAccount: activity is null");
        } else if (callback == null) {
            LogUtil.e(TAG, "unbindAccount: EsdkManageCallback is null");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.unbindAccount(activity, callback);
                }
            });
            // The unbind is reported to EApm only when both arguments passed.
            EApm.Api.unbindAccount(activity);
        }
    }

    /**
     *
     * @param context 上下文
     */
    public String getChannelId(Context context){
        LogUtil.i(TAG, "getChannelId: Called!");
        if (context == null){
            LogUtil.e(TAG, "context is null!");
            // On a null context the caller gets an empty string rather than null, and
            // FeatureTemplate is not consulted.
            return "";
        }else {
            // Synchronous: the template's value is returned to the caller unchanged.
            return FeatureTemplate.getChannelId(context);
        }
    }

    /**
     *
     * @param activity 上下文
     */
    public void cafeView(Activity activity){
        LogUtil.i(TAG, "cafeView: Called!");
        // ETest is called even when the activity is null.
        ETest.cafeView(activity);
        if (activity == null) {
            LogUtil.e(TAG, "cafeView: activity is null");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeatureTemplate.cafeView(activity);
                }
            });
            EApm.Api.cafeView(activity);
        }
    }

    /**
     *
     * @param activity 上下文
     */
    public void joinGroup(Activity activity){
        LogUtil.i(TAG, "joinGroup: Called!");
        if (activity == null){
            LogUtil.e(TAG, "context is null");
        }else {
            // Runs directly on the caller's thread, with no ETest or EApm involvement.
            FeatureTemplate.joinGroup(activity);
        }
    }
}
