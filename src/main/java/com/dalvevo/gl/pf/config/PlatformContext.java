/*
 * Holds the plugin's shared session state in one lazily created instance for the whole process.
 * The state covers game, login and role parameters copied from a GlPlatformEntity, the server menu
 * configuration, float-button placement and an online-duration string. A caller validates an
 * entity with checkParamsLegal, which also sets isEfun and the float-button position, and then
 * copies it in with setInfo, which reuses that isEfun value. isSameParams compares a later entity
 * with the stored values. setConfigInfo indexes the menu tree by id for getBeanById, while
 * getConfigUrl and isItemOpen read the configuration. setBrowserAddress and setStoreAddress build
 * signed request beans from whatever setInfo last stored.
 */
package com.dalvevo.gl.pf.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.config.bean.BrowserAddress;
import com.dalvevo.gl.pf.config.bean.StoreAddress;
import com.dalvevo.gl.pf.entrance.GlPlatformEntity;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.security.DESCoder;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlatformContext {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not a partly initialized one.
     */
    private static volatile PlatformContext instance;
    public final String PACKAGE_VERSION = "3.5.1.7";
    private final String VERSION = "android";
    private final String FROM_TYPE = "app";
    private MemberInfo.ResultBean member;
    private String gameCode;
    private String area;
    private String appKey;
    private String loginType;
    private String timestamp;
    private String sign;
    private String serverCode;
    private String uid;
    private String serverName;
    private String roleLevel;
    private String roleId;
    private String roleName;
    private String creditId;
    private String payFrom;
    private String remark;
    private CdkgBean configInfo;
    private BrowserAddress browserAddress;
    private StoreAddress storeAddress;
    private final HashMap<String, String> platUrlMaps = new HashMap<>();
    private String platformType;
    private boolean isEfun;
    private final ArrayList<FloatItemBean> floatItemInfos = new ArrayList<>();
    private String language = "";
    /**
     * Stays -1 until checkParamsLegal copies the entity's float icon location or the setter is
     * called.
     */
    private float floatBtnHeightRatio = -1;
    private int floatBtnPxWidth = 0;
    /**
     * Optional; when no TelephonyManager has been set, both address beans send an empty network
     * operator code.
     */
    private TelephonyManager tm;
    /**
     * Its second underscore-separated part is read as an online duration by setPlateFormOnline;
     * getPlateFormOnline(true) resets it to a zero duration.
     */
    private String plateFormOnline;
    private String netFlag;
    private GlPlatformEntity platformEntity;
    /**
     * Flat index of menu nodes from every depth of the config tree, keyed by id; a later node with
     * the same id replaces an earlier one.
     */
    private HashMap<String, CdkgBean.DataBean.SubListBean> beanMap = new HashMap<>();
    private RedDotBean redDotBean;

    private PlatformContext() {
    }

    /**
     * Treats null and empty as the same value, so (null, "") is equal but ("a", null) is not.
     */
    private boolean compareTwoParamsIsEqual(String param1, String param2) {
        if (TextUtils.isEmpty(param1)) {
            return TextUtils.isEmpty(param2);
        }
        return param1.equals(param2);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first check from creating two instances.
     */
    public static PlatformContext getInstance() {
        if (instance == null) {
            synchronized (PlatformContext.class) {
                if (instance == null) {
                    instance = new PlatformContext();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the tree depth-first, recursing into each node's children. Existing entries are not
     * removed, so ids from an earlier non-null config remain unless setConfigInfo(null) replaced
     * the map first.
     */
    private void setBeanMap(List<CdkgBean.DataBean.SubListBean> subListBeans) {
        for (CdkgBean.DataBean.SubListBean subListBean : subListBeans) {
            beanMap.put(subListBean.getId(), subListBean);
            List<CdkgBean.DataBean.SubListBean> lists = subListBean.getSubList();
            if (lists != null) {
                setBeanMap(lists);
            }
        }
    }

    private void setGameInfo(String appKey, String gameCode, String area, String language, String platformType, String payFrom,
                             boolean isEfun) {
        this.appKey = appKey;
        this.gameCode = gameCode;
        this.area = area;
        this.language = language;
        this.platformType = platformType;
        this.payFrom = payFrom;
        this.isEfun = isEfun;
    }

    private void setLoginInfo(String loginType, String timestamp, String sign) {
        this.loginType = loginType;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    private void setRoleInfo(String serverCode, String serverName, String roleLevel, String creditId, String roleId,
                             String roleName, String uid, String remark) {
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleLevel = roleLevel;
        this.creditId = creditId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.uid = uid;
        this.remark = remark;
    }

    //检查从开发者那传过来的参数，是否合法
    public boolean checkParamsLegal(Activity activity, GlPlatformEntity glPlatformEntity) {
        String serverCode = glPlatformEntity.getServerCode();
        String characterId = glPlatformEntity.getRoleId();
        String uid = glPlatformEntity.getUid();
        String area = glPlatformEntity.getArea();

        // isEfun changes only for a non-empty area; an empty area keeps the previous value, and
        // the method then returns false below.
        if (!TextUtils.isEmpty(area)) {
            isEfun = CommonUtil.isEfunPlatForm(area);
        }

        // The float-button ratio and width are stored before validation, so they change even when
        // this method returns false.
        floatBtnHeightRatio = glPlatformEntity.getFloatIconLocation();
        LogUtil.i("platform", "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + floatBtnHeightRatio);
        // floatBtnPxWidth is the screen width for a right-side icon and 0 for a left-side one.
        if (glPlatformEntity.isIconRight()) {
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


        // Only uid and area are required; a missing server code or role id below is logged and
        // shown in debug mode, but the method still returns true.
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
        if (TextUtils.isEmpty(characterId)) {
            LogUtil.i("角色ID为空");
            ToastUtil.debug(activity, "角色ID为空");
        }
        return true;
    }

    /**
     * Resets the game, login and role fields to empty strings rather than null and keeps isEfun.
     * Member, config, addresses and platformEntity are left as they are.
     */
    public void clearInfo() {
        setGameInfo("", "", "", "", "", "", isEfun);
        setLoginInfo("", "", "");
        setRoleInfo("", "", "", "", "", "", "", "");
    }

    public String getAppKey() {
        return appKey;
    }

    public String getArea() {
        return area;
    }

    public CdkgBean.DataBean.SubListBean getBeanById(String id) {
        if (beanMap != null) {
            return beanMap.get(id);
        }
        return null;
    }

    public BrowserAddress getBrowserAddress() {
        return browserAddress;
    }

    public CdkgBean getConfigInfo() {
        return configInfo;
    }

    /**
     * Searches only the children of the first top-level menu entry: id must match at the second
     * level and id2 at the third. It returns the url of the first matching child that isItemOpen
     * allows, else "". With no config, getEpdResquet returns an empty list and get(0) throws.
     * Example: id "A" and id2 "B", where B has vis true and process false, returns B's url.
     */
    public String getConfigUrl(String id, String id2) {
        List<CdkgBean.DataBean.SubListBean> infoBeans = getEpdResquet().get(0).getSubList();

        for (CdkgBean.DataBean.SubListBean infoBean : infoBeans) {
            if (infoBean.getId().equals(id)) {
                List<CdkgBean.DataBean.SubListBean> itemBeans2 = infoBean.getSubList();

                for (CdkgBean.DataBean.SubListBean childInfoBean : itemBeans2) {

                    if (childInfoBean.getId().equals(id2) && getInstance().isItemOpen(childInfoBean.isVis(), childInfoBean.isProcess())) {
                        return childInfoBean.getUrl();
                    }

                }

            }


        }
        return "";
    }

    public String getCreditId() {
        return creditId;
    }

    /**
     * Gives a new empty list when the config, its data or its menu list is missing, so callers can
     * iterate without null checks.
     */
    public List<CdkgBean.DataBean.SubListBean> getEpdResquet() {
        List<CdkgBean.DataBean.SubListBean> data = new ArrayList<>();
        if (configInfo == null || configInfo.getData() == null || configInfo.getData().getMenuInfo() == null) {
            return data;
        }

        return configInfo.getData().getMenuInfo();
    }

    public float getFloatBtnHeightRatio() {
        return floatBtnHeightRatio;
    }

    public int getFloatBtnPxWidth() {
        return floatBtnPxWidth;
    }

    public ArrayList<FloatItemBean> getFloatItemInfos() {
        return floatItemInfos;
    }

    public String getFromType() {
        return FROM_TYPE;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginType() {
        return loginType;
    }

    public MemberInfo.ResultBean getMember() {
        return member;
    }

    public String getNetFlag() {
        return netFlag;
    }

    public String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    public String getPayFrom() {
        return payFrom;
    }

    /**
     * The lookup runs before the key check; a null or empty target throws a NullPointerException,
     * while an unknown key returns null.
     */
    public String getPlatUrlByKey(Context context, String target) {
        String re_url = platUrlMaps.get(target);
        if (TextUtils.isEmpty(target)) {
            NullPointerException e = new NullPointerException("UrlUtils:checkUrl 的 key 是null");
            throw e;
        }
        return re_url;
    }

    public HashMap<String, String> getPlatUrlMaps() {
        return platUrlMaps;
    }

    /**
     * With update true, returns the value held before the call and stores a zero-duration string;
     * for uid "42" the new value is "42_0_0-42". With update false, returns the stored value
     * unchanged.
     */
    public String getPlateFormOnline(boolean update) {
        if (update) {
            String old = plateFormOnline;
            plateFormOnline = PlatformContext.getInstance().getUid() + "_0_0" + "-" + PlatformContext.getInstance().getUid();
            return old;
        }
        return plateFormOnline;
    }

    public GlPlatformEntity getPlatformEntity() {
        return platformEntity;
    }

    public String getPlatformType() {
        return platformType;
    }

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isEfun() {
        return isEfun;
    }

    /**
     * Rules: no config or no data gives false; vis false gives false; vis true with process false
     * gives true; vis true with process true follows the config data's isDVis flag.
     */
    public boolean isItemOpen(boolean vis, boolean process) {

        if (configInfo != null && configInfo.getData() != null) {

            if (vis) {
                if (process) {
                    if (configInfo.getData().isDVis()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }

            } else {
                return false;
            }


        } else {
            return false;
        }

    }

    /**
     * uid and area are compared by calling equals on the entity's values, so a null uid or area in
     * the entity throws. The other fields use null/empty equivalence. appKey, gameCode, login
     * fields, serverName and roleName are not compared.
     */
    public boolean isSameParams(GlPlatformEntity entity) {
        String _area = entity.getArea();
        String _language = entity.getLanguage();
        String platformType = entity.getPlatformType();
        String payFrom = entity.getPayFrom();
        String serverCode = entity.getServerCode();

        String _level = entity.getEfunLevel();
        String _creditId = entity.getCreditId();
        String _characterId = entity.getRoleId();
        String _uid = entity.getUid();
        String _remark = entity.getRemark();

        return _uid.equals(uid) &&
                _area.equals(area) &&

                compareTwoParamsIsEqual(_language, language) &&

                compareTwoParamsIsEqual(platformType, this.platformType) &&
                compareTwoParamsIsEqual(payFrom, this.payFrom) &&

                compareTwoParamsIsEqual(serverCode, this.serverCode) &&
                compareTwoParamsIsEqual(_level, roleLevel) &&
                compareTwoParamsIsEqual(_creditId, creditId) &&

                compareTwoParamsIsEqual(_characterId, roleId) &&
                compareTwoParamsIsEqual(_remark, remark);
    }

    /**
     * The key is decoded from a string resource. The signature is the lower-cased MD5 of gameCode,
     * serverCode, roleLevel, creditId, uid, payFrom, the current millisecond timestamp and the
     * key, concatenated in that order; a null field adds the text "null". roleId is sent but is
     * not part of the signature.
     */
    public void setBrowserAddress(Activity activity) {
        String key = DESCoder.deCode(activity, R.string.epd_store_key);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String signStr = gameCode + serverCode + roleLevel + creditId + uid + payFrom + timeStamp + key;
        String sign = StringUtil.getMD5(signStr).toLowerCase();
        this.browserAddress = new BrowserAddress(gameCode, serverCode, roleLevel, roleId, creditId, uid, "",
                FROM_TYPE, "efun", "float-And", timeStamp, sign, remark, language,
                tm == null ? "" : tm.getNetworkOperator(),//网络代码
                "",
                Build.MODEL, PACKAGE_VERSION);//手机型号//插件版本
    }

    /**
     * A null config replaces the index with an empty map. A non-null config adds its menu tree to
     * the existing index.
     */
    public void setConfigInfo(CdkgBean configInfo) {
        this.configInfo = configInfo;
        if (configInfo == null) {
            beanMap = new HashMap<String, CdkgBean.DataBean.SubListBean>();
        } else {
            setBeanMap(configInfo.getData().getMenuInfo());
        }
    }

    public void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        this.floatBtnHeightRatio = floatBtnHeightRatio;
    }

    public void setFloatBtnPxWidth(int floatBtnPxWidth) {
        this.floatBtnPxWidth = floatBtnPxWidth;
    }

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

        String serverName = entity.getServerName();
        String roleLevel = entity.getEfunLevel();
        String creditId = entity.getCreditId();
        String roleId = entity.getRoleId();
        String roleName = entity.getRoleName();
        String uid = entity.getUid();
        String remark = entity.getRemark();

        // Passes the current isEfun field rather than a value from the entity, so checkParamsLegal
        // must run first for the area to decide the flag.
        setGameInfo(appKey, gameCode, area, language, platformType, payFrom, isEfun);
        setLoginInfo(loginType, timestamp, sign);
        setRoleInfo(serverCode, serverName, roleLevel, creditId, roleId, roleName, uid, remark);
    }

    /**
     * Sets the isEfun flag directly, overriding the value checkParamsLegal derives from the area.
     */
    public void setIsQfun(boolean isEfun) {
        this.isEfun = isEfun;
    }

    public void setMember(MemberInfo.ResultBean member) {
        this.member = member;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    /**
     * Acceptance rules: an empty stored value takes any new one; a stored duration of "0" is
     * replaced by any new value. Otherwise the new value is taken only if it has a duration part
     * that is not "0". Example: stored "42_0_0-42" and new "42_15_x" gives "42_15_x", but stored
     * "42_15_x" and new "42_0_y" keeps "42_15_x".
     */
    public void setPlateFormOnline(String plateFormOnline) {
        if (TextUtils.isEmpty(this.plateFormOnline)) {
            this.plateFormOnline = plateFormOnline;
        } else {
            String[] oldTimeStr = this.plateFormOnline.split("_");
            if (oldTimeStr.length > 1) {
                LogUtil.i("旧时长: " + oldTimeStr[1]);
                if ("0".equals(oldTimeStr[1])) {
                    this.plateFormOnline = plateFormOnline;
                    return;
                }
            }

            String[] newTimeStr = plateFormOnline.split("_");
            if (newTimeStr.length > 1) {
                LogUtil.i("新时长: " + newTimeStr[1]);
                if (!"0".equals(newTimeStr[1])) {
                    this.plateFormOnline = plateFormOnline;
                }
            }
        }
    }

    public void setPlatformEntity(GlPlatformEntity glPlatformEntity) {
        this.platformEntity = glPlatformEntity;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

    /**
     * Uses the same signature string as setBrowserAddress, but the MD5 is not lower-cased here. It
     * also adds serverName, roleName and the app label from PackageUtil.
     */
    public void setStoreAddress(Activity activity) {
        String key = DESCoder.deCode(activity, R.string.epd_store_key);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String signStr = gameCode + serverCode + roleLevel + creditId + uid + payFrom + timeStamp + key;
        String sign = StringUtil.getMD5(signStr);
        this.storeAddress = new StoreAddress(gameCode, serverCode, serverName, roleLevel, roleId,
                roleName, creditId, uid, "", FROM_TYPE, "efun", "float-And", timeStamp, sign,
                remark, language,//语言
                tm == null ? "" : tm.getNetworkOperator(),//网络代码
                "",
                Build.MODEL, PACKAGE_VERSION, PackageUtil.getLabel(activity));//手机型号//插件版本//应用名
    }

    public void setTm(TelephonyManager tm) {
        this.tm = tm;
    }
}
