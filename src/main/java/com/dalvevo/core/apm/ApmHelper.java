/*
 * Builds APM log records (table, tags and fields), checks them against per-table settings held by
 * ApmConfigModel, stores the accepted ones through ApmDbManager and then starts an upload through
 * ApmLogModel. One shared instance is reached through getInstance, and a static lookup table fills
 * the "area" tag of every record. init must run before records are built: it prepares the session
 * id, drops expired cached events, rebuilds the database file, requests the heartbeat sign and
 * fills the region table. onDestroy releases the config model and the database manager. Results of
 * config fetches and reports come back through ApmHelperCallback.
 */
package com.dalvevo.core.apm;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.apm.util.ApmDataUtil;
import com.dalvevo.core.helper.AccountHelper;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * apm 功能类
 */
public class ApmHelper {

    private static final String TAG = "ApmHelper";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApmHelper instance;

    /**
     * Maps the raw region from ConfigUtil.getRegion to the "area" tag value, and several codes
     * share one value, e.g. "SEA" and "QSEA" both give "REG_SE". It is static and stays empty
     * until init runs.
     */
    private static final Map<String, String> regionMap = new HashMap<>();

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static ApmHelper getInstance() {
        if (instance == null) {
            instance = new ApmHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ApmHelper() {
    }

    /**
     * apm 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // 内容初始化
        getSessionId(context);

        // 删除失效的缓存事件
        ApmDbManager.getInstance(context).handleInvalidateData(context);

        // 重建数据库
        ApmDbManager.getInstance(context).rebuildDatabaseFile();

        // 配置信息初始化
        ApmConfigModel.getInstance(context).requestApmHeartbeatSign(context);

        // Calling init again only puts the same keys with the same values, so the table does not
        // change.
        regionMap.put("TW", "REG_TW");
        regionMap.put("QTW", "REG_TW");
        regionMap.put("GL", "REG_GL");
        regionMap.put("QRU", "REG_QRU");
        regionMap.put("RUTO", "REG_RUTO");
        regionMap.put("SEA", "REG_SE");
        regionMap.put("QSEA", "REG_SE");
        regionMap.put("CSVN", "REG_VNCS");
        regionMap.put("EVN", "REG_VN");
        regionMap.put("VN", "REG_VN");
        regionMap.put("SA", "REG_AEGL");
        regionMap.put("QSA", "REG_AEGL");
        regionMap.put("KR", "REG_KR");
        regionMap.put("COC", "REG_KR");
        regionMap.put("JP", "REG_JP");
        regionMap.put("CN", "REG_CN");
    }

    /**
     * apm 结束时的处理
     *
     * @param context 上下文
     */
    public void onDestroy(Context context) {
        // Both managers are reached through their own getInstance(context), so this releases the
        // shared instances that other callers also use.
        ApmConfigModel.getInstance(context).onDestroy();
        ApmDbManager.getInstance(context).onDestroy();
    }

    /**
     * 构建通用的采集日志类，如果 apm 采集类型很多，可以在此处指定几个标签
     *
     * @param context  上下文
     * @param tableKey 表
     * @param event    事件
     * @param tags     tag 标签
     * @param fields   field 字段
     * @param isCount  是否采集统计
     */
    public ApmLogBean createApmLogBean(Context context, String tableKey, String event, Map<String, String> tags, Map<String, Object> fields, boolean isCount) {
        // Fills the bean in a fixed order: base tags (plat, area, event), session and network
        // fields, switch tags and cnt when isCount is set, account fields, and the caller's tags
        // and fields last. Null tags or fields maps are allowed and add nothing.
        ApmLogBean apmLogBean = new ApmLogBean();

        apmLogBean.setTb(tableKey);

        apmLogBean.addTag("plat", "android");

        // Holds null when the region has no entry in regionMap or init has not run yet.
        apmLogBean.addTag("area", getInstance().getUniRegion(context));

        apmLogBean.addTag("event", event);

        apmLogBean.addField("sessionId", getSessionId(context));

        apmLogBean.addField("network_type", getNetworkType(context));

        // 添加开关 tags 到字段里面
        if(isCount){
            // Each switch condition becomes one tag whose value is taken with toString, so every
            // value must be non-null.
            Map<String, ?> switchConditions = AppInfoHelper.getSwitchConditions(context);
            if (switchConditions != null && !switchConditions.isEmpty()) {
                // 添加开关 tag 信息
                for (Map.Entry<String, ?> entry : switchConditions.entrySet()){
                    apmLogBean.addTag(entry.getKey(), entry.getValue().toString());
                }
            }

            // Only counted records get cnt = 1; records built with isCount false carry no cnt
            // field.
            apmLogBean.addField("cnt", 1);
        }

        // With no stored login info the record has no u_id field; when it exists, the "userId"
        // value must be a String because of the cast.
        Map<String, Object> loginInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (loginInfo != null) {
            String uid = (String) loginInfo.get("userId");
            apmLogBean.addField("u_id", uid);
        }

        // Both fields are added whenever role info exists, even if "serverCode" or "roleId" is
        // missing and so null.
        Map<String, Object> roleInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (roleInfo != null) {
            String serverCode = (String) roleInfo.get("serverCode");
            String roleId = (String) roleInfo.get("roleId");
            apmLogBean.addField("server_code", serverCode);
            apmLogBean.addField("role_id", roleId);
        }

        // Caller tags are added after the built-in tags, so they come last in the bean.
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                apmLogBean.addTag(entry.getKey(), entry.getValue());
            }
        }

        if (fields != null) {
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                apmLogBean.addField(entry.getKey(), entry.getValue());
            }
        }

        return apmLogBean;
    }

    /**
     * 构建sdk登录的采集日志类
     *
     * @param tableKey 表
     * @param event    事件
     * @param reuslt   type标签
     */
    public ApmLogBean createSdkLoginApmLogBean(Context context, String tableKey, String event, String reuslt) {
       // Passes a null rid, so the record gets no "reason" tag.
       return this.createSdkLoginApmLogBean(context,tableKey,event ,reuslt,null);
    }

    /**
     * 构建sdk登录的采集日志类
     *
     * @param context  上下文
     * @param tableKey 表
     * @param event    事件
     * @param reuslt   type标签
     * @param rid      reason标签
     */
    public ApmLogBean createSdkLoginApmLogBean(Context context, String tableKey, String event, String reuslt, String rid) {
        // Unlike createApmLogBean, it always adds the switch tags and cnt, adds the optional
        // "type" and "reason" tags, and takes no caller tags or fields.
        ApmLogBean apmLogBean = new ApmLogBean();

        apmLogBean.setTb(tableKey);

        apmLogBean.addTag("plat", "android");

        apmLogBean.addTag("area", getInstance().getUniRegion(context));

        apmLogBean.addTag("event", event);

        // A null result leaves out the "type" tag instead of storing null.
        if (reuslt != null) {
            apmLogBean.addTag("type", reuslt);
        }

        if (rid != null) {
            apmLogBean.addTag("reason", rid);
        }

        // 添加开关 tags 到字段里面
        Map<String, ?> switchConditions = AppInfoHelper.getSwitchConditions(context);
        if (switchConditions != null && !switchConditions.isEmpty()) {
            // 添加开关 tag 信息
            for (Map.Entry<String, ?> entry : switchConditions.entrySet()) {
                apmLogBean.addTag(entry.getKey(), entry.getValue().toString());
            }
        }

        apmLogBean.addField("sessionId", getSessionId(context));

        apmLogBean.addField("network_type", getNetworkType(context));

        // Every SDK login record counts as one occurrence.
        apmLogBean.addField("cnt", 1);

        Map<String, Object> loginInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (loginInfo != null) {
            String uid = (String) loginInfo.get("userId");
            apmLogBean.addField("u_id", uid);
        }

        Map<String, Object> roleInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (roleInfo != null) {
            String serverCode = (String) roleInfo.get("serverCode");
            String roleId = (String) roleInfo.get("roleId");
            apmLogBean.addField("server_code", serverCode);
            apmLogBean.addField("role_id", roleId);
        }

        return apmLogBean;
    }

    /**
     * 获取 apm 配置信息
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    public void fetchApmConfigs(Context context, ApmConfigBean configBean, final ApmHelperCallback callback) {
        // Only passes the request through to ApmConfigModel; with a null callback the returned
        // configs are dropped.
        ApmConfigModel.getInstance(context).requestApmInfo(context, configBean, new ApmConfigModel.ApmConfigRequestCallback() {
            @Override
            public void onResult(Map<String, ApmSettingBean> configs) {
                if (callback != null) {
                    callback.onConfigResult(configs);
                }
            }
        });
    }

    /**
     * 上报 apm 到服务器
     *
     * @param bean     apm 信息
     * @param callback 结果回调
     */
    public void reportApmData(Context context, ApmLogBean bean, ApmLogType type, final ApmHelperCallback callback) {
        // A null bean fails at once with no database or upload work; 400 only appears in the log.
        if (bean == null) {
            LogUtil.e(TAG, "apm report error code: " + 400);
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }
        // The type is set before filtering so that the stored model carries it.
        bean.setType(type);

        LogUtil.i(TAG, "apm report start by event : " + bean.getWhiteValue());

        // Null means filterAndParse rejected the bean: it has no table, there are no configs yet,
        // the table is not enabled, or the whitelist refused it.
        ApmLogModel model = filterAndParse(context, bean);
        if (model == null) {
            LogUtil.e(TAG, "apm report deny, error code : " + 404);
            LogUtil.e(TAG, "apm ApmLogBean parse fail to null ApmLogModel");
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }
        // 添加到数据库
        ApmDbManager.getInstance(context).addModel(model, type);

        // Upload starts right after the insert; the true reported below means the record was
        // accepted and stored, not that the server took it.
        ApmLogModel.uploadApmLogDatas(context);

        if (callback != null) {
            callback.onReportResult(true);
        }
    }

    /**
     * 上报 apm 到服务器
     *
     * @param list     apm 信息
     * @param callback 结果回调
     */
    public void reportApmData(Context context, List<ApmLogBean> list, ApmLogType type, final ApmHelperCallback callback) {
        // Beans that fail the filter are skipped without notice, and upload starts once after the
        // loop. Any non-null list, even an empty one or one whose beans were all rejected, reports
        // true.
        if (list == null) {
            LogUtil.e(TAG, "apm report error code: " + 400);
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }
        // Reused on each pass; only the current bean's model is stored.
        ApmLogModel model = null;
        for (ApmLogBean bean : list) {
            bean.setType(type);
            model = filterAndParse(context, bean);
            if (model == null) {
                continue;
            }
            // 添加到数据库
            ApmDbManager.getInstance(context).addModel(model, type);
        }

        ApmLogModel.uploadApmLogDatas(context);

        if (callback != null) {
            callback.onReportResult(true);
        }
    }

    /**
     * Returns the first failure it meets, checking in order: table name, configs loaded, table
     * present in configs, whitelist.
     */
    private ApmLogModel filterAndParse(Context context, ApmLogBean bean) {
        String tableName = bean.getTb();
        if (TextUtils.isEmpty(tableName)) {
            LogUtil.e(TAG, "apm report fail by no table");
            return null;
        }
        // Null until ApmConfigModel has loaded settings, so records made before that are refused
        // rather than queued.
        Map<String, ApmSettingBean> configs = ApmConfigModel.getInstance(context).getConfigsDic();
        if (configs == null) {
            LogUtil.e(TAG, "apm report fail by no setting");
            return null;
        }
        // A table counts as enabled only when its key exists in the server settings.
        if (!configs.containsKey(tableName)) {
            LogUtil.e(TAG, "apm report fail by not active table : " + tableName);
            return null;
        }
        ApmSettingBean settingBean = configs.get(tableName);
        String whitelist = settingBean.getWhitelist();
        // 当白名单存在时生效
        if (!TextUtils.isEmpty(whitelist)) {
            // Set by callers such as ApmServerApi.reportNetPerform, which uses the request host.
            String whiteTag = bean.getWhiteValue();
            // Matches whole comma-separated whitelist entries, and a bean with no white value
            // passes. For example, with whitelist "a.com,b.com", the white value "a.com" passes.
            if (!TextUtils.isEmpty(whiteTag) && !Arrays.asList(whitelist.trim().split("\\s*,\\s*")).contains(whiteTag)) {
                LogUtil.e(TAG, "apm report fail by not white tag : " + whiteTag);
                return null;
            }
        }
        return ApmLogModel.apmLogModelFromMap(context, bean);
    }

    /**
     * Returns null for an unmapped region, e.g. "QSEA" gives "REG_SE" but an unknown code gives
     * null.
     */
    public String getUniRegion(Context context) {
        String region = ConfigUtil.getRegion(context);
        return regionMap.get(region);
    }

    /**
     * 配置信息初始化
     *
     * @param context 上下文
     */
    public void reportApmHeartbeat(Context context) {
        // Sends the same heartbeat-sign request that init sends.
        ApmConfigModel.getInstance(context).requestApmHeartbeatSign(context);
    }

    public String getSessionId(Context context) {
        return ApmDataUtil.getSessionId(context);
    }

    /**
     * Changes the value that later getSessionId calls put into the sessionId field.
     */
    public void updateSessionId(Context context) {
        ApmDataUtil.updateSessionId(context);
    }

    public String getNetworkType(Context context) {
        return ApmDataUtil.getNetworkType(context);
    }

    /**
     * apm 上传类型
     */
    public enum ApmLogType {
        None,
        /**
         * Heartbeat uploads skip the model and sign checks in ApmServerApi.reportData; Event and
         * Trace each pick their own endpoint path.
         */
        Heartbeat,
        Event,
        Trace
    }

    /**
     * apm 结果回调
     */
    public interface ApmHelperCallback {
        /**
         * fetchApmConfigs calls only onConfigResult and reportApmData calls only onReportResult,
         * so one callback object can serve both.
         */
        void onConfigResult(Map<String, ApmSettingBean> configs);

        void onReportResult(boolean isSuccess);
    }
}
