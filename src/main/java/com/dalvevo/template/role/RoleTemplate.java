/*
 * Single entry point that forwards game role lifecycle calls (create, login, logout, upgrade,
 * events) to two IRole handlers. The tracking handler comes from TrackFactory; the function
 * handler is picked by create() from the configured region. Each public method builds a missing
 * handler on demand, so the calls work even before init, but only init calls the handlers' own
 * init(). The current role is cached as Base64-encoded JSON under ROLE_INFO in the esdk.db store,
 * and logout and the role-less event path read it back. A role login also raises a stored login
 * counter, notifies push, initializes payment and shows three dialogs.
 */
package com.dalvevo.template.role;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.GiftRecommendDialog;
import com.dalvevo.common.feature.web.PreRegistrationDialog;
import com.dalvevo.common.feature.web.RecommendDialog;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pay.PayTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.role.factory.AeFactory;
import com.dalvevo.template.role.factory.CnRoleFactory;
import com.dalvevo.template.role.factory.DefaultFactory;
import com.dalvevo.template.role.factory.GlFactory;
import com.dalvevo.template.role.factory.JpFactory;
import com.dalvevo.template.role.factory.KrFactory;
import com.dalvevo.template.role.factory.TrackFactory;
import com.dalvevo.template.role.factory.TwFactory;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.nio.charset.Charset;

/**
 * role模板
 */
public class RoleTemplate {

    /**
     * Storage name shared by the role cache and the login counter.
     */
    private static final String FILE_NAME = "esdk.db";
    /**
     * The key is passed through StringUtil.mix once and the result is reused for both writes and
     * reads, so they always match.
     */
    private static final String ROLE_INFO = StringUtil.mix("RoleInfo");
    private static final String LOGIN_TIMES = StringUtil.mix("LoginTimes");
    /**
     * Lazily created singleton; see getInstance.
     */
    private static RoleTemplate mRoleTemplate;
    private String TAG = RoleTemplate.class.getSimpleName();
    /**
     * Region-specific handler. It is null until init or the first lifecycle call builds it.
     */
    private IRole mFunctionRole;
    /**
     * Tracking handler. Each public method sends to it before the function handler.
     */
    private IRole mTrackRole;

    private RoleTemplate() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static RoleTemplate getInstance() {
        if (mRoleTemplate == null) {
            mRoleTemplate = new RoleTemplate();
        }
        return mRoleTemplate;
    }

    /**
     * Clears any cached role first, so a role left from an earlier session is not reused by logout
     * or event before a new login or create.
     */
    public void init(final Activity activity) {
        //SDK初始化，同时清除缓存的角色信息
        SPUtil.putString(activity, FILE_NAME, ROLE_INFO, "");
        // 初始化追踪模块（Track）
        mTrackRole = new TrackFactory().getFunctionRole();
        mTrackRole.init(activity);
        // 初始化对应功能（Function）模块
        IRoleFactory iRoleFactory = create(activity);
        // The factory is chosen once here and reused; later calls create a new one only if this
        // field is still null.
        mFunctionRole = iRoleFactory.getFunctionRole();
        mFunctionRole.init(activity);
    }

    /**
     * The first matching branch wins, so a region that appears in both EsdkRegion.AE and IS_GL
     * maps to AeFactory. For example, "QTW" maps to TwFactory.
     */
    private IRoleFactory create(Context c) {
        LogUtil.i(TAG, "create: Called!");
        IRoleFactory roleFactory = null;
        try {
            String region = ConfigUtil.getRegion(c);
            if ("TW".equals(region) || "QTW".equals(region)) {
                // Calling version() loads the region module's class. If that module is not
                // packaged, a NoClassDefFoundError is thrown and caught below.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                roleFactory = new TwFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                roleFactory = new AeFactory();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                roleFactory = new CnRoleFactory();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                roleFactory = new KrFactory();
            } else if (EsdkRegion.IS_GL.contains(region)) {
                LogUtil.d(TAG, "gl version: " + GlEntrance.version());
                roleFactory = new GlFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                roleFactory = new JpFactory();
            }
        } catch (NoClassDefFoundError ex) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + ex.getMessage());
        } catch (Exception ex) {
            LogUtil.e(TAG, "create: Exception", ex);
        }
        // An unknown region, an error above, or a missing module all end up with DefaultFactory,
        // so callers never receive null.
        if (roleFactory == null) {
            roleFactory = new DefaultFactory();
        }
        return roleFactory;
    }

    /**
     * 创建角色信息
     *
     * @param activity   上下文
     * @param roleEntity 角色信息实体类
     */
    public void createdRole(Activity activity, EsdkRoleEntity roleEntity) {
        // The role is cached before dispatch, so later role-less events can use it even if a
        // handler fails.
        LogUtil.i(TAG, "createdRole: Called!");
        LogUtil.i(TAG, "createdRole roleEntity: " + GsonUtil.getGson().toJson(roleEntity));
        //缓存一次角色信息
        saveRoleInfo(activity, roleEntity);
        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.event(activity, roleEntity, "createdRole");
        // 初始化对应功能（Function）模块
        if (mFunctionRole == null) {
            // A handler built on this lazy path has not had init() called on it.
            IRoleFactory iRoleFactory = create(activity);
            mFunctionRole = iRoleFactory.getFunctionRole();
        }
        mFunctionRole.event(activity, roleEntity, "createdRole");
    }

    /**
     * 角色登录，用于上报角色信息，角色登录游戏
     *
     * @param activity   上下文
     * @param roleEntity 角色信息实体类
     */
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        // Unlike upgrade, there is no null check here: a null role is cached and passed on to both
        // handlers.
        LogUtil.i(TAG, "login roleEntity: " + GsonUtil.getGson().toJson(roleEntity));
        //缓存一次角色信息
        saveRoleInfo(activity, roleEntity);

        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.login(activity, roleEntity);

        // 初始化对应功能（Function）模块
        if (mFunctionRole == null) {
            IRoleFactory iRoleFactory = create(activity);
            mFunctionRole = iRoleFactory.getFunctionRole();
        }
        mFunctionRole.login(activity, roleEntity);

        // Push is notified only when an account login and a role are both present.
        EsdkLoginAuthEntity user = AccountTemplate.getInstance().getLoginInfo(activity);
        if (user != null && roleEntity != null) {
            EsdkPush.roleLogin(activity, user.getUserId(), roleEntity.getServerCode(), roleEntity.getRoleId());
        }

        // The counter is raised before the dialogs read it, so the dialogs see a count that
        // includes this login.
        addLoginTimes(activity);

        // 支付初始化
        PayTemplate.getInstance().init(activity);

        // All three dialogs are built from the same account and role data; they run after payment
        // init, in this order.
        recommendDialog(activity, roleEntity);
        preRegisterDialog(activity, roleEntity);
        giftRecommendDialog(activity, roleEntity);
    }

    /**
     * 角色登出
     *
     * @param activity 上下文
     */
    public void logout(Activity activity) {
        LogUtil.i(TAG, "logout: Called!");
        // Logout acts on the cached role, not on one passed in, so nothing is reported when no
        // role was saved.
        EsdkRoleEntity roleEntity = getRoleInfo(activity);
        if (roleEntity == null) {
            return;
        }
        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.logout(activity, roleEntity);
        // 初始化对应功能（Function）模块
        if (mFunctionRole == null) {
            IRoleFactory iRoleFactory = create(activity);
            mFunctionRole = iRoleFactory.getFunctionRole();
        }
        mFunctionRole.logout(activity, roleEntity);
        // The cache is cleared only after both handlers have been told, because they receive the
        // cached role.
        cleanRoleInfo(activity);
    }

    /**
     * 角色升级，更新角色数据
     *
     * @param activity   上下文
     * @param roleEntity 角色信息实体类
     */
    public void upgrade(final Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
        LogUtil.i(TAG, "upgrade: roleEntity : " + roleEntity);
        // A null role returns early here, before any handler is built.
        if (roleEntity == null) {
            LogUtil.w(TAG, "upgrade: roleEntity is null");
            return;
        }
        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.upgrade(activity, roleEntity);
        // 初始化对应功能（Function）模块
        if (mFunctionRole == null) {
            IRoleFactory iRoleFactory = create(activity);
            mFunctionRole = iRoleFactory.getFunctionRole();
        }
        mFunctionRole.upgrade(activity, roleEntity);

        //保存一次
        saveRoleInfo(activity, roleEntity);
        recommendDialog(activity, roleEntity);
    }

    /**
     * 事件上传，角色为空时使用缓存的角色信息，若仍无角色信息则不上报
     *
     * @param activity   上下文
     * @param roleEntity 角色信息实体类
     * @param event      事件名
     */
    public void event(Activity activity, EsdkRoleEntity roleEntity, String event) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.i(TAG, "event: roleEntity : " + roleEntity);
        LogUtil.i(TAG, "event: " + event);
        // Falls back to the role cached by create, login or upgrade.
        if (roleEntity == null) {
            roleEntity = getRoleInfo(activity);
        }
        if (roleEntity == null) {
            LogUtil.w(TAG, "event: should invoke role login or role create interface first!");
            return;
        }
        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.event(activity, roleEntity, event);
        // 初始化对应功能（Function）模块
        if (mFunctionRole == null) {
            IRoleFactory iRoleFactory = create(activity);
            mFunctionRole = iRoleFactory.getFunctionRole();
        }
        mFunctionRole.event(activity, roleEntity, event);
    }

    /**
     * 无角色的事件上传，只上报给追踪模块
     *
     * @param activity 上下文
     * @param event    事件名
     */
    public void event(Activity activity, String event) {
        // Goes only to the tracking handler and passes a null role, so the function handler never
        // sees role-less events.
        LogUtil.i(TAG, "event: Called!");
        LogUtil.i(TAG, "event: No Role!");
        LogUtil.i(TAG, "event: " + event);
        // 初始化追踪模块（Track）
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.event(activity, null, event);
    }

    //region 角色缓存信息管理

    private void saveRoleInfo(Context context, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "saveRoleInfo: Called!");
        // Role to JSON, then UTF-8 bytes, then Base64.DEFAULT, which wraps lines. getRoleInfo
        // reverses the steps with the same flag.
        String localRoleInfo = GsonUtil.getGson().toJson(roleEntity);
        byte[] localRoleInfoByte = localRoleInfo.getBytes(Charset.forName("UTF-8"));
        String base64RoleInfo = Base64.encodeToString(localRoleInfoByte, Base64.DEFAULT);
        SPUtil.putString(context, FILE_NAME, ROLE_INFO, base64RoleInfo);
    }

    public void cleanRoleInfo(Context context) {
        LogUtil.i(TAG, "cleanRoleInfo: Called!");
        // An empty value is the marker for "no role" that getRoleInfo checks for.
        SPUtil.putString(context, FILE_NAME, ROLE_INFO, "");
    }

    /**
     * Returns null for a null context, an empty store value or decoded text that comes out empty.
     */
    public EsdkRoleEntity getRoleInfo(Context context) {
        LogUtil.i(TAG, "getRoleInfo: Called!");
        if (context == null) {
            return null;
        }
        String localRoleInfo = SPUtil.getString(context, FILE_NAME, ROLE_INFO);
        if (TextUtils.isEmpty(localRoleInfo)) {
            return null;
        }
        byte[] base64RoleInfo = Base64.decode(localRoleInfo, Base64.DEFAULT);
        String roleInfo = new String(base64RoleInfo, Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(roleInfo)) {
            return null;
        }
        return GsonUtil.fromJson(roleInfo, EsdkRoleEntity.class);
    }
    //endregion

    private void addLoginTimes(Context context) {
        int loginTImes = getLoginTimes(context) + 1;
        LogUtil.d(TAG, "LoginTimes: " + loginTImes);
        SPUtil.putInt(context, FILE_NAME, LOGIN_TIMES, loginTImes);
    }

    private int getLoginTimes(Context context) {
        return SPUtil.getInt(context, FILE_NAME, LOGIN_TIMES);
    }

    /**
     * 推荐弹窗
     */
    private void recommendDialog(Activity activity, EsdkRoleEntity roleEntity) {
        // Copies account fields and role fields into one bean; whichever source is null leaves its
        // fields unset.
        UserRoleBean entity = new UserRoleBean();
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (authEntity != null) {
            entity.setUserId(authEntity.getUserId());
            entity.setLoginSign(authEntity.getSign());
            entity.setLoginTime(authEntity.getTimestamp());
        }
        if (roleEntity != null) {
            entity.setServerCode(roleEntity.getServerCode());
            entity.setServerName(roleEntity.getServerName());
            entity.setRoleId(roleEntity.getRoleId());
            entity.setRoleName(roleEntity.getRoleName());
            entity.setRoleLevel(roleEntity.getRoleLevel());
            entity.setVipLevel(roleEntity.getVipLevel());
        }
        // The current login count is passed along with the role data.
        RecommendDialog.showByRole(activity, entity, getLoginTimes(activity), new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "recommendDialog onClose");
            }
        });
    }

    /**
     * 事前登记弹窗
     */
    private void preRegisterDialog(Activity activity, EsdkRoleEntity roleEntity) {
        UserRoleBean entity = new UserRoleBean();
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (authEntity != null) {
            entity.setUserId(authEntity.getUserId());
            entity.setLoginSign(authEntity.getSign());
            entity.setLoginTime(authEntity.getTimestamp());
        }
        if (roleEntity != null) {
            entity.setServerCode(roleEntity.getServerCode());
            entity.setServerName(roleEntity.getServerName());
            entity.setRoleId(roleEntity.getRoleId());
            entity.setRoleName(roleEntity.getRoleName());
            entity.setRoleLevel(roleEntity.getRoleLevel());
            entity.setVipLevel(roleEntity.getVipLevel());
        }
        // Receives the same bean and login count, but no close callback.
        PreRegistrationDialog.show(activity, entity, getLoginTimes(activity));
    }

    /**
     * 礼包
     */
    private void giftRecommendDialog(Activity activity, EsdkRoleEntity roleEntity) {
        UserRoleBean entity = new UserRoleBean();
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (authEntity != null) {
            entity.setUserId(authEntity.getUserId());
            entity.setLoginSign(authEntity.getSign());
            entity.setLoginTime(authEntity.getTimestamp());
        }
        if (roleEntity != null) {
            entity.setServerCode(roleEntity.getServerCode());
            entity.setServerName(roleEntity.getServerName());
            entity.setRoleId(roleEntity.getRoleId());
            entity.setRoleName(roleEntity.getRoleName());
            entity.setRoleLevel(roleEntity.getRoleLevel());
            entity.setVipLevel(roleEntity.getVipLevel());
        }
        // Gets the fixed "roleLogin" label instead of the login count.
        GiftRecommendDialog.show(activity, entity, "roleLogin", new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "GiftRecommendDialog onClose");
            }
        });
    }

}
