/*
 * Holds the SDK's process-wide session state in one lazily created singleton: game, login and role
 * parameters, menu configuration, red-dot module ids, online-report string and floating-button
 * placement. A caller first validates a GlPlatformEntity with checkParamsLegal, which also sets
 * the platform flag and button position, then copies its fields in with setInfo. The stored role
 * fields then feed the signed StoreAddress and BrowserAddress objects. setConfigInfo loads the
 * menu tree and indexes every item by id, which getConfigUrl, isItemOpen and getRedDotInfoString
 * read. All state lives in instance fields that no lock guards; only creation of the instance is
 * synchronized.
 */
package com.dalvevo.ae.pf.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.bean.BrowserAddress;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.gl.pf.entrance.GlPlatformEntity;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.ae.pf.module.video.playutils.FloatVideoPlayer;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.security.DESCoder;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: PlatformContext-SDK初始化信息类 <br>
 */
public class PlatformContext {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PlatformContext instance;
    /** 共用服务器地址表 */
    private final HashMap<String, String> platUrlMaps = new HashMap<>();
    /** 菜单配置信息 */
    private CdkgBean configInfo;
    /**
     * Set from the area only in checkParamsLegal, and only when the area is non-empty; setInfo and
     * clearInfo pass the current value back in unchanged.
     */
    private boolean isEfun; // 是Qfun平台还是Efun平台
    /** 红点信息 */
    private RedDotBean redDotBean;
    /**
     * The list object is final and never replaced, so callers fill and read this same instance
     * through getFloatItemInfos.
     */
    private final ArrayList<FloatItemBean> floatItemInfos = new ArrayList<>();
    /** 有红点信息的模块id */
    private final List<String> redDotModuleList = new ArrayList<>();
    /**
     * Sent as the last argument of both the store and browser addresses.
     */
    public final String PACKAGE_VERSION = "3.5.1.7";
    private final String VERSION = "android";
    /** 客户端在线上报 */
    private String plateFormOnline;
    private final String FROM_TYPE = "app";
    /**
     * Stays null until setTm is called; while null, the addresses carry an empty network operator.
     */
    private TelephonyManager tm;
    // 应用ID
    private String appKey;
    // 游戏ID
    private String gameCode;
    // 语种
    private String language = "";
    // 渠道值
    private String platformType;
    // 平台值(指定链接区分渠道)
    private String payFrom;
    // 区域
    private String area;
    // 登录类型
    private String loginType;
    // 时间戳
    private String timestamp;
    // 签名
    private String sign;

    // 区服 ID
    private String serverCode;
    // 角色等级
    private String roleLevel;
    // 角色 ID
    private String creditId;
    // 联运角色 ID
    private String roleId;
    // 联运用户 ID
    private String uid;
    private String remark;

    /**
     * Null until setStoreAddress runs; rebuilt with a fresh timestamp and signature on each call.
     */
    private StoreAddress storeAddress;

    /**
     * Null until setBrowserAddress runs; built like storeAddress but with a lower-cased signature.
     */
    private BrowserAddress browserAddress;

    private MemberInfo.ResultBean member;

    private FloatVideoPlayer floatVideoPlayer;
    // 网络状态标识
    private String netFlag;
    private float floatBtnHeightRatio = -1f; // 0-1 表示高度所占的百分比，也可能是一个负数，表示默认的规则来放置位置
    /**
     * checkParamsLegal sets this to the screen width when the icon is on the right and to 0
     * otherwise.
     */
    private int floatBtnPxWidth = 0; // 表示全屏宽度 0 表示放在靠屏幕左侧，全屏幕宽度就表示放在屏幕的右侧

    private PlatformContext() {
    }

    /**
     * 定义PlatformContext实例化单例模式
     */
    public static PlatformContext getInstance() {
        // Fast path without locking once the instance exists.
        if (null == instance) {
            synchronized (PlatformContext.class) {
                // Checked again under the class lock, so two threads that both saw null create
                // only one instance.
                if (null == instance) {
                    instance = new PlatformContext();
                }
            }
        }
        return instance;
    }

    /**
     * 检查初始化参数是否合法
     *
     * @param activity 当前Activity
     * @param entity   需要检查的参数
     * @return boolean 参数是否合法
     */
    public boolean checkParamsLegal(Activity activity, GlPlatformEntity entity) {
        String serverCode = entity.getServerCode();
        String roleId = entity.getRoleId();
        String uid = entity.getUid();
        String area = entity.getArea();
        // With an empty area, isEfun keeps whatever an earlier call or setter left in it.
        if (!TextUtils.isEmpty(area)) {
            isEfun = CommonUtil.isEfunPlatForm(area);
        }
        // The ratio and the button side are stored before any check below can return false, so
        // they change even when the parameters are rejected.
        floatBtnHeightRatio = entity.getFloatIconLocation();
        LogUtil.i("platform",
                "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + floatBtnHeightRatio);
        if (entity.isIconRight()) {
            floatBtnPxWidth = ScreenUtil.getScreenWidth(activity);

        } else {
            floatBtnPxWidth = 0;
        }

        if (isEfun) {
            LogUtil.i("Efun平台:" + area);
            ToastUtil.debug(activity, "Efun平台:" + area);
        } else {
            LogUtil.i("这是Qfun平台:" + area);
            ToastUtil.debug(activity, "这是Qfun平台:" + area);
        }

        // Only an empty uid or an empty area rejects the parameters; an empty server code or role
        // id below is logged and shown in a debug toast but still returns true.
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.debug(activity, "用户ID为空，初始化平台失败");
            LogUtil.i("用户ID为空，初始化平台失败");
            return false;
        }

        if (TextUtils.isEmpty(area)) {
            LogUtil.i("区域编码:" + area);
            ToastUtil.debug(activity, "区域编码:" + area);
            return false;
        }

        if (TextUtils.isEmpty(serverCode)) {
            LogUtil.i("服务器ServerCode为空");
            ToastUtil.debug(activity, "服务器ServerCode为空");
        }

        if (TextUtils.isEmpty(roleId)) {
            LogUtil.i("角色ID为空");
            ToastUtil.debug(activity, "角色ID为空");
        }
        return true;
    }

    /**
     * Run checkParamsLegal first: this method copies the entity's fields but reuses the isEfun
     * value that check computed.
     */
    public void setInfo(Activity activity, GlPlatformEntity entity) {
        String appKey = entity.getAppKey();
        String gameCode = entity.getGameCode();
        String area = entity.getArea();
        String language = entity.getLanguage();
        String platformType = entity.getPlatformType();
        String payFrom = entity.getPayFrom();
        String loginType = entity.getLoginType();
        String timestamp = entity.getTimestamp();
        String sign = entity.getSign();
        String serverCode = entity.getServerCode();
        String efunLevel = entity.getEfunLevel();
        String creditId = entity.getCreditId();
        String roleId = entity.getRoleId();
        String uid = entity.getUid();
        String remark = entity.getRemark();
        // The entity's efun level is stored as roleLevel, which is why isSameParams compares
        // efunLevel with roleLevel.
        setGameInfo(appKey, gameCode, area, language, platformType, payFrom, isEfun);
        setLoginInfo(loginType, timestamp, sign);
        setRoleInfo(serverCode, efunLevel, creditId, roleId, uid, remark);
    }

    /**
     * Resets every game, login and role string to empty but keeps isEfun, the config, the red-dot
     * data and the button placement.
     */
    public void clearInfo() {
        setGameInfo("", "", "", "", "", "", isEfun);
        setLoginInfo("", "", "");
        setRoleInfo("", "", "", "", "", "");
    }

    /**
     * Tells whether the entity describes the session already stored: uid and area must match
     * exactly, and each other field must match by compareTwoParamsIsEqual. appKey, gameCode and
     * the login fields are not compared.
     */
    public boolean isSameParams(GlPlatformEntity paramsMap) {
        String area = paramsMap.getArea();
        String language = paramsMap.getLanguage();
        String platformType = paramsMap.getPlatformType();
        String payFrom = paramsMap.getPayFrom();
        String serverCode = paramsMap.getServerCode();
        String efunLevel = paramsMap.getEfunLevel();
        String creditId = paramsMap.getCreditId();
        String roleId = paramsMap.getRoleId();
        String uid = paramsMap.getUid();
        String remark = paramsMap.getRemark();

        // uid and area are compared with equals on the incoming values, while the remaining fields
        // treat null and empty as equal.
        return uid.equals(this.uid)
                && area.equals(this.area)
                && compareTwoParamsIsEqual(language, this.language)
                && compareTwoParamsIsEqual(platformType, this.platformType)
                && compareTwoParamsIsEqual(payFrom, this.payFrom)
                && compareTwoParamsIsEqual(serverCode, this.serverCode)
                && compareTwoParamsIsEqual(efunLevel, this.roleLevel)
                && compareTwoParamsIsEqual(creditId, this.creditId)
                && compareTwoParamsIsEqual(roleId, this.roleId)
                && compareTwoParamsIsEqual(remark, this.remark);
    }

    /**
     * Treats null and "" as the same value: (null, "") gives true and ("", "x") gives false;
     * otherwise plain String.equals.
     */
    private boolean compareTwoParamsIsEqual(String oldParams, String newParams) {
        if (TextUtils.isEmpty(oldParams)) {
            return TextUtils.isEmpty(newParams);
        }

        return oldParams.equals(newParams);
    }

    private void setRoleInfo(String serverCode, String roleLevel, String creditId, String roleId, String uid,
                             String remark) {
        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
        this.creditId = creditId;
        this.roleId = roleId;
        this.uid = uid;
        this.remark = remark;
    }

    /**
     * The boolean argument is named isQfun but is written to isEfun.
     */
    private void setGameInfo(String appKey, String gameCode, String area, String language, String platformType,
                             String payFrom, boolean isQfun) {
        this.appKey = appKey;
        this.gameCode = gameCode;
        this.area = area;
        this.language = language;
        this.platformType = platformType;
        this.payFrom = payFrom;
        isEfun = isQfun;
    }

    private void setLoginInfo(String loginType, String timestamp, String sign) {
        this.loginType = loginType;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    // 以下是用于平台区域地址使用的get和set
    public HashMap<String, String> getPlatUrlMaps() {
        return platUrlMaps;
    }

    /**
     * Returns the URL mapped to key, or null when the key is absent. It throws
     * NullPointerException when the key is null or empty, although the lookup runs before that
     * check.
     */
    public String getPlatUrlByKey(Context context, String key) {
        String platformUrl = platUrlMaps.get(key);
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");
        }

        return platformUrl;
    }

    public CdkgBean getConfigInfo() {
        return configInfo;
    }

    /**
     * A null config swaps in a new empty id index. A non-null one adds its menu tree to the
     * existing index without clearing it, so ids from an earlier config stay unless a new item
     * reuses them.
     */
    public void setConfigInfo(CdkgBean cfgInfo) {
        this.configInfo = cfgInfo;
        if (cfgInfo == null) {
            beanMap = new HashMap<>();
        } else {
            setBeanMap(cfgInfo.getData().getMenuInfo());
        }
    }

    /**
     * Returns the menu list from the config, or a new empty list when the config, its data or its
     * menu list is null, so callers can iterate without null checks.
     */
    public List<CdkgBean.DataBean.SubListBean> getEpdResquet() {
        List<CdkgBean.DataBean.SubListBean> list = new ArrayList<>();
        if (this.configInfo != null) {
            if (this.configInfo.getData() != null) {
                if (this.configInfo.getData().getMenuInfo() != null) {
                    list = this.configInfo.getData().getMenuInfo();
                }
            }
        }


        return list;
    }

    /**
     * Gives true only when the config and its data exist and isVis is true. Then isProcess
     * decides: if false the item is open; if true the config-wide isDVis flag decides. Example:
     * isVis=true, isProcess=true, isDVis=false gives false.
     */
    public boolean isItemOpen(boolean isVis, boolean isProcess) {

        if (null != this.configInfo) {
            if (null != this.configInfo.getData()) {
                if (isVis) {
                    if (isProcess) {
                        return this.configInfo.getData().isDVis();
                    } else {
                        return true;
                    }


                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    /**
     * Uses the role and game fields stored by setInfo, so call it after setInfo; fields not yet
     * set are concatenated as the text "null".
     */
    public void setStoreAddress(Activity activity) {
        String epdKey = DESCoder.deCode(activity, R.string.epd_store_key);

        String time = String.valueOf(System.currentTimeMillis());
        // The signature input is gameCode, serverCode, roleLevel, creditId, uid, payFrom, the
        // millisecond timestamp and the decoded resource key, in that order. roleId is sent but
        // not signed. The server must rebuild the same string to verify it.
        String sign = gameCode + serverCode + roleLevel + creditId + uid + payFrom + time + epdKey;
        sign = StringUtil.getMD5(sign);
        // Positional constructor: the same time value used in the signature is passed next to it,
        // so the two must stay from one currentTimeMillis call.
        storeAddress = new StoreAddress(
                gameCode,
                serverCode,
                roleLevel,
                roleId,
                creditId,
                uid,
                "",
                FROM_TYPE,
                "efun",
                "float-And",
                time,
                sign,
                remark,
                language,
                tm == null ? "" : tm.getNetworkOperator(),
                "",
                Build.MODEL,
                PACKAGE_VERSION
        );
    }

    public BrowserAddress getBrowserAddress() {
        return browserAddress;
    }

    /**
     * Builds the same fields and signature input as setStoreAddress; only the lower-casing of the
     * digest differs.
     */
    public void setBrowserAddress(Activity activity) {
        String epdKey = DESCoder.deCode(activity, R.string.epd_store_key);

        String time = String.valueOf(System.currentTimeMillis());
        String sign = gameCode + serverCode + roleLevel + creditId + uid + payFrom + time + epdKey;
        // Lower-cased here, while the store address keeps getMD5's own case.
        sign = StringUtil.getMD5(sign).toLowerCase();

        browserAddress = new BrowserAddress(
                gameCode,
                serverCode,
                roleLevel,
                roleId,
                creditId,
                uid,
                "",
                FROM_TYPE,
                "efun",
                "float-And",
                time,
                sign,
                remark,
                language,
                tm == null ? "" : tm.getNetworkOperator(),
                "",
                Build.MODEL,
                PACKAGE_VERSION
        );
    }

    /**
     * Looks only under the first top-level menu item. Among its children it finds the one whose id
     * equals firstId, and among that child's children the first with id secondId that isItemOpen
     * accepts, and returns its URL. It returns "" when nothing matches. Example: ("2", "2-3")
     * returns the URL of item 2-3 under item 2 if it is visible.
     */
    public String getConfigUrl(String firstId, String secondId) {
        for (CdkgBean.DataBean.SubListBean subListEntity : getInstance().getEpdResquet()
                .get(0)
                .getSubList()) {
            if (subListEntity.getId().equals(firstId)) {
                for (CdkgBean.DataBean.SubListBean subListEntity1 : subListEntity.getSubList()) {
                    if (subListEntity1.getId().equals(secondId) && (getInstance().isItemOpen(
                            subListEntity1.isVis(),
                            subListEntity1.isProcess()))) {
                        return subListEntity1.getUrl();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Flat index of every menu item at any depth, keyed by id; getBeanById reads it and returns
     * null for unknown ids.
     */
    private HashMap<String,CdkgBean.DataBean.SubListBean> beanMap = new HashMap<>();

    public CdkgBean.DataBean.SubListBean getBeanById(String id){
        if(beanMap != null){
            return beanMap.get(id);
        }
        return null;
    }

    /**
     * Recurses into each non-null sub-list, so items at all depths are indexed; when ids repeat,
     * the item visited later replaces the earlier one.
     */
    private void setBeanMap(List<CdkgBean.DataBean.SubListBean> subListEntities){
        for(CdkgBean.DataBean.SubListBean bean : subListEntities){
            beanMap.put(bean.getId(),bean);
            List<CdkgBean.DataBean.SubListBean> subList = bean.getSubList();
            if (subList != null){
                setBeanMap(subList);
            }
        }
    }

    /**
     * Walks the menu tree three levels deep and records the red-dot name of every open item whose
     * id has one, then joins redDotModuleList with commas. Names are appended to the shared list,
     * so names from earlier calls are included as well.
     */
    public String getRedDotInfoString() {
        for (CdkgBean.DataBean.SubListBean subListEntity : getInstance().getEpdResquet()) {
            // Because && short-circuits, an item's id is recorded only when the item is open.
            // checkModuleIdRedDotInfo returns false for every id, so the continue is not taken and
            // the loop goes on into the sub-list.
            if (getInstance().isItemOpen(subListEntity.isVis(), subListEntity.isProcess())
                    && checkModuleIdRedDotInfo(subListEntity.getId())) {
                continue;
            }

            List<CdkgBean.DataBean.SubListBean> subListEntityList = subListEntity.getSubList();
            if (subListEntityList != null) {
                for (CdkgBean.DataBean.SubListBean subListEntity1 : subListEntityList
                ) {
                    if (getInstance().isItemOpen(subListEntity1.isVis(), subListEntity1.isProcess())
                            && checkModuleIdRedDotInfo(subListEntity1.getId())) {
                        continue;
                    }

                    List<CdkgBean.DataBean.SubListBean> subListEntities2 = subListEntity1.getSubList();
                    if (subListEntities2 != null) {
                        for (CdkgBean.DataBean.SubListBean tempSubListEntities2
                                : subListEntities2) {
                            // Third-level items are only recorded; their own sub-lists are not
                            // visited.
                            if (getInstance().isItemOpen(
                                    tempSubListEntities2.isVis(),
                                    tempSubListEntities2.isProcess())) {
                                checkModuleIdRedDotInfo(tempSubListEntities2.getId());
                            }
                        }
                    }
                }
            }
        }
        // Example: a list ["news", "mall"] builds "news,mall," and the trailing comma is cut off;
        // an empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (String moduleId : redDotModuleList) {
            stringBuilder.append(moduleId);
            stringBuilder.append(",");
        }
        String result = stringBuilder.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Maps six fixed menu ids to red-dot module names and appends the name to redDotModuleList;
     * other ids add nothing. isContinue stays false on every path.
     */
    private boolean checkModuleIdRedDotInfo(String moduleId) {
        boolean isContinue = false;
        switch (moduleId) {
            case "1-8": {
                redDotModuleList.add("commentAndLike");
                break;
            }
            case "2-1": {
                redDotModuleList.add("news");
                break;
            }
            case "2-3": {
                redDotModuleList.add("mall");
                break;
            }
            case "1-4": {
                redDotModuleList.add("message");
                break;
            }
            case "4-2": {
                redDotModuleList.add("live");
                break;
            }
            case "1-2": {
                redDotModuleList.add("pointTask");
                break;
            }
            // An id with no red-dot module adds nothing to the list.
            default:
                // 不是我们需要的
                isContinue = false;
                break;
        }
        return isContinue;
    }

    public ArrayList<FloatItemBean> getFloatItemInfos() {
        return floatItemInfos;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public MemberInfo.ResultBean getMember() {
        return member;
    }

    public void setMember(MemberInfo.ResultBean member) {
        this.member = member;
    }

    public void setTm(TelephonyManager tm) {
        this.tm = tm;
    }

    public FloatVideoPlayer getFloatVideoPlayer() {
        return floatVideoPlayer;
    }

    public void setFloatVideoPlayer(FloatVideoPlayer floatVideoPlayer) {
        this.floatVideoPlayer = floatVideoPlayer;
    }

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

    public List<String> getRedDotModuleList() {
        return redDotModuleList;
    }

    public String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getFromType() {
        return FROM_TYPE;
    }

    /**
     * 获取平台在线信息，上报时返回当前值并重置
     *
     * @param isReport 是否用于上报
     * @return 平台在线信息
     */
    public String getPlateFormOnline(boolean isReport) {
        // On report, returns the value held so far and replaces it with a zero baseline for the
        // current uid, so the next report starts from zero.
        if (isReport) {
            String temPlateformOnline = plateFormOnline;
            // Example: uid "u1" gives "u1_0_0-u1", whose second underscore-separated field is "0",
            // the value setPlateFormOnline treats as empty.
            plateFormOnline = getInstance().getUid() + "_0_0-" + getInstance().getUid();
            return temPlateformOnline;
        } else {
            return plateFormOnline;
        }
    }

    /**
     * Merges a new online string: it is taken when nothing is stored, or when the stored second
     * field (logged as the duration) is "0". Otherwise it is taken only if its own second field is
     * not "0", so a zero value never overwrites a non-zero one.
     */
    public void setPlateFormOnline(String temPlateformOnline) {
        if (TextUtils.isEmpty(plateFormOnline)) {
            plateFormOnline = temPlateformOnline;
        } else {
            String[] tempOnlineStrings = plateFormOnline.split("_");
            if (tempOnlineStrings.length > 1) {
                LogUtil.i("旧时长: " + tempOnlineStrings[1]);
                // Example: stored "u1_0_0-u1" and new "u1_30_x": the stored field is "0", so the
                // new string replaces it at once.
                if ("0".equals(tempOnlineStrings[1])) {
                    plateFormOnline = temPlateformOnline;
                    return;
                }
            }

            String[] tempOnlineStrings2 = temPlateformOnline.split("_");
            if (tempOnlineStrings2.length > 1) {
                LogUtil.i("新时长: " + tempOnlineStrings2[1]);
                // Example: stored "u1_30_x" and new "u1_0_y": the new field is "0", so the stored
                // value is kept. A new string without "_" is also ignored here.
                if (!"0".equals(tempOnlineStrings2[1])) {
                    plateFormOnline = temPlateformOnline;
                }
            }
        }

    }

    public String getNetFlag() {
        return netFlag;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    public boolean isEfun() {
        return isEfun;
    }

    /**
     * Writes isEfun despite its name, overriding the value that checkParamsLegal derived from the
     * area.
     */
    public void setIsQfun(boolean isQfun) {
        this.isEfun = isQfun;
    }

    public float getFloatBtnHeightRatio() {
        return floatBtnHeightRatio;
    }

    /**
     * Overrides the ratio that checkParamsLegal copied from the entity.
     */
    public void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        this.floatBtnHeightRatio = floatBtnHeightRatio;
    }

    public int getFloatBtnPxWidth() {
        return floatBtnPxWidth;
    }

    /**
     * Overrides the screen width or 0 that checkParamsLegal chose from the icon side.
     */
    public void setFloatBtnPxWidth(int floatBtnPxWidth) {
        this.floatBtnPxWidth = floatBtnPxWidth;
    }
}
