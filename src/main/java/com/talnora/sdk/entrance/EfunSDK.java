/*
 * Gives a game one entry point to the SDK. getInstance builds a single EfunSDKImpl on its first
 * call, returns it typed as this abstract class, and every later call reuses that object. The
 * class gives a default body to every feature method (push, splash, login and binding, payment and
 * promo purchases, role events, sharing, tracking, web pages and more) and to every ILifeCircle
 * activity callback. Apart from two empty methods, each default only writes one info log under TAG
 * and, where a value is needed, returns a fixed empty result. Any behaviour beyond logging has to
 * come from a subclass overriding these methods.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.callback.EfunQueryGameDataCallback;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunActivityPurEntity;
import com.talnora.sdk.entrance.entity.EfunAssistEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunChangeAccountEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunDownloadEntity;
import com.talnora.sdk.entrance.entity.EfunFinishGameDataEntity;
import com.talnora.sdk.entrance.entity.EfunGlobalCallbackEntity;
import com.talnora.sdk.entrance.entity.EfunLiveEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunNaverGameEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunScanEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunSplashEntity;
import com.talnora.sdk.entrance.entity.EfunSubsEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdk.entrance.impl.EfunSDKImpl;
import com.dalvevo.util.LogUtil;

/**
 * Declared abstract, but every method in its body has a default, so a subclass can override only
 * the hooks it needs.
 */
public abstract class EfunSDK implements ILifeCircle {

    /**
     * Public string constant; nothing in this class reads it.
     */
    public static final String VERSION = "2.6.29";

    /**
     * Built from EfunSDK.class rather than getClass(), so inherited defaults called on a subclass
     * still log under the base class's simple name.
     */
    public static final String TAG = EfunSDK.class.getSimpleName();

    /**
     * Protected, so only subclasses can build it; getInstance builds an EfunSDKImpl. Each
     * construction writes one log line.
     */
    protected EfunSDK() {
        LogUtil.i(TAG, "EfunSDK: Called");
    }

    /**
     * Holds the one shared instance. It is null until the first getInstance call and is never
     * reset in this class. volatile makes the assigned reference visible to threads that read the
     * field.
     */
    private static volatile EfunSDK efunSDK;

    /**
     * The lock is on the class, so two threads making the first call at the same moment cannot
     * create two instances. Every later call still takes the lock before it returns the stored
     * object.
     */
    public static synchronized EfunSDK getInstance() {
        if (efunSDK == null) {
            // EfunSDKImpl is the concrete type chosen here, so callers only see the abstract type
            // and whatever that subclass overrides.
            efunSDK = new EfunSDKImpl();
        }
        return efunSDK;
    }

    /**
     * 推送：创建渠道分组
     */
    public void efunPushActiveGroup(Context context, EfunPushEntity efunPushEntity) {
        // The three push defaults ignore the context and the entity, so no group is created and no
        // local notification is scheduled or cancelled.
        LogUtil.i(TAG, "efunPushActiveGroup: Called");
    }

    /**
     * 推送：发送本地推送
     */
    public void efunPushScheduleLocal(Context context, EfunPushEntity efunPushEntity) {
        LogUtil.i(TAG, "efunPushScheduleLocal: Called");
    }

    /**
     * 取消本地推送
     */
    public void efunPushCancelLocal(Context context, EfunPushEntity efunPushEntity) {
        LogUtil.i(TAG, "efunPushCancelLocal: Called");
    }

    /**
     * Spalsh预加载：设置Spalsh属性数据
     */
    public void efunInitSpalsh(EfunSplashEntity efunSplashEntity) {
        // The splash entity is neither stored nor checked, so a later efunStartSpalsh gets nothing
        // from this call.
        LogUtil.i(TAG, "efunInitSpalsh: Called");
    }

    /**
     * Spalsh显示
     */
    public void efunStartSpalsh(Activity activity, EfunSplashEntity efunSplashEntity, EfunSplashEntity.EfunSplashCallback efunSplashCallback) {
        // The default never calls efunSplashCallback, so a caller that waits for it before it goes
        // on gets no reply from this base version.
        LogUtil.i(TAG, "efunStartSpalsh: Called");
    }

    /**
     * Application创建时调用
     */
    public void efunApplicationOnCreate(Context context) {
        LogUtil.i(TAG, "efunApplicationOnCreate: Called");
    }

    /**
     * Application附加上下文时调用
     */
    public void attachBaseContext(Context context) {
        // This is an ordinary method and does not override an Application hook. The host must call
        // it itself and pass the context.
        LogUtil.i(TAG, "attachBaseContext: Called");
    }

    /**
     * 全局回调设置
     */
    public void efunSetGlobalCallback(Activity activity, EfunGlobalCallbackEntity efunGlobalCallbackEntity) {
        // The global callback entity is not stored anywhere here, so later default calls have no
        // callbacks to notify.
        LogUtil.i(TAG, "efunSetGlobalCallback: Called");
    }

    /**
     * 是否支持该类型的分享
     */
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        LogUtil.i(TAG, "shouldShareWithType: Called");
        // Returns false for every share type and never reads its arguments, so no share type
        // counts as supported until this is overridden.
        return false;
    }

    public EfunShareType[] efunSupportShareList(Activity activity, EfunShareType[] efunShareTypes) {
        LogUtil.i(TAG, "efunSupportShareList: Called");
        // Returns a new empty array instead of the array it was given. Filtering against this
        // default therefore leaves nothing supported, though callers can still loop over the
        // result without a null check.
        return new EfunShareType[0];
    }

    /**
     * 获取EFun渠道
     */
    public String efunChannelId(Context context) {
        LogUtil.i(TAG, "efunChannelId: Called");
        // Returns an empty string rather than null, so callers can call string methods on the
        // result, but it names no channel.
        return "";
    }

    /**
     * 设置SDK语言方法
     */
    public void efunSetLanguage(Activity activity, EfunLanguageEnum efunLanguageEnum) {
        LogUtil.i(TAG, "efunSetLanguage: Called");
    }

    /**
     * 打开扫码
     */
    public void efunOpenScan(final Activity activity, final EfunScanEntity efunScanEntity) {
        LogUtil.i(TAG, "efunOpenScan: Called");
    }

    /**
     * 主动拉起SDK的WebPage界面
     */
    public void efunOpenWebPage(final Activity activity, final EfunWebPageEntity efunOpenWebEntity) {
        LogUtil.i(TAG, "efunOpenWebPage: Called");
    }

    /**
     * SDK登录方法
     */
    public void efunLogin(final Activity activity, final EfunLoginEntity efunLoginEntity) {
        // The login entity is ignored and no login result is produced, so any callback it carries
        // is never reached.
        LogUtil.i(TAG, "efunLogin: Called");
    }

    /**
     * 切换账号
     */
    public void efunChangeAccount(final Activity activity, final EfunChangeAccountEntity efunChangeAccountEntity) {
        LogUtil.i(TAG, "efunChangeAccount: Called");
    }

    /**
     * 解绑账号方法
     */
    public void efunUnbindAccount(final Activity activity, final EfunUnbindAccountEntity efunUnbindAccountEntity) {
        LogUtil.i(TAG, "efunUnbindAccount: Called");
    }

    /**
     * 绑定方法
     */
    public void efunBind(final Activity activity, final EfunBindEntity efunBindEntity) {
        LogUtil.i(TAG, "efunBind: Called");
    }

    /**
     * 账号辅助方法
     */
    public void efunAssistFunction(final Activity activity, final EfunAssistEntity efunAssistEntity) {
        LogUtil.i(TAG, "efunAssistFunction: Called");
    }

    /**
     * BCafe的跳转方法
     */
    public void efunCafeHome(final Activity activity, final EfunCafeEntity efunCafeEntity) {
        LogUtil.i(TAG, "efunCafeHome: Called");
    }

    /**
     * 提供社区跳转
     */
    public void efunCommunity(final Activity activity, final EfunSocialEntity efunSocialEntity) {
        LogUtil.i(TAG, "efunCommunity: Called");
    }

    /**
     * 消息读取状态的方法
     */
    public void efunMessageReadState(final Activity activity, final MemberCenterListener efunMessageReadStateEntity) {
        // The listener is never called, so no read state is reported back.
        LogUtil.i(TAG, "efunMessageReadState: Called");
    }

    /**
     * 会员中心的展示方法
     */
    public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity efunMemberCenterEntity) {
        LogUtil.i(TAG, "efunMemberCenter: Called");
    }

    /**
     * 安全中心安全通过方法
     */
    public void efunSecurityPassBackSDK(final Activity activity, final EfunLoginAuthEntity efunLoginAuthEntity) {
        LogUtil.i(TAG, "efunSecurityPassBackSDK: Called");
    }

    /**
     * 客服的跳转方法
     */
    public void efunCustomerService(final Activity activity, final EfunCustomerServiceEntity efunCustomerServiceEntity) {
        LogUtil.i(TAG, "efunCustomerService: Called");
    }

    /**
     * 分享方法
     */
    public void efunShare(final Activity activity, final EfunShareEntity efunShareEntity) {
        LogUtil.i(TAG, "efunShare: Called");
    }

    /**
     * 充值界面
     */
    public void efunPay(final Activity activity, final EfunPayEntity efunPayEntity) {
        // No purchase flow starts and no payment result is delivered from this default.
        LogUtil.i(TAG, "efunPay: Called");
    }

    /**
     * 订阅支付
     */
    public void efunSubscription(Activity activity, EfunSubsEntity efunSubsEntity) {
        LogUtil.i(TAG, "efunSubscription: Called");
    }

    /**
     * Google推广商品的支付订单查询方法
     */
    public void checkGooglePromoPurchase(final Activity activity, final EfunCheckPromoOrdersEntity efunCheckPromoOrdersEntity) {
        // No promo orders are queried, and the entity's contents are never read.
        LogUtil.i(TAG, "checkGooglePromoPurchase: Called");
    }

    /**
     * Google推广商品消耗
     */
    public void consumeGooglePromoPurchase(final Activity activity, final EfunConsumePromoOrdersEntity efunConsumePromoOrdersEntity) {
        LogUtil.i(TAG, "consumeGooglePromoPurchase: Called");
    }

    /**
     * 通过id列表拉取商品的详细信息
     */
    public void efunPayProductsInfoWithIDs(final Activity activity, final EfunQueryProductDetailEntity efunQueryProductsDetailEntity) {
        // No product details are fetched, so the caller gets no product list back.
        LogUtil.i(TAG, "efunPayProductsInfoWithIDs: Called");
    }

    /**
     * 查询游戏资源文件数据集
     */
    public void efunQueryGameData(final Activity activity, final EfunQueryGameDataCallback efunQueryGameDataCallback) {
        // The query callback is never called, so a caller that blocks on game data would wait with
        // no result.
        LogUtil.i(TAG, "efunQueryGameData: Called");
    }

    /**
     * 更新游戏资源数据文件状态
     */
    public void efunFinishGameDataState(final Activity activity, EfunFinishGameDataEntity efunFinishGameDataEntity) {
        // No state is written for the game data file, and the entity is not read.
        LogUtil.i(TAG, "efunFinishGameDataState: Called");
    }

    /**
     * 创建角色
     */
    public void efunRoleCreate(final Activity activity, EfunRoleEntity efunRoleEntity) {
        // The role create, login and logout defaults keep no role state, so efunRoleLogout has
        // nothing to clear.
        LogUtil.i(TAG, "efunRoleCreate: Called");
    }

    /**
     * 角色登录
     */
    public void efunRoleLogin(final Activity activity, EfunRoleEntity efunRoleEntity) {
        LogUtil.i(TAG, "efunRoleLogin: Called");
    }

    /**
     * 角色登出
     */
    public void efunRoleLogout(final Activity activity) {
        LogUtil.i(TAG, "efunRoleLogout: Called");
    }

    /**
     * 继承码查询
     */
    public void getGameInhertitCode(Context context) {
        LogUtil.i(TAG, "getGameInhertitCode: Called");
    }

    /**
     * 退出游戏
     */
    public void efunExit(final Activity activity, EfunGameExitListener efunGameExitListener) {
        // The exit listener is never called, so a game that closes only from that callback keeps
        // running under this default.
        LogUtil.i(TAG, "efunExit: Called");
    }

    /**
     * 登出账号
     */
    public void efunLogout(final Activity activity, EfunLogoutEntity efunLogoutEntity) {
        // No session state is held in this class, so logging out here changes nothing.
        LogUtil.i(TAG, "efunLogout: Called");
    }

    /**
     * 销毁平台
     */
    public void efunDestoryPlatform(final Activity activity) {
        // Only writes the log. Nothing is released, and the static instance in efunSDK stays set.
        LogUtil.i(TAG, "efunDestoryPlatform: Called");
    }

    /**
     * 统计事件
     */
    public void efunTrackEvent(final Activity activity, final EfunTrackingEventEntity efunTrackingEventEntity) {
        // The tracking entity is dropped without being sent or queued.
        LogUtil.i(TAG, "efunTrackEvent: Called");
    }

    /**
     * 展示对应渠道的界面
     */
    public void efunShowPlatform(final Activity activity, final EfunPlatformEntity efunPlatformEntity) {
        LogUtil.i(TAG, "efunShowPlatform: Called");
    }

    /**
     * 展示在线视频客服界面
     */
    public void efunVideoService(final Activity activity, EfunVideoServiceEntity efunVideoServiceEntity) {
        // No video service screen opens, and the entity is ignored.
        LogUtil.i(TAG, "efunVideoService: Called");
    }

    /**
     * 开始直播
     */
    public void efunStartLive(final Activity activity, EfunLiveEntity efunLiveEntity) {
        LogUtil.i(TAG, "efunStartLive: Called");
    }

    /**
     * 唤起应用评分界面
     */
    public void efunRequestReviewInApp(final Activity activity, final EfunReviewEntity efunReviewEntity) {
        // No review prompt is requested.
        LogUtil.i(TAG, "efunRequestReviewInApp: Called");
    }

    /**
     * 游戏资源下载方法
     */
    public void efunResourceDownload(final Activity activity, final EfunDownloadEntity efunDownloadEntity) {
        // The download entity is ignored, and no transfer starts or reports progress.
        LogUtil.i(TAG, "efunDownload: Called");
    }

    /**
     * 拉起naver游戏
     */
    public void efunNaverGame(Activity activity, EfunNaverGameEntity efunNaverGameEntity) {

    }

    /**
     * 跳转到活动限购界面
     */
    public void efunOpenActivityPur(Activity activity, EfunActivityPurEntity efunActivityPurEntity) {

    }

    /**
     * 性能分析：页面标记
     */
    public void efunPerformanceAnalysis(Context context, String pageFlag) {
        // pageFlag is neither checked nor recorded, so a null or repeated flag makes no
        // difference.
        LogUtil.i(TAG, "efunPerformanceAnalysis: Called");
    }

    /**
     * 初始化
     */
    public void initial(final Activity activity) {
        // Only writes the log. Nothing is prepared that later calls depend on.
        LogUtil.i(TAG, "initial: Called");
    }

    /**
     * The ILifeCircle callbacks take the activity as an argument, so the host activity must pass
     * itself each time it forwards one. Each default only writes its log.
     */
    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called");
    }

    @Override
    public void onStart(final Activity activity) {
        LogUtil.i(TAG, "onStart: Called");
    }

    @Override
    public void onResume(final Activity activity) {
        LogUtil.i(TAG, "onResume: Called");
    }

    @Override
    public void onNewIntent(final Activity activity, Intent newIntent) {
        LogUtil.i(TAG, "onNewIntent: Called");
    }

    @Override
    public void onPause(final Activity activity) {
        LogUtil.i(TAG, "onPause: Called");
    }

    @Override
    public void onStop(final Activity activity) {
        LogUtil.i(TAG, "onStop: Called");
    }

    @Override
    public void onDestroy(final Activity activity) {
        LogUtil.i(TAG, "onDestroy: Called");
    }

    @Override
    public void onRestart(final Activity activity) {
        LogUtil.i(TAG, "onRestart: Called");
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG, "onRequestPermissionsResult: Called");
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called");
    }
}
