/*
 * Runs the in-game floating-button platform. startPlatform checks the entity, then chains network
 * setup, login-time tracking, the member request, the floating-button switch request, the config
 * request and the red-dot request. Each step starts the next from its success callback until
 * openFloatButton shows the button. openModule runs a shorter chain that skips the switch and
 * red-dot requests and opens FragmentContainerActivity directly. Shared state lives in the
 * PlatformContext singleton and in the isStop and isOpenModule flags, which carry a pause or a
 * module launch from one call to the next. destory, pauseAndStop and resume let the host tear
 * down, hide or reshow the button and stop or restart time tracking.
 */
package com.dalvevo.ae.pf.entrance;

import com.dalvevo.gl.pf.entrance.GlPlatformEntity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dalvevo.ae.pf.callback.Action;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.floating.FloatingWindowManager;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformManager {
    private static PlatformManager instance;
    /**
     * Held weakly so the manager does not keep the host activity alive. It stays null until
     * startPlatform or openModule runs, so getActivity must only be called after one of them.
     */
    private WeakReference<Activity> mActivity = null;
    /**
     * Set by pauseAndStop and cleared by resume. openFloatButton reads it, so a button that
     * finishes building while paused is stopped straight away.
     */
    private boolean isStop = false;
    private PlatformContext platformContext;
    /**
     * Kept only so it can be handed to PlatformContext.setTm.
     */
    private TelephonyManager tm;
    /**
     * Set by openModule and read-and-reset at the top of the next startPlatform. That call then
     * does a full init even when its params match the cached ones.
     */
    private boolean isOpenModule = false;//是否是拉起Module模块

    /**
     * Fetched once. Every later step reads and writes this shared context instead of keeping its
     * own copies.
     */
    private PlatformManager() {
        this.platformContext = PlatformContext.getInstance();
    }

    /**
     * Creates the manager on the first call and returns the same instance after that.
     */
    public static PlatformManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new PlatformManager();
        return instance;
    }

    /**
     * Starts timing this session and builds the online string from the previous uid and its stored
     * duration. The current uid is then saved under "UID" in "platform.db", so the next login
     * reads it as the old uid.
     */
    private void startLoginTimeStatistics(final Activity activity) {
        LogUtil.i("开始进行登录时长的统计");
        ToastUtil.debug(activity, "开始统计时长");
        long lastOnlineTime = CommonUtil.getLastOnlineTime(activity);
        LogUtil.i("上次登录统计的时长：" + lastOnlineTime + "分");
        //开始计时
        CommonUtil.timeStartStatictics(activity);
        // On a first run nothing is saved yet, so the current uid also serves as the old uid.
        String oldUid = SPUtil.getString(activity, "platform.db", "UID");
        if (TextUtils.isEmpty(oldUid)) {
            oldUid = PlatformContext.getInstance().getUid();
        }
        LogUtil.i("上次登录的UID-oldUid:" + oldUid);
        // Written only after the old value was read above; swapping these two steps would make
        // oldUid always equal the current uid.
        SPUtil.putString(activity, "platform.db", "UID", PlatformContext.getInstance().getUid());
        // (1 - 1) evaluates to 0. Example: old uid "u1", last time 12, current uid "u2" gives
        // "u1_12_0-u2".
        String plateFormOnline = oldUid + "_" + lastOnlineTime + "_" + (1 - 1) + "-" + PlatformContext.getInstance().getUid();
        PlatformContext.getInstance().setPlateFormOnline(plateFormOnline);
        LogUtil.i("PlateFormOnline" + PlatformContext.getInstance().getPlateFormOnline(false));
    }

    private void initNetworkConfig(Activity activity) {
        tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        PlatformContext.getInstance().setTm(tm);
        // On WiFi the flag is always overwritten. Otherwise it is written only when empty, so a
        // value stored earlier is kept. Both branches write the same literal.
        if (CommonUtil.isWifiActive(activity)) {
            PlatformContext.getInstance().setNetFlag("111111111");
        } else {
            //如果已经存有旧值则不需要更新了
            if (TextUtils.isEmpty(PlatformContext.getInstance().getNetFlag())) {
                PlatformContext.getInstance().setNetFlag("111111111");
            }
        }
    }
    /**
     * 初始化请求member接口
     */
    private void initMemberInfo(final Activity activity, final GlPlatformEntity aePlatformEntity, final Action callback) {
        //如果已经缓存了member而且uid不变不再请求
        MemberInfo.ResultBean member = PlatformContext.getInstance().getMember();
        // The request is skipped only when a member is cached and its uid equals the current uid;
        // the callback then runs synchronously. A cached member is expected to have non-null user
        // info.
        if (member != null && member.getUserInfo().getUid() != null && member.getUserInfo().getUid().equals(PlatformContext.getInstance().getUid())) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            LogUtil.i("member接口");
            long startTime = System.currentTimeMillis();
            // All request parameters come from the context that setInfo filled in startPlatform or
            // openModule. startTime is passed in and handed back to onSuccess.
            PlatformHelper.getMemberInfo(activity, platformContext.getPackageVersion(), platformContext.getLoginType(), platformContext.getRoleId(), platformContext.getServerCode(), platformContext.getSign(), platformContext.getTimestamp(), platformContext.getUid(), startTime, new PlatformCallback.MemberInfoCallback() {
                @Override
                public void onSuccess(MemberInfo memberInfo, long startTime) {
                    //Member信息请求成功
                    LogUtil.i("member信息请求成功 Result = " + memberInfo.getMessage());
                    // If the host activity is finishing, the result is dropped: no member is
                    // cached and the chain stops here.
                    if (activity.isFinishing()) {
                        return;
                    }
                    //将获取到的Member数据信息缓存在platformContext中
                    platformContext.setMember(memberInfo.getResult());
                    // 对商店地址参数 进行赋值
                    platformContext.setStoreAddress(activity);
                    platformContext.setBrowserAddress(activity);
                    //执行下一步
                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    // On failure the callback never runs, so the switch request and the button are
                    // skipped for this start. Only a debug toast marks it.
                    if (!activity.isFinishing()) {
                        ToastUtil.debug(activity, "请求个人资料失败");
                    }
                }
            });
        }
    }

    /**
     * 初始化请求config
     */
    private void initPlatformConfig(final Activity activity, final GlPlatformEntity aePlatformEntity) {
        LogUtil.i("config接口");
        // On code "e1000" with a non-empty menu, the config is cached. The module is then opened
        // if the entity carries a module name; otherwise the red-dot step runs.
        PlatformHelper.cdkg(activity, new PlatformCallback.CdkgCallback() {
            @Override
            public void onSuccess(CdkgBean cdkgBean) {
                //Config信息请求成功
                if (activity.isFinishing()) {
                    return;
                }
                LogUtil.i("Config配置请求成功 Result = " + cdkgBean.getMessage());
                String code = cdkgBean.getCode();
                // Any code other than "e1000" takes no further step in this branch.
                if ("e1000".equals(code)) {
                    CdkgBean.DataBean data = cdkgBean.getData();
                    if (data != null) {
                        List<CdkgBean.DataBean.SubListBean> menuInfo = data.getMenuInfo();
                        //将获取到的Config数据信息缓存在platformContext中
                        platformContext.setConfigInfo(cdkgBean);
                        if (menuInfo != null && menuInfo.size() > 0) {
                            String moduleName = aePlatformEntity.getModuleName();
                            if (!TextUtils.isEmpty(moduleName)) {
                                openModuleFragment(activity, aePlatformEntity, moduleName);
                            } else {
                                initPlatformRedDot(activity, aePlatformEntity);
                            }
                        } else {
                            LogUtil.i("Config配置请求有误，解析失败");
                            // Calls this callback's own onFail, so a malformed response reuses the
                            // cached-config fallback below.
                            onFail("Config配置请求有误，解析失败");
                        }
                    } else {
                        LogUtil.i("Config配置请求有误，解析失败");
                        // When data is null nothing was cached above, so the fallback works with
                        // whatever config an earlier call left.
                        onFail("Config配置请求有误，解析失败");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.i("Config配置请求失败");
                if (activity.isFinishing()) {
                    return;
                }
                //已有缓存的配置时继续使用
                if (platformContext.getConfigInfo() != null && platformContext.getConfigInfo().getData() != null && platformContext.getConfigInfo().getData().getMenuInfo() != null && platformContext.getConfigInfo().getData().getMenuInfo().size() > 0) {
                    String moduleName = aePlatformEntity.getModuleName();
                    if (!TextUtils.isEmpty(moduleName)) {
                        openModuleFragment(activity, aePlatformEntity, moduleName);
                    } else {
                        openFloatButton(activity, platformContext.getFloatItemInfos());
                    }
                }

            }
        });
    }
    /**
     * 获取是否打开悬浮按钮开关
     */
    private void initFloatingButtonSwitch(final Activity activity, final GlPlatformEntity aePlatformEntity) {
        LogUtil.i("请求悬浮按钮开关");
        long startTime = System.currentTimeMillis();
        // The last of the requested steps in the startPlatform chain before config; its outcome
        // decides whether the button appears at all.
        PlatformHelper.openFloatButton(activity, platformContext.getPackageVersion(), platformContext.getPayFrom(), platformContext.getPlateFormOnline(true), platformContext.getUid(), platformContext.getSign(), platformContext.getTimestamp(), platformContext.getRoleLevel(), startTime, new PlatformCallback.FloatingButtonCallback() {
            @Override
            public void onSuccess(FloatingButtons floatingButtons, long loginTime) {
                LogUtil.i("悬浮按钮开关请求成功 Result = " + floatingButtons.getMessage());
                if (activity.isFinishing()) {
                    return;
                }
                // Only code "1" counts as enabled. Any other code shows a debug toast and ends the
                // chain, so no button is shown.
                if ("1".equals(floatingButtons.getCode())) {
                    LogUtil.i("服务端悬浮按钮开关状态为开启");
                    // A null buttons list leaves the item list untouched and config is never
                    // requested.
                    if (floatingButtons.getButtons() != null) {
                        List<FloatingButtons.ButtonsBean> buttons = floatingButtons.getButtons();
                        //重新生成悬浮按钮列表
                        platformContext.getFloatItemInfos().clear();
                        // Whitelist of supported button types. Null entries and unknown types are
                        // dropped; this check is case-sensitive, while the comparisons below
                        // ignore case.
                        List<String> floatEntityList = Arrays.asList("points", "cs", "platformStore", "person", "community", "fhide", "video");
                        for (int i = 0; i < buttons.size(); i++) {
                            FloatingButtons.ButtonsBean buttonsBean = buttons.get(i);
                            if (buttonsBean == null || !floatEntityList.contains(buttonsBean.getType())) {
                                continue;
                            }
                            FloatItemBean floatItemBean = new FloatItemBean();
                            floatItemBean.setItemType(buttonsBean.getType());
                            floatItemBean.setItemName(buttonsBean.getName());
                            // "points" is inserted at index 0 so it always comes first; the others
                            // keep the server's order. Example: server order [cs, points, person]
                            // becomes [points, cs, person].
                            if ("points".equalsIgnoreCase(buttonsBean.getType())) {
                                platformContext.getFloatItemInfos().add(0, floatItemBean);
                                // Red-dot keys are recorded for points, cs, platformStore (stored
                                // as "store", the same key later passed to dismissRedDot) and
                                // video. fhide, person and community get none.
                                platformContext.getRedDotModuleList().add("points");
                            } else {
                                platformContext.getFloatItemInfos().add(floatItemBean);
                            }
                            if ("cs".equalsIgnoreCase(buttonsBean.getType())) {
                                platformContext.getRedDotModuleList().add("cs");
                            }
                            if ("platformStore".equalsIgnoreCase(buttonsBean.getType())) {
                                platformContext.getRedDotModuleList().add("store");
                            }
                            if ("video".equalsIgnoreCase(buttonsBean.getType())) {
                                platformContext.getRedDotModuleList().add("video");
                            }
                        }
                        // Config is requested only after the item list is rebuilt, because both
                        // config outcomes end in openFloatButton with this list.
                        initPlatformConfig(activity, aePlatformEntity);

                    }
                } else {
                    LogUtil.i("服务端悬浮按钮开关状态为关闭");
                    ToastUtil.debug(activity, "服务端悬浮按钮开关状态为关闭");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed switch request ends the chain with no button and no config request.
                LogUtil.i("悬浮按钮开关请求失败");
            }
        });
    }

    /**
     * 初始化网络配置后执行回调
     */
    private void init(final Activity activity, Action action) {
        //初始化网络配置
        initNetworkConfig(activity);
        // Runs synchronously right after network setup, so action must not be null.
        action.callback();
    }

    /**
     * Entry point for showing the floating button. It re-initialises only when params changed or a
     * module was just opened; otherwise it resumes.
     */
    public void startPlatform(final Activity activity, final GlPlatformEntity entity) {
        LogUtil.i("启动悬浮按钮");
        LogUtil.i("参数：");
        LogUtil.i(entity.toString());
        // The flag is captured and cleared before validation, so it affects exactly this call even
        // if the call returns early below.
        final boolean isStartModule = isOpenModule;
        isOpenModule = false;
        this.mActivity = new WeakReference<>(activity);
        if (!platformContext.checkParamsLegal(activity, entity)) {
            LogUtil.i("平台传入非法参数，初始化失败");
            return;
        }
        //如果平台已经初始化并且传入参数没改变则直接恢复
        if (platformContext.isSameParams(entity) && !isStartModule) {
            LogUtil.i("平台已经初始化并且没有传入参数没改变，跳过初始化过程");
            resume(activity);
            return;
        }
        // A cached member means an earlier session exists. destory stops its timing and window and
        // clears context info, so setInfo must come after it.
        if (platformContext.getMember() != null) {
            destory(activity);
        }
        platformContext.setInfo(activity, entity);
        //执行初始化方法
        init(activity, new Action() {
            @Override
            public void callback() {
                startLoginTimeStatistics(activity);
                initMemberInfo(activity, entity, new Action() {
                    @Override
                    public void callback() {
                        initFloatingButtonSwitch(activity, entity);
                    }
                });
            }
        });
    }

    /**
     * Thin wrapper that fixes the module name to "Module_CS".
     */
    public void openCsFunction(Activity activity, GlPlatformEntity aePlatformEntity) {
        LogUtil.i("游戏调用打开客服页面接口");
        openModule(activity, aePlatformEntity, "Module_CS");
    }
    /**
     * Thin wrapper that fixes the module name to "Module_Video".
     */
    public void openVideoFunction(Activity activity, GlPlatformEntity aePlatformEntity) {
        LogUtil.i("游戏调用打开视频页面接口");
        openModule(activity, aePlatformEntity, "Module_Video");
    }

    private void openModule(final Activity activity, final GlPlatformEntity aePlatformEntity ,final  String moduleName) {
        LogUtil.i("游戏调用打开各Module页面接口");
        if (null == aePlatformEntity) {
            LogUtil.i("参数列表为空");
            return;
        }
        LogUtil.i("参数：");
        LogUtil.i(aePlatformEntity.toString());
        // Set before validation, so even a rejected call forces a full init on the next
        // startPlatform.
        isOpenModule = true;
        this.mActivity = new WeakReference<>(activity);
        final GlPlatformEntity entity = aePlatformEntity;
        // This mutates the caller's entity. If the caller reuses the same object for
        // startPlatform, the config step will open this module instead of the button.
        entity.setModuleName(moduleName);
        if (!platformContext.checkParamsLegal(activity, entity)) {
            LogUtil.i("平台传入非法参数，初始化失败");
            return;
        }
        // Unlike startPlatform, there is no same-params check, no destory and no login-time
        // tracking here.
        platformContext.setInfo(activity, entity);
        //执行初始化方法
        init(activity, new Action() {
            @Override
            public void callback() {
                initMemberInfo(activity, entity, new Action() {
                    @Override
                    public void callback() {
                        // Config is fetched only when no menu list is cached. initPlatformConfig
                        // then sees the module name set above and opens the module. A cached
                        // non-null list, even an empty one, opens the module at once.
                        if (platformContext.getConfigInfo() == null || platformContext.getConfigInfo().getData() == null || platformContext.getConfigInfo().getData().getMenuInfo() == null) {
                            initPlatformConfig(activity, aePlatformEntity);
                        } else {
                            openModuleFragment(activity, entity, moduleName);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the module name inside a nested bundle ("Intent_Bundle_Data" holding
     * "Intent_Module"). The click handler below uses the same layout.
     */
    private void openModuleFragment(final Activity activity,final GlPlatformEntity aePlatformEntity,String moduleName) {
        LogUtil.i("打开模块页面");
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("Intent_Module", moduleName);
        intent.putExtra("Intent_Bundle_Data",bundle);
        intent.setClass(activity, FragmentContainerActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Hands the items and area to the window manager, works out the start height, and wires clicks
     * to module screens.
     */
    private void openFloatButton(final Activity act, ArrayList<FloatItemBean> mFloatItems) {
        FloatingWindowManager.getInstance().setFloatItems(mFloatItems);
        FloatingWindowManager.getInstance().setArea(platformContext.getArea());
        float floatBtnHeightRatio = platformContext.getFloatBtnHeightRatio();
        int floatBtnPxWidth = platformContext.getFloatBtnPxWidth();
        //设置初始坐标信息
        int pointY;
        // -1.0F and any ratio outside (0,1) both centre the button vertically. Example: screen
        // height 1920 with ratio 0.25 gives 480; ratio 1.5 gives 960.
        if (floatBtnHeightRatio == -1.0F) {
            pointY = ScreenUtil.getScreenHeight(act) / 2;
        } else {
            if (floatBtnHeightRatio > 0 && floatBtnHeightRatio < 1) {
                pointY = (int) (ScreenUtil.getScreenHeight(act) * floatBtnHeightRatio);
            } else {
                pointY = ScreenUtil.getScreenHeight(act) / 2;
            }
        }
        LogUtil.i("pointY:" + pointY);
        FloatingWindowManager.getInstance().initFloatingView(act, floatBtnPxWidth, pointY, new PopItemClickListener() {
            @Override
            public void itemClicked(FloatItemBean floatItemBean, View view) {
                if (floatItemBean != null) {
                    WindowManager mWindowManager = act.getWindowManager();
                    // The clicked view is removed from the host window immediately, before any
                    // navigation or dialog.
                    mWindowManager.removeViewImmediate(view);
                    //跳转界面
                    LogUtil.i("点击事件:" + floatItemBean.getItemType());
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // Matches types case-sensitively. A type that reaches default still starts
                    // FragmentContainerActivity, but with a bundle that has no "Intent_Module".
                    switch (floatItemBean.getItemType()) {
                        case "points":
                            //积分
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_Points");
                            break;
                        case "person":
                            //个人中心
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_Person");
                            break;
                        case "community":
                            //社区
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_Community");
                            break;
                        case "cs":
                            //客服
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_CS");
                            PlatformRedDotInfo.getInstance().updateValue("3");
                            break;
                        case "platformStore":
                            //充值
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_Recharge");
                            PlatformRedDotInfo.getInstance().updateValue("__kRechargeIdStr_");
                            // Tells the server to dismiss the "store" red dot, the same key
                            // recorded in the switch step. The error callback is empty, so a
                            // failure changes nothing locally.
                            PlatformHelper.dismissRedDot(act, platformContext.getArea(), platformContext.getUid(), "store", 1, new PlatformCallback.DismissRedDotCallback() {
                                @Override
                                public void onSuccess(String message) {
                                    LogUtil.d(message);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            break;
                        case "video":
                            //视频
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            bundle.putString("Intent_Module", "Module_Video");
                            break;
                        case "fhide":
                            //隐藏
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            // Returns before the activity start below; the dialog decides whether
                            // the button comes back.
                            showConfirmHideDialog(act);
                            return;
                        default:
                            break;
                    }
                    intent.putExtra("Intent_Bundle_Data", bundle);
                    intent.setClass(act, FragmentContainerActivity.class);
                    act.startActivity(intent);
                } else {
                    LogUtil.i("获取的悬浮按钮模块为空");
                }
            }
        });
        // The show event is uploaded each time the button is built, whether or not it is then
        // stopped.
        PlatformEventUtil.uploadEvent(act, "EPF_BTN_SHOW");
        // If pauseAndStop ran while the requests were in flight, the new button is stopped right
        // after it is built.
        if (isStop) {
            FloatingWindowManager.getInstance().windowManagerStop();
        }
    }

    /**
     * 获取红点信息
     */
    private void initPlatformRedDot(final Activity activity, final GlPlatformEntity entity) {
        LogUtil.i("请求平台红点信息");
        // Only code "e1000" caches the red-dot data. Other codes, and errors while the activity is
        // alive, still open the button without it.
        PlatformHelper.getRedDotInfo(activity, platformContext.getArea(), platformContext.getUid(), platformContext.getPackageVersion(), platformContext.getRedDotInfoString(), new PlatformCallback.RedDotCallback() {
            @Override
            public void onSuccess(RedDotBean redDotBean) {
                //获取红点信息成功回调函数
                if (activity.isFinishing()) {
                    return;
                }
                String code = redDotBean.getCode();
                if ("e1000".equals(code)) {
                    //将获取到的红点数据信息缓存在platformContext中
                    PlatformRedDotInfo.getInstance().init(redDotBean);
                    platformContext.setRedDotBean(redDotBean);
                    LogUtil.i("请求平台红点信息成功");
                }
                openFloatButton(activity, platformContext.getFloatItemInfos());
            }

            @Override
            public void onError() {
                //获取红点信息失败回调
                LogUtil.i("获取红点信息失败");
                if (activity.isFinishing()) {
                    return;
                }
                openFloatButton(activity, platformContext.getFloatItemInfos());
            }
        });
    }

    public Activity getActivity() {
        // Returns null once the activity has been collected.
        return mActivity.get();
    }

    /**
     * 销毁悬浮按钮的功能
     */
    public void destory(Context context) {
        LogUtil.i("销毁悬浮按钮");
        LogUtil.i("停止统计时长");
        ToastUtil.debug(context, "停止统计时长");
        // Timing stops first, and the stored login timestamp is then blanked in "platform.db".
        CommonUtil.timeStopStatistics(context);
        SPUtil.putString(context, "platform.db", "LOGIN_TIMESTAMP", "");
        FloatingWindowManager.getInstance().windowManagerFinish();
        // Clearing the member makes the next startPlatform request it again instead of taking the
        // cached-member shortcut. isStop is left as it is.
        platformContext.setMember(null);
        platformContext.clearInfo();
        platformContext.setRedDotBean(null);
        platformContext.setConfigInfo(null);
        // The red-dot key list is emptied only here; the switch step appends to it without
        // clearing it.
        platformContext.getRedDotModuleList().clear();
        PlatformRedDotInfo.getInstance().clearData();

    }

    /**
     * 暂停时长统计并隐藏悬浮按钮
     */
    public void pauseAndStop(Context context) {
        // Set before stopping, so a button that finishes init later is stopped too.
        isStop = true;
        LogUtil.i("暂停统计时长");
        ToastUtil.debug(context, "暂停统计时长");
        CommonUtil.timeStopStatistics(context);//暂停停止时长统计
        FloatingWindowManager.getInstance().windowManagerStop();

    }

    /**
     * 恢复时长统计并重新显示悬浮按钮
     */
    public void resume(Context context) {
        // Clears the pause flag so later builds stay visible, then continues timing and restarts
        // the window.
        isStop = false;
        LogUtil.i("恢复统计时长");
        ToastUtil.debug(context, "恢复统计时长");
        CommonUtil.timeContinueStatistics(context);
        FloatingWindowManager.getInstance().windowManagerRestart(context);
    }

    private void showConfirmHideDialog(final Activity context) {
        // Cancelling or dismissing the dialog restarts the window, which brings the button back.
        // Confirming stops the window but does not set isStop.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(LanguageUtil.getString(context, "float_hint_hide"));
        builder.setNegativeButton(LanguageUtil.getString(context, "float_hint_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FloatingWindowManager.getInstance().windowManagerRestart(context);
            }
        });
        builder.setPositiveButton(LanguageUtil.getString(context, "float_hint_confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //隐藏悬浮按钮
                FloatingWindowManager.getInstance().windowManagerStop();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FloatingWindowManager.getInstance().windowManagerRestart(context);
            }
        });
        builder.show();
    }
}
