/*
 * Persists login state for the SDK as key/value pairs in one shared preference store through
 * SPUtil, and keeps one user id in memory only. Most methods are single-key getters and setters.
 * Saved credentials are written through CipherUtil.encryptSuffix and read back through the
 * matching decrypt helpers, so both sides must agree on key names. finalCallback ties a finished
 * login to the rest of the SDK: it stores the session token and hands a result bean to the
 * LoginListener held by SharedManager. The remember-password flags decide whether a password is
 * written or blanked on each save.
 */
package com.dalvevo.gl.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.util.CipherUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

/**
 * 数据管理，主要管理持久化数据
 */
public class DataManager {
    /**
     * Static and never written to preferences, so it lasts only while the process lives and is
     * null until setCacheUserId is called.
     */
    private static String cacheUserId;

    /**
     * 解密处理
     */
    private static String decryptEfunData(String value) {
        // Null and empty input return "" without reaching the cipher, which also lets a blanked
        // password, stored as "", read back as "".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return CipherUtil.decryptSuffix(value);
    }

    /**
     * 逐个解密，返回顺序与传入顺序一致
     */
    private static String[] decryptEfunData(String[] value) {
        // The result has the same length and order as the input, e.g. {"", x} becomes {"",
        // decrypt(x)}; a null array throws at value.length.
        String[] res = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            res[i] = decryptEfunData(value[i]);
        }
        return res;
    }

    /**
     * 最终的登录成功回调
     */
    public static void finalCallback(Context context, String sessionToken, String loginToken, String uName, String loginType, String event, String code, String message, String refund) {
        // The token is saved before the listener check, so getSessionToken returns it even when no
        // listener is registered and the result is dropped.
        saveSessionToken(context, sessionToken);
        LoginResultBean resBean = new LoginResultBean();
        resBean.setLoginType(loginType);
        resBean.setSessionToken(sessionToken);
        // Arguments map by position: loginToken goes into thirdPlateId and uName into status, so
        // callers must pass them in this exact order.
        resBean.setThirdPlateId(loginToken);
        resBean.setStatus(uName);
        resBean.setEvent(event);
        resBean.setCode(code);
        resBean.setMessage(message);
        resBean.setRefundTip(refund);
        // The listener comes from the SharedManager singleton; if none has been set, the result is
        // only logged as an error and no caller is notified.
        if (SharedManager.getInstance().getLoginListener() != null) {
            SharedManager.getInstance().getLoginListener().onSuccess(resBean);
        } else {
            LogUtil.e("SharedInfo.getInstance().getLoginListener() is null");
        }
    }

    /**
     * 获取远程登录返回的accessToken
     */
    public static String getAccessToken(Context context) {
        return SPUtil.getString(context, "Efun.db", "EFUN_LOGIN_ACCESSTOKEN");
    }

    /**
     * 获取邦手机/邮箱的持久化数据
     */
    public static String getBindType(Context context) {
        return SPUtil.getString(context, "Efun.db", "bind_type");
    }

    /**
     * 获取缓存的userId
     */
    public static String getCacheUserId() {
        return cacheUserId;
    }

    /**
     * 获取累计登录总数
     */
    public static int getLoginCount(Context context) {
        return SPUtil.getInt(context, "Efun.db", "login_count");
    }

    /**
     * 获取esdk的登录类型
     */
    public static String getLoginType(Context context) {
        return SPUtil.getString(context, "Efun.db", "EFUN_LOGIN_TYPE");
    }

    /**
     * 获取本地的登录类型(细分出手机和邮箱登录类型)
     */
    public static String getNativeLoginType(Context context) {
        return SPUtil.getString(context, "Efun.db", "ae_login_type");
    }

    /**
     * 获取最近一次本地登录过的efun用户名和密码
     */
    public static String[] getSavedEfunInfo(Context context) {
        String userName, password;
        userName = SPUtil.getString(context, "Efun.db", "login_username");
        password = SPUtil.getString(context, "Efun.db", "login_password");

        // Both values come back decrypted, username at index 0 and password at index 1; the
        // password is "" when it was saved with remember off.
        return decryptEfunData(new String[]{userName, password});
    }

    /**
     * 获取最近一次本地登录过的efun区号、手机号码、密码
     */
    public static String[] getSavedPhoneInfo(Context context) {
        String countryNumber, phoneNumber, password;
        countryNumber = SPUtil.getString(context, "Efun.db", "phone_country_code");
        phoneNumber = SPUtil.getString(context, "Efun.db", "phone_number");
        password = SPUtil.getString(context, "Efun.db", "phone_login_password");
        // Order is country code, phone number, password, matching indices 0 to 2 used by
        // savePhoneValuesByEfunDES.
        return decryptEfunData(new String[]{countryNumber, phoneNumber, password});
    }

    /**
     * 获取本地保存的session_token
     */
    public static String getSessionToken(Context context) {
        return SPUtil.getString(context, "Efun.db", "LOGIN_SESSION_TOKEN");
    }

    /**
     * 获取第三方平台的id
     *
     * @param type 平台类型
     */
    public static String getThirdId(Context context, String type) {
        // The key is built from the type, e.g. type "fb" reads "fb_id"; saveThirdId must be given
        // the same type string to hit the same key.
        return SPUtil.getString(context, "Efun.db", type + "_id");
    }

    /**
     * 获取登录的userId
     */
    public static String getUserId(Context context) {
        return SPUtil.getString(context, "Efun.db", "EFUN_LOGIN_USER_ID");
    }

    /**
     * 获取本地的昵称UserName
     */
    public static String getUserName(Context context) {
        return SPUtil.getString(context, "Efun.db", "USER_NAME");
    }

    /**
     * 是否记住Efun登录的密码
     */
    public static boolean isRememberEfPassword(Context context) {
        return SPUtil.getBoolean(context, "Efun.db", "remember_ef_password_state");
    }

    /**
     * 是否记住手机登录的密码
     */
    public static boolean isRememberPhonePassword(Context context) {
        return SPUtil.getBoolean(context, "Efun.db", "remember_phone_password_state");
    }

    /**
     * 简化调用，只记录第一次登录类型
     */
    public static void recordFirstLoginType(Context context, String loginType) {
        String firstLoginType = SPUtil.getString(context, "Efun.db", "first_login_type");
        // Write-once: a first call with "guest" stores it, and a later call with "phone" leaves
        // "guest" because the stored value is no longer empty.
        if (TextUtils.isEmpty(firstLoginType)) {
            SPUtil.putString(context, "Efun.db", "first_login_type", loginType);
        }
    }

    /**
     * 绑定手机/邮箱
     */
    public static void saveBindType(Context context, String bindType) {
        SPUtil.putString(context, "Efun.db", "bind_type", bindType);
    }

    /**
     * 记录绑定的用户名
     */
    public static void saveBindUserName(Context context, String gpUserName) {
        // Null or empty names are skipped, so the previously stored name stays instead of being
        // cleared.
        if (!TextUtils.isEmpty(gpUserName)) {
            SPUtil.putString(context, "Efun.db", "efun_mac_username", gpUserName);
        }
    }

    /**
     * 保存登录总次数
     */
    public static void saveLoginCount(Context context) {
        // Read, increment, write on the stored count, not atomic; starting from 5, two calls store
        // 6 and then 7.
        int currCount = SPUtil.getInt(context, "Efun.db", "login_count");
        currCount += 1;
        SPUtil.putInt(context, "Efun.db", "login_count", currCount);

        LogUtil.d("登录次数：" + currCount);
    }

    /**
     * 保存esdk的登录类型
     */
    public static void saveLoginType(Context context, String loginType) {
        SPUtil.putString(context, "Efun.db", "EFUN_LOGIN_TYPE", loginType);
    }

    /**
     * 保存本地的登录类型
     */
    public static void saveNativeLoginType(Context context, String loginType) {
        SPUtil.putString(context, "Efun.db", "ae_login_type", loginType);
        // The native type is kept as given, while the SDK-level type maps "phonelogin" to one
        // fixed type string and copies every other type unchanged; a null loginType throws at
        // equals.
        saveLoginType(context, loginType.equals("phonelogin") ? "efun" : loginType);
    }

    /**
     * 保存efun的区号，手机、密码，DES加密
     */
    public static void savePhoneValuesByEfunDES(Context context, String[] values, boolean rememberPassword) {
        // 保存是否记住密码
        saveRememberPhonePassword(context, rememberPassword);

        // The remember flag above is stored even when values is null; values needs at least three
        // elements in country, phone, password order.
        if (values != null) {
            String countryNumber = CipherUtil.encryptSuffix(values[0]);
            String phoneNumber = CipherUtil.encryptSuffix(values[1]);
            // With remember off, the password key is overwritten with "", erasing any earlier
            // saved password rather than keeping it.
            String password = rememberPassword ? CipherUtil.encryptSuffix(values[2]) : "";
            SPUtil.putString(context, "Efun.db", "phone_country_code", countryNumber);
            SPUtil.putString(context, "Efun.db", "phone_number", phoneNumber);
            SPUtil.putString(context, "Efun.db", "phone_login_password", password);
        }
    }

    /**
     * 保存是否记住Efun登录的密码
     */
    public static void saveRememberEfPassword(Context context, boolean remember) {
        SPUtil.putBoolean(context, "Efun.db", "remember_ef_password_state", remember);
    }

    /**
     * 记住手机登录的密码
     */
    public static void saveRememberPhonePassword(Context context, boolean remember) {
        SPUtil.putBoolean(context, "Efun.db", "remember_phone_password_state", remember);
    }

    /**
     * 记录session_token
     */
    public static void saveSessionToken(Context context, String userId) {
        // The parameter named userId carries the session token value that getSessionToken reads
        // back.
        SPUtil.putString(context, "Efun.db", "LOGIN_SESSION_TOKEN", userId);
    }

    /**
     * 记录第三方平台的id
     */
    public static void saveThirdId(Context context, String type, String userId) {
        SPUtil.putString(context, "Efun.db", type + "_id", userId);
    }

    /**
     * 记录昵称UserName
     */
    public static void saveUserName(Context context, String userName) {
        SPUtil.putString(context, "Efun.db", "USER_NAME", userName);
    }

    /**
     * 登录过的用户名密码缓存
     */
    public static void saveValuesByEfunDES(Context context, String[] values, boolean rememberPassword) {
        // 保存是否记住密码
        saveRememberEfPassword(context, rememberPassword);

        // Same pattern as the phone variant: username at index 0, password at index 1, and with
        // remember off the stored password becomes "".
        if (values != null) {
            String username = CipherUtil.encryptSuffix(values[0]);
            String password = rememberPassword ? CipherUtil.encryptSuffix(values[1]) : "";
            SPUtil.putString(context, "Efun.db", "login_username", username);
            SPUtil.putString(context, "Efun.db", "login_password", password);
        }
    }

    /**
     * 保存游戏传递的userId
     */
    public static void setCacheUserId(String cacheUserId) {
        // Only updates the in-memory static; nothing is persisted.
        DataManager.cacheUserId = cacheUserId;
    }
}
