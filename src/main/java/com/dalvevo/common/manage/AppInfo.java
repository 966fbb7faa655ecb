/*
 * Public entry point for remote app configuration. The callback form of getConfig fetches the
 * comma-separated keys and hands the parsed Info to the caller, while perGetConfig delegates to
 * AppInfoTask, which writes each key into the config.db preferences. The typed getConfig later
 * reads one key back from that file and parses it with Gson. A/B switch conditions ride along:
 * both fetch paths save them through AppInfoHelper, and two thin methods write or read them
 * directly.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.Map;

import org.json.JSONObject;

public class AppInfo {

    private static final String TAG = "AppInfo";
    /**
     * Preference file shared with AppInfoTask, which writes per-key values here for the typed
     * getConfig to read.
     */
    static final String FILE_NAME = "config.db";//全局配置文件

    public interface KeyName {
        String LOGIN = "login";
        String IAP_TRACK_EVENT = "iapTrackEvent";
        String NOTICE = "notice";
        String ADVERTISING_AUDIT = "advertisingAudit";
        String SERVICE = "service";
        String APP_COMMENT = "appcomment";
        String APM_SYSTEM = "apmsystem";
        String ACCOUNT_MANAGEMENT = "accountManagement";
        String PRE_REGISTRATION = "pre-registration";
        String ACCESSIBILITY = "accessibility";
        String BUY = "buy";
        String MULTI_SHARE = "multishare";
        String COUNT_DOWN = "countdown";
        String MANAGEMENT = "management";

        // "加载逻辑" 批量开关 key name
        String AE_LOGIN = NOTICE + "," + ADVERTISING_AUDIT;
        /**
         * Each preset joins key names with commas, matching the keyNames format the fetch methods
         * expect.
         */
        String TW_LOGIN = NOTICE + "," + LOGIN + "," + ADVERTISING_AUDIT + "," + SERVICE  +"," + ACCOUNT_MANAGEMENT;
        String JP_LOGIN = ADVERTISING_AUDIT + "," + ACCOUNT_MANAGEMENT;
        /**
         * Includes "pur" and "brand" as literal names without constants, giving
         * "login,pur,notice,advertisingAudit,brand,accountManagement,accessibility".
         */
        String CN_LOGIN = LOGIN + ",pur," + NOTICE + "," + ADVERTISING_AUDIT + ",brand," + ACCOUNT_MANAGEMENT + "," + ACCESSIBILITY;
    }

    /**
     * 外部获得配置列表
     *
     * @param context     上下文
     * @param keyNames 获得配置的 key，多个 key 使用逗号分隔
     * @param callback    回调，会在配置获取成功后响应
     */
    public static void getConfig(Context context, String keyNames, InfoCallback callback) {
        LogUtil.i(TAG, "getConfig: Called!");
        LogUtil.i(TAG, "getConfig: " + keyNames);

        // Each invalid argument only logs and returns, so the callback is never called and the
        // caller gets no failure signal.
        if (context == null) {
            LogUtil.w(TAG, "context is null");
            return;
        }

        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.w(TAG, "keys is empty");
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "callback is null");
            return;
        }

        // 获得配置
        LogModel.getAppInfo(context, CoreConstants.RequestTag.TAG_100, keyNames, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // Replies with another tag or a failed state are dropped silently; the callback
                // fires only for a successful, non-empty reply.
                if (tag != CoreConstants.RequestTag.TAG_100 || code != CoreConstants.RequestState.REQUEST_SUCCESS) {
                    return;
                }

                if (!TextUtils.isEmpty(data)) {
                    LogUtil.debugJson(TAG, data);

                    // 保存数据
                    Info info = new Info(data);
                    // A switch-condition payload that is not valid JSON is only printed and does
                    // not stop the callback.
                    try {
                        AppInfoHelper.saveSwitchConditions(context, new JSONObject(info.getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.result(info);
                }
            }
        });
    }

    /**
     * 内部预获取配置列表
     *
     * @param context     上下文
     * @param keyNames 获得配置的 key，多个 key 使用逗号分隔
     */
    public static void perGetConfig(Context context, String keyNames) {
        LogUtil.i(TAG, "perGetConfig: Called!");
        LogUtil.i(TAG, "perGetConfig: " + keyNames);

        if (context == null) {
            LogUtil.w(TAG, "context is null");
            return;
        }

        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.w(TAG, "keys is empty");
            return;
        }

        // Unlike the callback form, this path stores each key into config.db for the typed
        // getConfig.
        AppInfoTask.getConfig(context, keyNames);
    }


    /**
     * 内部获得配置文件 获得配置，存储在sp文件中
     *
     * @param context 上下文
     * @param key     获得配置文件去的 key
     * @param clazz   获得配置文件转 json 的 bean
     * @param <T>     范型具体类
     * @return T
     */
    public static <T> T getConfig(Context context, String key, Class<T> clazz) {
        LogUtil.i(TAG, "getConfig: Called!");

        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        // Reads what AppInfoTask stored; a key saved as "" after an unavailable reply returns null
        // here, just like a key never fetched.
        String dataString = SPUtil.getString(context, AppInfo.FILE_NAME, key);
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }

        try {
            // Parse errors are caught and also return null, so null covers missing, empty and
            // malformed values alike.
            return GsonUtil.fromJson(dataString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 添加内部AbTest本地实验
     *
     * @param context 上下文
     * @param key     实验标识
     * @param value   实验结果值
     */
    public static void putAbTargetFilter(Context context, String key, String value) {
        AppInfoHelper.putTargetFilter(context, key, value);
    }

    /**
     * 获取所有ABTest实验数据
     *
     * @param context 上下文
     * @return 所有AB实验信息
     */
    public static Map<String, ?> getAbSwitchConditions(Context context) {
        return AppInfoHelper.getSwitchConditions(context);
    }

}
