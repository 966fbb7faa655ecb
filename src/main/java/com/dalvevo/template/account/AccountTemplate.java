/*
 * Routes account operations (init, login, login auth, logout and account change) to one
 * region-specific IAccount built by a factory chosen from the configured region. It keeps the
 * latest login auth and login result in the "esdk.db" preference file as Base64-encoded UTF-8
 * JSON, and getLoginInfo and getLoginResult read them back. Each flow either clears or rewrites
 * these entries and drives RoleTemplate: the first login after init only clears role info, while
 * later logins and logouts log the role out, and successful logins re-initialise it. login, logout
 * and changeAccount create the IAccount lazily when init has not run, but loginAuth then skips the
 * account call.
 */
package com.dalvevo.template.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.CountDownDialog;
import com.dalvevo.common.feature.web.VipDialog;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.common.track.LogEventTrack;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.account.factory.AeAccountFactory;
import com.dalvevo.template.account.factory.CnAccountFactory;
import com.dalvevo.template.account.factory.DefaultAccountFactory;
import com.dalvevo.template.account.factory.GlAccountFactory;
import com.dalvevo.template.account.factory.JpAccountFactory;
import com.dalvevo.template.account.factory.KrAccountFactory;
import com.dalvevo.template.account.factory.TwAccountFactory;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.nio.charset.Charset;

public class AccountTemplate {

    private String TAG = AccountTemplate.class.getSimpleName();
    /**
     * Region-specific account implementation; null until init runs or a lazy creation happens in
     * login, logout or changeAccount.
     */
    private IAccount mAccount;
    /**
     * True right after init, so the next login only clears role info instead of logging a role
     * out; login sets it back to false.
     */
    private boolean isFirst;

    private static AccountTemplate mAccountTemplate = null;
    private static final String FILE_NAME = "esdk.db";
    /**
     * Both preference keys are passed through StringUtil.mix once at class load, and the writers
     * and the two getters must share them.
     */
    private static final String LOGIN_AUTH = StringUtil.mix("loginAuth");
    private static final String LOGIN_RESULT = StringUtil.mix("loginResult");

    private AccountTemplate() {

    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static AccountTemplate getInstance() {
        if (mAccountTemplate == null) {
            mAccountTemplate = new AccountTemplate();
        }
        return mAccountTemplate;
    }

    /**
     * Region checks run in order: TW/QTW, EsdkRegion.AE, KR/COC, CN, JP/QJP, then
     * EsdkRegion.IS_GL, so a region that matches two checks gets the earlier one. For example,
     * "COC" yields KrAccountFactory. Each branch logs its module's entrance version before
     * returning, so a missing module raises NoClassDefFoundError there and falls through to
     * DefaultAccountFactory. That default is also used for an unmatched region or any other
     * exception.
     */
    private IAccountFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwAccountFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AeAccountFactory();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrAccountFactory();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnAccountFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                return new JpAccountFactory();
            } else if (EsdkRegion.IS_GL.contains(region)) {
                LogUtil.d(TAG, "gl version: " + GlEntrance.version());
                return new GlAccountFactory();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultAccountFactory();
    }

    /**
     * Clears both stored entries so the getters return null until a new login or loginAuth stores
     * fresh data.
     */
    public void init(Activity activity) {
        SPUtil.putString(activity, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(activity, FILE_NAME, LOGIN_RESULT, "");
        mAccount = create(activity).getAccount();
        mAccount.init(activity);
        isFirst = true;
    }

    public void login(Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        // The first login after init has no active role to log out, so it only clears stored role
        // info. Any later login logs out the previous role first.
        if (isFirst) {
            RoleTemplate.getInstance().cleanRoleInfo(activity);
            isFirst = false;
        } else {
            RoleTemplate.getInstance().logout(activity);
        }
        // Both entries are cleared before the platform login. A failed login leaves them empty,
        // and getLoginResult returns null until onSuccess stores the new result.
        SPUtil.putString(activity, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(activity, FILE_NAME, LOGIN_RESULT, "");
        if (mAccount == null) {
            mAccount = create(activity).getAccount();
        }
        mAccount.login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
                // 登录埋点 callback.event -> register
                EsdkEventTrack.loginEvent(activity, "register".equals(result.getEvent()));
                // 持久化 esdkLoginResult & 初始化 role
                String encodeResult = Base64.encodeToString(GsonUtil.getGson().toJson(result).getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                // The stored value is Base64 (DEFAULT flags) of the UTF-8 JSON, the same encoding
                // getLoginResult decodes. The result is stored before RoleTemplate.init and before
                // the caller's onSuccess.
                SPUtil.putString(activity, FILE_NAME, LOGIN_RESULT, encodeResult);
                RoleTemplate.getInstance().init(activity);
                LogUtil.i(TAG, "login->onSuccess: " + GsonUtil.getGson().toJson(result));
                callback.onSuccess(result);
                // The countdown dialog opens only after the caller has been notified, and closing
                // it only logs.
                CountDownDialog.show(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        LogUtil.i(TAG, "CountDownDialog onClose");
                    }
                });
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "login->onFail: " + message);
                callback.onFail(message);
            }
        });
    }

    /**
     * Stores the entity as Base64 JSON under LOGIN_AUTH, which getLoginInfo later decodes. It then
     * forwards to the account if one exists and passes user id and sign to LogEventTrack and push.
     * When mAccount is null, the storage, tracking, push and VIP dialog steps still run.
     */
    public void loginAuth(Activity activity, EsdkLoginAuthEntity entity) {
        LogUtil.i(TAG, "loginAuth: Called!");
        String loginAuth = GsonUtil.getGson().toJson(entity);
        LogUtil.i(TAG, "loginAuth: " + loginAuth);
        String encodeLoginAuth = Base64.encodeToString(loginAuth.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        SPUtil.putString(activity, FILE_NAME, LOGIN_AUTH, encodeLoginAuth);
        if (mAccount != null) {
            mAccount.loginAuth(activity, entity);
        }
        // init logEventTrack
        LogEventTrack.setUserInfo(entity.getUserId(), entity.getSign());
        // init EsdkPush
        EsdkPush.login(activity, entity.getUserId());
        // Builds the VIP dialog's user data from the auth entity's user id, sign and timestamp.
        UserRoleBean userRoleBean = new UserRoleBean();
        userRoleBean.setUserId(entity.getUserId());
        userRoleBean.setLoginSign(entity.getSign());
        userRoleBean.setLoginTime(entity.getTimestamp());
        VipDialog.show(activity, "login", userRoleBean);
    }

    public void logout(Activity activity, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        // logout
        RoleTemplate.getInstance().logout(activity);
        SPUtil.putString(activity, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(activity, FILE_NAME, LOGIN_RESULT, "");
        // Wraps the caller's callback so that each outcome is logged before it is forwarded.
        EsdkLogoutCallback logoutCallback = new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                LogUtil.i(TAG, "logout->onFinish: Called");
                callback.onFinish();
            }

            @Override
            public void onError(String message) {
                LogUtil.i(TAG, "logout->onError: " + message);
                callback.onError(message);
            }
        };
        if (mAccount == null) {
            mAccount = create(activity).getAccount();
        }
        mAccount.logout(activity, logoutCallback);
    }

    /**
     * Unlike login, nothing is cleared before the platform call. A failed change leaves the
     * previous role and stored entries untouched.
     */
    public void changeAccount(Activity activity, final EsdkChangeAccountCallback callback) {
        LogUtil.i(TAG, "changeAccount: Called!");
        if (mAccount == null) {
            mAccount = create(activity).getAccount();
        }
        mAccount.changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult result) {
                // logout
                RoleTemplate.getInstance().logout(activity);
                SPUtil.putString(activity, FILE_NAME, LOGIN_AUTH, "");
                // 登录埋点 callback.event -> register
                EsdkEventTrack.loginEvent(activity, "register".equals(result.getEvent()));
                // 持久化 esdkChangeAccountResult & 初始化 role
                String encodeResult = Base64.encodeToString(GsonUtil.getGson().toJson(result).getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                // EsdkChangeAccountResult JSON is stored under LOGIN_RESULT, and getLoginResult
                // parses it as EsdkLoginResult, so Gson fills only fields whose names match.
                SPUtil.putString(activity, FILE_NAME, LOGIN_RESULT, encodeResult);
                RoleTemplate.getInstance().init(activity);
                LogUtil.i(TAG, "changeAccount->onSuccess: " + GsonUtil.getGson().toJson(result));
                callback.onSuccess(result);
                // As in login, the countdown dialog follows the caller's onSuccess.
                CountDownDialog.show(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        LogUtil.i(TAG, "CountDownDialog onClose");
                    }
                });
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "changeAccount->onFail: " + message);
                callback.onFail(message);
            }
        });
    }

    /**
     * Returns null for a null context, an empty stored value (as after init, login, logout or a
     * successful change) or empty decoded text. Otherwise it parses the JSON as
     * EsdkLoginAuthEntity.
     */
    public EsdkLoginAuthEntity getLoginInfo(Context context) {
        LogUtil.i(TAG, "getLoginInfo: Called!");
        if (context == null) {
            return null;
        }
        String encodeLoginAuth = SPUtil.getString(context, FILE_NAME, LOGIN_AUTH);
        if (TextUtils.isEmpty(encodeLoginAuth)) {
            return null;
        }
        // Base64.DEFAULT output contains line breaks, and decoding with the same flag accepts
        // them.
        String loginAuth = new String(Base64.decode(encodeLoginAuth, Base64.DEFAULT), Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(loginAuth)) {
            return null;
        }
        return GsonUtil.fromJson(loginAuth, EsdkLoginAuthEntity.class);
    }

    /**
     * Same null rules and decoding as getLoginInfo, applied to the entry written by a successful
     * login or account change.
     */
    public EsdkLoginResult getLoginResult(Context context) {
        LogUtil.i(TAG, "getLoginResult: Called!");
        if (context == null) {
            return null;
        }
        String encodeResult = SPUtil.getString(context, FILE_NAME, LOGIN_RESULT);
        if (TextUtils.isEmpty(encodeResult)) {
            return null;
        }
        String loginResult = new String(Base64.decode(encodeResult, Base64.DEFAULT), Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(loginResult)) {
            return null;
        }
        return GsonUtil.fromJson(loginResult, EsdkLoginResult.class);
    }

}
