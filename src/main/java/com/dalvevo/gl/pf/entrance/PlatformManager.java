/*
 * Starts and manages a floating in-game button and its module pages for a host game, driven by a
 * chain of asynchronous requests. startPlatform checks the parameters, then runs these steps in
 * order: network setup, login-time counting, the member request, the floating-button switch
 * request, the config request, and finally either a module page or a red-dot request followed by
 * openFloatButton. openModule runs a shorter chain with no login-time counting and no switch
 * request. Each step starts the next only from its success callback, so a failure stops the chain.
 * Calls share state through the PlatformContext singleton and through this singleton's flags
 * isOpenModule and isStop. The lifecycle methods pauseAndStop, resume and destroy change that
 * state between runs.
 */
package com.dalvevo.gl.pf.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.gl.pf.callback.Action;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.floating.FloatingWindowManager;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮动按钮启动管理类
 * 1、登录统计时长
 * 2、请求member信息、悬浮按钮开关和config配置
 * 3、参数未改变时跳过重复初始化
 */
public class PlatformManager {
    /**
     * One shared instance, created lazily by getInstance. Its fields persist across calls, so a
     * later startPlatform sees the flags left by earlier openModule or pauseAndStop calls.
     */
    private static PlatformManager instance;
    /**
     * Set once in the constructor. Request parameters, member data, config and float items are
     * read from and written to it throughout.
     */
    private PlatformContext platformContext;
    /**
     * Entity from the latest startPlatform or openModule call. dismissRedDot reads uid, role id
     * and server code from this field rather than from a parameter.
     */
    private GlPlatformEntity platformEntity;
    //避免打开窗口未销毁造成内存泄露
    private WeakReference<Activity> mActivity = null;
    //是否是onStop触发的暂停
    private boolean isStop = false;
    //记录本次调用是启动悬浮按钮还是打开module
    private boolean isOpenModule = false;

    /**
     * Private, so the only instance comes from getInstance, which also captures the
     * PlatformContext reference on first use.
     */
    private PlatformManager() {
        platformContext = PlatformContext.getInstance();
    }

    /**
     * Returns the stored instance once one exists; the first call creates it.
     */
    public static PlatformManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new PlatformManager();
        return instance;
    }

    /**
     * 统计登录时长
     * 读取上一次的登录时长和UID，用当前UID覆盖本地存储，并记录到PlateFormOnline
     */
    private void startLoginTimeStatistics(Activity act) {
        // The previous session's minutes are read before timeStartStatictics starts the new count,
        // so the old value is taken first.
        LogUtil.i("开始进行登录时长的统计");
        ToastUtil.debug(act, "开始统计时长");
        //先计算上一次的时长（分钟）
        long lastOnlineMin = CommonUtil.getLastOnlineTime(act);
        LogUtil.i("上次登录统计的时长：" + lastOnlineMin + "分");
        //开始进行记录新的登录时长
        CommonUtil.timeStartStatictics(act);
        // Reads the previous uid from the "platform.db" preferences. If nothing is stored yet, it
        // falls back to the current uid, so oldUid and the new uid are equal on a first launch.
        String oldUid = SPUtil.getString(act, "platform.db", "UID");
        if (TextUtils.isEmpty(oldUid)) {
            oldUid = PlatformContext.getInstance().getUid();
        }
        LogUtil.i("上次登录的UID-oldUid:" + oldUid);
        //用这次登录时比对的uid去覆盖
        SPUtil.putString(act, "platform.db", "UID", PlatformContext.getInstance().getUid());
        //记录上一次的UID、时长和本次的UID
        PlatformContext.getInstance().setPlateFormOnline(oldUid + "_" + lastOnlineMin + "_0-" + PlatformContext.getInstance().getUid());
        LogUtil.i("PlateFormOnline" + PlatformContext.getInstance().getPlateFormOnline(false));
    }

    /**
     * 判断当前网络类型，存入context
     */
    private void initNetworkConfig(Activity act) {
        // The TelephonyManager is kept in the context for later use.
        TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        PlatformContext.getInstance().setTm(tm);
        // On wifi the net flag is set to the fixed value. Off wifi, the same value is written only
        // when no flag is stored yet, so an existing non-empty flag is kept.
        if (CommonUtil.isWifiActive(act)) {
            PlatformContext.getInstance().setNetFlag("111111111");
        } else {
            if (TextUtils.isEmpty(PlatformContext.getInstance().getNetFlag())) {
                PlatformContext.getInstance().setNetFlag("111111111");
            }
        }
    }

    /**
     * 获取Member信息
     */
    private void initMemberInfo(Activity act, GlPlatformEntity glPlatformEntity, Action callback) {
        //先判断当前的memberInfo是否相同，假如相同，就不再进行重新读取了
        MemberInfo.ResultBean member = PlatformContext.getInstance().getMember();
        // The member request is skipped when the stored member's uid equals the current uid. For
        // example, a stored "a" with a current "a" continues straight to the callback, while a
        // current "b" sends a request.
        if (!(member != null && member.getUserInfo().getUid() != null && member.getUserInfo().getUid().equals(PlatformContext.getInstance().getUid()))) {
            LogUtil.i("member接口");
            // The request time goes along with the request, and the success callback receives a
            // callbackTime.
            long requestTime = System.currentTimeMillis();
            PlatformHelper.getMemberInfo(act,
                    platformContext.getPackageVersion(),
                    platformContext.getLoginType(),
                    platformContext.getRoleId(),
                    platformContext.getServerCode(),
                    platformContext.getSign(),
                    platformContext.getTimestamp(),
                    platformContext.getUid(),
                    requestTime,
                    new PlatformCallback.MemberInfoCallback() {
                        @Override
                        public void onSuccess(MemberInfo info, long callbackTime) {
                            LogUtil.i("member信息请求成功 Result = " + info.getMessage());
                            // Returning here drops the rest of the chain, so the switch and config
                            // requests are not made for a finishing activity.
                            if (act.isFinishing()) return;
                            //存储数据包
                            platformContext.setMember(info.getResult());
                            //存储商店地址和浏览器地址
                            platformContext.setStoreAddress(act);
                            // These run only after the new member has been stored, and before the
                            // chain continues.
                            platformContext.setBrowserAddress(act);
                            //继续下一步
                            if (callback != null) {
                                // The next step, the floating-button switch in startPlatform or
                                // the config check in openModule, runs only from this success
                                // path.
                                callback.callback();
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // The callback is not called on failure, so nothing further is
                            // requested and no button or page opens.
                            if (!act.isFinishing()) {
                                ToastUtil.debug(act, "请求个人资料失败");
                            }
                        }
                    }
            );
        } else {
            // Same uid: continue with the cached member without a network request.
            if (callback != null) {
                callback.callback();
            }
        }
    }

    /**
     * 请求Config配置
     */
    private void initPlatformConfig(Activity act, GlPlatformEntity glPlatformEntity) {
        // Both the success and the failure callback can end by opening a module page or the
        // floating button, depending on the entity's module name.
        LogUtil.i("config接口");
        PlatformHelper.cdkg(act, new PlatformCallback.CdkgCallback() {
            @Override
            public void onSuccess(CdkgBean info) {
                if (act.isFinishing()) return;
                LogUtil.i("Config配置请求成功 Result = " + info.getMessage());
                String code = info.getCode();
                // Only the code "e1000" is handled. Any other code ends the flow silently without
                // calling onFail.
                if ("e1000".equals(code)) {
                    CdkgBean.DataBean dataBean = info.getData();
                    if (dataBean == null) {
                        LogUtil.i("Config配置请求有误，解析失败");
                        // Calling onFail reuses the fallback path, which opens from the previously
                        // saved config if that config has menu entries.
                        onFail("Config配置请求有误，解析失败");
                        return;
                    }
                    List<CdkgBean.DataBean.SubListBean> subListBeanList = dataBean.getMenuInfo();
                    //存储config
                    platformContext.setConfigInfo(info);
                    if (subListBeanList == null || subListBeanList.isEmpty()) {
                        LogUtil.i("Config配置请求有误，解析失败");
                        onFail("Config配置请求有误，解析失败");
                        return;
                    }
                    //假如moduleName不为空，直接打开对应模块页面
                    String moduleName = glPlatformEntity.getModuleName();
                    // openModule writes the module name into the entity before the chain starts.
                    // That name is what routes this success to a page instead of the floating
                    // button.
                    if (!TextUtils.isEmpty(moduleName)) {
                        // With no module name, initRedDot requests red-dot flags and opens the
                        // floating button when its reply or error arrives.
                        openModuleFragment(act, glPlatformEntity, moduleName);
                    } else {
                        //假如moduleName为空，就获得红点，然后打开悬浮窗按钮
                        initRedDot(act, glPlatformEntity, platformContext.getFloatItemInfos());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.i("Config配置请求失败");
                // The fallback reuses the saved config and skips the red-dot request entirely.
                if (act.isFinishing()) return;
                //沿用之前保存的config进行启动，不再请求红点
                if (platformContext.getConfigInfo() == null
                        || platformContext.getConfigInfo().getData() == null
                        || platformContext.getConfigInfo().getData().getMenuInfo() == null
                        || platformContext.getConfigInfo().getData().getMenuInfo().isEmpty()) {
                    // No saved menu means nothing is opened after a failed config request.
                    return;
                }
                //假如moduleName不为空，直接打开对应模块页面
                String moduleName = glPlatformEntity.getModuleName();
                if (!TextUtils.isEmpty(moduleName)) {
                    openModuleFragment(act, glPlatformEntity, moduleName);
                } else {
                    // The button opens with the float items built by the last successful switch
                    // request.
                    openFloatButton(act, platformContext.getFloatItemInfos());
                }
            }
        });
    }


    /**
     * 获取浮动按钮开关
     */
    private void initFloatingButtonSwitch(Activity act, GlPlatformEntity glPlatformEntity) {
        // The request carries getPlateFormOnline(true), the online string built in
        // startLoginTimeStatistics.
        LogUtil.i("请求悬浮按钮开关");
        long requestTime = System.currentTimeMillis();
        PlatformHelper.openFloatButton(act,
                platformContext.getPackageVersion(),
                platformContext.getPayFrom(),
                platformContext.getPlateFormOnline(true),
                platformContext.getUid(),
                platformContext.getSign(),
                platformContext.getTimestamp(),
                platformContext.getRoleLevel(),
                requestTime,
                new PlatformCallback.FloatingButtonCallback() {
                    @Override
                    public void onSuccess(FloatingButtons info, long callbackTime) {
                        LogUtil.i("悬浮按钮开关请求成功 Result = " + info.getMessage());
                        if (act.isFinishing()) {
                            return;
                        }
                        String code = info.getCode();
                        // Only the code "1" counts as switched on. Any other code is treated as
                        // off and just shows a debug toast.
                        if ("1".equals(code)) {
                            LogUtil.i("服务端悬浮按钮开关状态为开启");
                            //开关开
                            if (info.getButtons() != null) {
                                List<FloatingButtons.ButtonsBean> buttonsBeanList = info.getButtons();
                                //先清除
                                platformContext.getFloatItemInfos().clear();
                                // Whitelist of seven types; contains matches case-sensitively. For
                                // example, a reply ordered [cs, points, person, xyz] yields
                                // [points, cs, person], and xyz is dropped.
                                List<String> typeList = Arrays.asList("points", "cs", "platformStore", "person", "community", "fhide", "activity");
                                for (int i = 0; i < buttonsBeanList.size(); i++) {
                                    FloatingButtons.ButtonsBean buttonsBean = buttonsBeanList.get(i);
                                    if (buttonsBean != null) {
                                        if (typeList.contains(buttonsBean.getType())) {
                                            //只接纳type为这七种的按钮
                                            FloatItemBean bean = new FloatItemBean();
                                            bean.setItemType(buttonsBean.getType());
                                            bean.setItemName(buttonsBean.getName());
                                            bean.setFullHidden(buttonsBean.getFullHidden());
                                            //假如type=points，需要添加到最前面
                                            if ("points".equalsIgnoreCase(buttonsBean.getType())) {
                                                // points is inserted at index 0. If the reply holds
                                                // several points entries, the last one ends up
                                                // first.
                                                platformContext.getFloatItemInfos().add(0, bean);
                                            } else {
                                                platformContext.getFloatItemInfos().add(bean);
                                            }
                                        }
                                    }
                                }
                                //请求浮动按钮配置
                                initPlatformConfig(act, glPlatformEntity);
                            }
                        } else {
                            //开关关
                            LogUtil.i("服务端悬浮按钮开关状态为关闭");
                            ToastUtil.debug(act, "服务端悬浮按钮开关状态为关闭");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Failure only logs. The chain ends here and no button is shown.
                        LogUtil.i("悬浮按钮开关请求失败");
                    }
                }
        );
    }

    /**
     * 配置初始化，不包含请求网络数据
     */
    private void init(Activity activity, Action callback) {
        //判断当前网络类型，存入context
        initNetworkConfig(activity);
        // The callback runs synchronously right after the network setup, so the caller's chain
        // starts at once. It must not be null.
        callback.callback();
    }

    /**
     * Main entry point for showing the floating button. It either resumes an existing session or
     * tears it down and rebuilds it from the given parameters.
     */
    public void startPlatform(Activity act, GlPlatformEntity glPlatformEntity) {
        LogUtil.i("启动悬浮按钮");
        LogUtil.i("参数：");
        LogUtil.i(glPlatformEntity.toString());
        //取出并重置openModule的标记
        boolean isReopenModule = isOpenModule;
        isOpenModule = false;
        platformEntity = glPlatformEntity;
        platformContext.setPlatformEntity(glPlatformEntity);
        // A weak reference, so the singleton does not keep a finished activity alive.
        mActivity = new WeakReference<>(act);
        //判断参数是否合法
        if (!platformContext.checkParamsLegal(act, glPlatformEntity)) {
            LogUtil.i("平台传入非法参数，初始化失败");
            return;
        }
        //假如保存的参数都没有变化，而且没有设置过openModule，则认为平台已经初始化过了,防止重复请求
        if (platformContext.isSameParams(glPlatformEntity) && !isReopenModule) {
            LogUtil.i("平台已经初始化并且没有传入参数没改变，跳过初始化过程");
            resume(act);
            return;
        }
        //假如入参改变，需要更换memberInfo，销毁掉之前的内容
        if (platformContext.getMember() != null) {
            destroy(act);
        }
        //记录参数
        platformContext.setInfo(act, glPlatformEntity);
        //初始化网络环境
        init(act, new Action() {
            @Override
            public void callback() {
                //开始统计游戏登录时长
                startLoginTimeStatistics(act);
                //获取Member信息
                initMemberInfo(act, glPlatformEntity, new Action() {
                    @Override
                    public void callback() {
                        //获取悬浮按钮开关
                        initFloatingButtonSwitch(act, glPlatformEntity);
                    }
                });
            }
        });
    }

    /**
     * Customer-service entry point; it delegates to openModule with the fixed "Module_CS" name.
     */
    public void openCsFunction(Activity act, GlPlatformEntity glPlatformEntity) {
        LogUtil.i("游戏调用打开客服页面接口");
        openModule(act, glPlatformEntity, "Module_CS");
    }

    /**
     * Unlike startPlatform, there is no isSameParams shortcut, no destroy, no login-time counting
     * and no switch request.
     */
    private void openModule(Activity act, GlPlatformEntity glPlatformEntity, final String moduleName) {
        LogUtil.i("游戏调用打开各Module页面接口");
        if (glPlatformEntity == null) {
            LogUtil.i("参数列表为空");
            return;
        }
        LogUtil.i("参数：");
        LogUtil.i(glPlatformEntity.toString());
        // Setting this makes the next startPlatform run a full init instead of only resuming.
        isOpenModule = true;
        mActivity = new WeakReference<>(act);
        // The caller's entity is modified. The module name stored on it is what
        // initPlatformConfig's callbacks check to choose a page over the floating button.
        glPlatformEntity.setModuleName(moduleName);
        platformEntity = glPlatformEntity;
        platformContext.setPlatformEntity(glPlatformEntity);
        //判断参数是否合法
        if (!platformContext.checkParamsLegal(act, glPlatformEntity)) {
            LogUtil.i("平台传入非法参数，初始化失败");
            return;
        }
        //记录参数
        platformContext.setInfo(act, glPlatformEntity);
        //初始化网络环境
        init(act, new Action() {
            @Override
            public void callback() {
                //获取Member信息
                initMemberInfo(act, glPlatformEntity, new Action() {
                    @Override
                    public void callback() {
                        //假如当前环境有保存的config数据，直接根据moduleName打开相应页面
                        if (platformContext.getConfigInfo() != null
                                && platformContext.getConfigInfo().getData() != null
                                && platformContext.getConfigInfo().getData().getMenuInfo() != null) {
                            openModuleFragment(act, glPlatformEntity, moduleName);
                        } else {
                            initPlatformConfig(act, glPlatformEntity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts FragmentContainerActivity with the module name stored under "Intent_Module" inside
     * the bundle extra "Intent_Bundle_Data", the same layout the float-item clicks use.
     */
    private void openModuleFragment(Activity act, GlPlatformEntity glPlatformEntity, String moduleName) {
        LogUtil.i("打开模块页面");
        Bundle bundle = new Bundle();
        Intent mIntent = new Intent();
        bundle.putString("Intent_Module", moduleName);
        mIntent.putExtra("Intent_Bundle_Data", bundle);
        mIntent.setClass(act, FragmentContainerActivity.class);
        act.startActivity(mIntent);
    }

    private void openFloatButton(final Activity act, ArrayList<FloatItemBean> floatItemBeans) {
        // The items and area are handed to the window manager before initFloatingView builds the
        // view.
        FloatingWindowManager.getInstance().setFloatItems(floatItemBeans);
        FloatingWindowManager.getInstance().setArea(platformContext.getArea());
        float heightRatio = PlatformContext.getInstance().getFloatBtnHeightRatio();
        int width = PlatformContext.getInstance().getFloatBtnPxWidth();
        int pointY;
        // Vertical position: -1, or any ratio outside the open range 0 to 1, gives half the screen
        // height. For example, a 1920 px screen with ratio 0.25 gives 480, while ratio 1.0 gives
        // 960.
        if (heightRatio == -1) {
            pointY = ScreenUtil.getScreenHeight(act) / 2;
        } else if (heightRatio > 0 && heightRatio < 1) {
            pointY = (int) (ScreenUtil.getScreenHeight(act) * heightRatio);
        } else {
            pointY = ScreenUtil.getScreenHeight(act) / 2;
        }
        LogUtil.i("pointY:" + pointY);
        // The listener maps each item type to a module page; the fhide item instead hides the
        // button.
        FloatingWindowManager.getInstance().initFloatingView(act, width, pointY, new PopItemClickListener() {
            @Override
            public void itemClicked(FloatItemBean floatItemBean, View floatingButton) {
                if (floatItemBean != null) {
                    //在这里直接抹掉floatingButton
                    act.getWindowManager().removeViewImmediate(floatingButton);
                    LogUtil.i("点击事件:" + floatItemBean.getItemType());
                    Bundle bundle = new Bundle();
                    Intent mIntent = new Intent();
                    // Each listed case uploads "EPF_BTN_OPT_" plus the type. After the switch, the
                    // type's red dot is dismissed and then the container activity starts. A type
                    // with no case still starts it, with an empty bundle.
                    switch (floatItemBean.getItemType()) {
                        case "platformStore":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转平台商店
                            bundle.putString("Intent_Module", "Module_Recharge");
                            break;
                        case "points":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转积分
                            bundle.putString("Intent_Module", "Module_Points");
                            break;
                        case "cs":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转客服
                            bundle.putString("Intent_Module", "Module_CS");
                            break;
                        case "person":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转个人资料
                            bundle.putString("Intent_Module", "Module_Person");
                            break;
                        case "community":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转社区
                            bundle.putString("Intent_Module", "Module_Community");
                            break;
                        case "fhide":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //设置隐藏样式,需要先预判是否是完全隐藏
                            if (1 == floatItemBean.getFullHidden()) {
                                showConfirmHideDialog(act);
                            } else {
                                FloatingWindowManager.getInstance().windowManagerRestart(act);
                            }
                            // return, not break, so fhide neither dismisses a red dot nor starts
                            // an activity.
                            return;
                        case "activity":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + floatItemBean.getItemType());
                            //跳转我的活动列表
                            bundle.putString("Intent_Module", "Module_Activity");
                            break;
                    }

                    //点击消除红点
                    dismissRedDot(act, floatItemBean.getItemType());
                    mIntent.putExtra("Intent_Bundle_Data", bundle);
                    mIntent.setClass(act, FragmentContainerActivity.class);
                    act.startActivity(mIntent);
                } else {
                    LogUtil.i("获取的悬浮按钮模块为空");
                }
            }
        });
        //显示按钮
        PlatformEventUtil.uploadEvent(act, "EPF_BTN_SHOW");
        //处于stop状态时马上停止
        if (isStop) {
            // isStop is set by pauseAndStop. If the game stopped while the requests were in
            // flight, the newly built window is stopped at once until resume.
            FloatingWindowManager.getInstance().windowManagerStop();
        }
    }

    /**
     * 请求各按钮的红点配置，然后打开悬浮按钮
     */
    private void initRedDot(final Activity act, final GlPlatformEntity platformEntity, ArrayList<FloatItemBean> floatItemBeans) {
        // Requests the red-dot flags for the current float items, then opens the button whatever
        // the outcome, unless the activity is finishing.
        LogUtil.i("请求平台红点信息");
        //转换成list
        final List<String> typlList = new ArrayList<>();
        // The item types are later joined with commas, for example [points, cs] becomes
        // "points,cs". No items gives an empty string.
        if (floatItemBeans != null && !floatItemBeans.isEmpty()) {
            for (FloatItemBean bean : floatItemBeans) {
                typlList.add(bean.getItemType());
            }
        }
        MemberInfo.ResultBean member = platformContext.getMember();
        // Without a stored member, an empty sign and timestamp are sent.
        String sign = "";
        String timestamp = "";
        if (member != null) {
            sign = member.getSign();
            timestamp = member.getTimestamp();
        }
        PlatformHelper.getEfeRedDot(act,
                TextUtils.join(",", typlList),
                platformEntity.getUid(),
                sign,
                timestamp,
                platformEntity.getRoleId(),
                platformEntity.getServerCode(),
                new RedDotCallback.EfeRedDotCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i("result: " + result);
                        if (act.isFinishing()) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // Only the code "1000" stores flags. Each requested type reads a
                            // boolean from data, defaulting to false, so {"cs":true} for [points,
                            // cs] saves points=false and cs=true. Either code still opens the
                            // button.
                            if ("1000".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    //遍历data,每一个字段对应相应的存储类型
                                    for (String type : typlList) {
                                        boolean showRedDot = data.optBoolean(type, false);
                                        PlatformRedDotInfo.getInstance().saveRedPoint(type, showRedDot);
                                    }
                                }
                                LogUtil.i("请求平台红点信息成功");
                            } else {
                                LogUtil.e("请求红点错误，错误为：" + message);
                            }
                            //打开悬浮窗按钮
                            openFloatButton(act, platformContext.getFloatItemInfos());
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the button still opens, so a bad
                            // red-dot reply does not block it.
                            LogUtil.e("解析红点数据错误");
                            //打开悬浮窗按钮
                            openFloatButton(act, platformContext.getFloatItemInfos());
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtil.e("红点加载失败");
                        // The error path also opens the button unless the activity is finishing.
                        if (act.isFinishing()) return;
                        //打开悬浮窗按钮
                        openFloatButton(act, platformContext.getFloatItemInfos());
                    }
                });
    }

    //清除当前类型的红点
    private void dismissRedDot(final Activity act, final String type) {
        //平台商店类型跳过，不处理
        if ("platformStore".equals(type)) {
            // platformStore is skipped, so its red dot is neither cleared locally nor reported to
            // the server.
            return;
        }
        // Acts only when the stored flag is set. It is cleared locally and the UI updated first,
        // then the server is told. The server result is only logged, so the local flag stays
        // cleared even if that call fails.
        if (PlatformRedDotInfo.getInstance().getRedPoint(type)) {
            PlatformRedDotInfo.getInstance().saveRedPoint(type, false);
            //更新ui
            FloatingWindowManager.getInstance().updateRedDot();
            //消除红点
            MemberInfo.ResultBean member = platformContext.getMember();
            String sign = "";
            String timestamp = "";
            if (member != null) {
                sign = member.getSign();
                timestamp = member.getTimestamp();
            }
            PlatformHelper.dismissEfeRedDot(act,
                    type,
                    platformEntity.getUid(),
                    sign,
                    timestamp,
                    platformEntity.getRoleId(),
                    platformEntity.getServerCode(),
                    new RedDotCallback.EfeRedDotCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.d("消除红点成功，类型：" + type);
                        }

                        @Override
                        public void onError() {
                            LogUtil.d("消除红点失败，类型：" + type);
                        }
                    });
        }
    }

    /**
     * Call only after startPlatform or openModule has set the reference. It yields null once the
     * activity has been collected.
     */
    public Activity getActivity() {
        return mActivity.get();
    }

    /**
     * 完全关闭
     */
    public void destroy(Context context) {
        // Full teardown, used by startPlatform before a rebuild. It stops the count before
        // clearing the context, then closes the window and drops member, red dots and config.
        LogUtil.i("销毁悬浮按钮");
        //统计游戏时间
        LogUtil.i("停止统计时长");
        ToastUtil.debug(context, "停止统计时长");
        CommonUtil.timeStopStatistics(context);
        // The stored login timestamp is blanked after the count stops.
        SPUtil.putString(context, "platform.db", "LOGIN_TIMESTAMP", "");
        //full close
        FloatingWindowManager.getInstance().windowManagerFinish();
        //清除uid和memberinfo
        platformContext.setMember(null);
        //清除context
        platformContext.clearInfo();
        //清除红点
        platformContext.setRedDotBean(null);
        //清除config
        platformContext.setConfigInfo(null);
    }

    /**
     * 暂停统计时长
     */
    public void pauseAndStop(Context context) {
        // isStop stays true so a floating button that finishes building later is stopped at once
        // in openFloatButton.
        isStop = true;
        LogUtil.i("暂停统计时长");
        ToastUtil.debug(context, "暂停统计时长");
        CommonUtil.timeStopStatistics(context);
        FloatingWindowManager.getInstance().windowManagerStop();
    }

    /**
     * 恢复统计时长
     */
    public void resume(Context context) {
        // Clearing isStop lets a button built after this call stay visible. Also called by
        // startPlatform when the parameters are unchanged.
        isStop = false;
        LogUtil.i("恢复统计时长");
        ToastUtil.debug(context, "恢复统计时长");
        CommonUtil.timeContinueStatistics(context);
        FloatingWindowManager.getInstance().windowManagerRestart(context);
    }

    private void showConfirmHideDialog(final Activity context) {
        // Cancel and back both restart the window; only confirm stops it.
        new AlertDialog.Builder(context).setCancelable(true)
                .setMessage(LanguageUtil.getString(context, "gl_float_hint_hide"))
                .setNegativeButton(LanguageUtil.getString(context, "gl_float_hint_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatingWindowManager.getInstance().windowManagerRestart(context);
                    }
                })
                .setPositiveButton(LanguageUtil.getString(context, "gl_float_hint_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming keeps the window stopped until resume or a new startPlatform
                        // restarts it.
                        FloatingWindowManager.getInstance().windowManagerStop();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FloatingWindowManager.getInstance().windowManagerRestart(context);
                    }
                }).show();
    }
}
