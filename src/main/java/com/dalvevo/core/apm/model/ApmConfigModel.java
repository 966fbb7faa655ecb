/*
 * Holds the APM settings sent by the server and drives the periodic APM work from one shared
 * instance. getInstance builds the object and starts a one-thread timer. Each timer tick posts any
 * due schedule tags to ApmSchedule, then asks ApmLogModel to upload stored records. requestApmInfo
 * fills what those ticks and ApmLogModel read: the per-table settings map, the base URL, the
 * schedule timers, and the manual and upload beans. The heartbeat path fills a cached t_phone_info
 * log bean with device details and reports it, while the sign methods hand out sign_index message
 * IDs that ApmLogModel stamps on each new record.
 */
package com.dalvevo.core.apm.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.ApmServerApi;
import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmManualBean;
import com.dalvevo.core.apm.bean.ApmScheduleBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.bean.ApmUploadBean;
import com.dalvevo.core.apm.schedule.ApmSchedule;
import com.dalvevo.core.helper.AccountHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ApmConfigModel {

    private static final String TAG = "ApmConfigModel";

    // 单例模式
    private static ApmConfigModel instance;
    /**
     * Lazily creates the single instance and starts its timer on first use; the method is
     * synchronized, so threads calling this at the same time share one instance and one
     * scheduler.
     */
    public static synchronized ApmConfigModel getInstance(Context context) {
        // Assignment and init both run under the class lock, so a second caller blocks until the
        // timer is set up and then gets the same object.
        if (null == instance) {
            instance = new ApmConfigModel();
            instance.init(context);
        }
        return instance;
    }
    private ApmConfigModel() { }

    /**
     * APM任务调度的单线程
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * 数据库配置信息 Map<数据库表名, 对应的开关>
     */
    private Map<String, ApmSettingBean> configsDic;
    /**
     * APM后台地址
     */
    private String apmBaseUrl;
    // ---- APM调度计时器：key=调度配置,value=下一次执行时间(毫秒)
    private volatile Map<ApmScheduleBean, Long> mSchedule;
    /**
     * Replaced only by a requestApmInfo whose data has a manual section, so a later response
     * without one keeps the previous value.
     */
    private ApmManualBean mApmManual;
    /**
     * Replaced only when the response carries upload configs; ApmLogModel reads it to choose the
     * batch size.
     */
    private ApmUploadBean mApmUpload;


    Context mContext;
    /**
     * Cached phone-info record for the heartbeat; requestApmHeartbeatSign clears it after sending,
     * while requestApmHeartbeatSignWithoutSensor leaves it for the next heartbeat.
     */
    ApmLogBean mPhonelogBean;
    /**
     * Creates the bean on demand with table t_phone_info, so callers never receive null, and
     * fields added by putHeartbeatDeviceInfo go onto the same object until it is cleared.
     */
    private ApmLogBean getPhonelogBean() {
        if (mPhonelogBean == null) {
            mPhonelogBean = new ApmLogBean();
            mPhonelogBean.setTb("t_phone_info");
        }
        return mPhonelogBean;
    }
    /**
     * Passing null drops the cache, so the next getPhonelogBean starts from a fresh bean; passing
     * the current bean changes nothing.
     */
    private void setPhonelogBean(ApmLogBean logBean) {
        if (mPhonelogBean == logBean) {
            return;
        }
        mPhonelogBean = logBean;
    }

    /**
     * 初始化，定时任务
     * @param context 安卓上下文对象
     */
    public void init(final Context context) {
        // The null check keeps a second init call from adding another executor or periodic task;
        // after onDestroy the field stays non-null, so init does not start a new timer.
        if (scheduleTaskExecutor == null) {
            // 定时任务单线程
            scheduleTaskExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    return t;
                }
            });

            // The first tick runs after 1 second and then every 60 seconds; with a single worker
            // thread, ticks never overlap.
            scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    timerStart(context);
                }
            }, 1, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * 关闭apm的定时任务线程
     */
    public void onDestroy() {
        // shutdown lets a tick that is already running finish, but stops further ticks.
        if (scheduleTaskExecutor != null && !scheduleTaskExecutor.isShutdown()) {
            scheduleTaskExecutor.shutdown();
        }
    }

    /**
     * 定时器启动
     */
    private void timerStart(Context context){
        LogUtil.i(TAG, "Apm timer repeat again");

        // 自动启动
        Map<ApmScheduleBean, Long> schedule = mSchedule;
        if (schedule != null) {
            long curTime = System.currentTimeMillis();
            for (ApmScheduleBean bean : schedule.keySet()) {
                Long nextExec = schedule.get(bean);
                // A schedule is due once its target time has passed, and the target moves by one
                // interval from the old target, not from now. Example: interval 300, target
                // 10:00:00, tick at 10:00:40 posts the tag and sets 10:05:00. A schedule several
                // intervals behind catches up one post per tick.
                if (nextExec <= curTime) {
                    ApmSchedule.getDefault().post(bean.getTag());
                    schedule.put(bean, nextExec +  bean.getInterval() * 1000);
                }
            }
        }

        // APM数据上传
        ApmLogModel.uploadApmLogDatas(context);
    }

    public interface ApmConfigRequestCallback {
        void onResult(Map<String, ApmSettingBean> configs);
    }

    /**
     * Settings are merged into configsDic by type and never removed, so a table set by an earlier
     * response stays until the same type arrives again.
     */
    public void requestApmInfo(final Context context, ApmConfigBean data, ApmConfigRequestCallback callback) {
        if (configsDic == null) {
            configsDic = new HashMap<>();
        }

        // Without data or a config list, only a t_default entry is added and the URL is cleared,
        // so getApmBaseUrl later falls back to the region table.
        if (null == data || null == data.getConfigs()) {
            // 如果没有服务器APM配置，则启动默认通道
            ApmSettingBean defaultBean = new ApmSettingBean(true, 0, "t_default", false, "");
            configsDic.put(defaultBean.getType(), defaultBean);

            apmBaseUrl = null;
        } else {

            // 获取并设置各个通道的状态
            for (ApmSettingBean bean : data.getConfigs()) {
                configsDic.put(bean.getType(), bean);
            }

            // 获取APM地址
            String baseUrl = data.getBaseurl();
            if (!TextUtils.isEmpty(baseUrl)
                    && !baseUrl.startsWith("https://")
                    && !baseUrl.startsWith("http://")) {
                apmBaseUrl = "https://" + baseUrl;
            } else {
                apmBaseUrl = baseUrl;
            }
        }

        // Schedules, manual and upload settings are read whenever data exists, even when its
        // config list was null.
        if (null != data) {
            // 自动上报
            if (data.getSchedules() != null) {
                // A new map replaces the old one, so earlier timers are dropped. Each enabled
                // entry first fires one interval from now, e.g. interval 120 gives now + 120000
                // ms. Disabled entries are left out, and a null schedules list keeps the old
                // timers.
                Map<ApmScheduleBean, Long> schedule = new HashMap<>();
                long curMs = System.currentTimeMillis();
                for (ApmScheduleBean scheduleBean: data.getSchedules()) {
                    if (scheduleBean.isOn()) {
                        schedule.put(scheduleBean, curMs + scheduleBean.getInterval() * 1000);
                    }
                }
                mSchedule = schedule;
            }
            // 手动
            if (data.getManual() != null) {
                mApmManual = data.getManual();
            }
            // 上传
            if (data.getUploadConfigs() != null) {
                mApmUpload = data.getUploadConfigs();
            }
        }

        if (null != callback) {
            // 复制一份传递给外部
            Map<String, ApmSettingBean> copyData = new HashMap<>();
            copyData.putAll(configsDic);
            callback.onResult(copyData);
        }
    }

    /**
     * 请求心跳标签
     */
    public void requestApmHeartbeatSign(final Context context) {
        // Sends the current bean, then clears the cache, so the next heartbeat from this method
        // starts with a new bean.
        requestApmHeartbeatSignWithSensor(context);
        setPhonelogBean(null);
    }

    public void requestApmHeartbeatSignWithoutSensor(final Context context) {
        // getPhonelogBean has already cached the bean, so the set call keeps the same object, and
        // the bean is not cleared after this report.
        setPhonelogBean(getPhonelogBean());
        requestApmHeartbeatSignWithSensor(context);
    }

    /**
     * Device info is written into the bean before conversion. If conversion returns null, the
     * Heartbeat report is still sent with an empty list.
     */
    private void requestApmHeartbeatSignWithSensor(final Context context) {
        ArrayList<ApmLogModel> list = new ArrayList<>();
        putHeartbeatDeviceInfo(context, getPhonelogBean());
        ApmLogModel log = ApmLogModel.apmLogModelFromMap(context, getPhonelogBean());
        if (log != null) {
            list.add(log);
        }
        ApmServerApi.reportData(context, ApmHelper.ApmLogType.Heartbeat, list, new ApmServerApi.ApmServerCallback() {
            @Override
            public void onSuccess(String msg) {
                // Only a non-empty reply triggers initNetPerform; an empty reply is just logged.
                if (!TextUtils.isEmpty(msg)) {
                    ApmServerApi.initNetPerform(context);
                } else {
                    LogUtil.i(TAG, "apm heart beat sign is null");
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.e(TAG, error);
            }
        });
    }

    private void putHeartbeatDeviceInfo(Context context, ApmLogBean logBean) {
        if (null == logBean) {
            return;
        }

        //标签
        logBean.addTag("plat", "android");
        logBean.addTag("area", ApmHelper.getInstance().getUniRegion(context));
        logBean.addTag("event", "g20000");

        //字段
        logBean.addField("sessionId", ApmHelper.getInstance().getSessionId(context));
        logBean.addField("network_type", ApmHelper.getInstance().getNetworkType(context));

        // User and role fields are added only when the account store returns a map for them.
        Map<String, Object> loginInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (loginInfo != null) {
            logBean.addField("u_id", (String) loginInfo.get("userId"));
        }

        Map<String, Object> roleInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (roleInfo != null) {
            logBean.addField("server_code", (String) roleInfo.get("serverCode"));
            logBean.addField("role_id", (String) roleInfo.get("roleId"));
        }

        logBean.addField("abi", DeviceUtil.getABI());
        logBean.addField("cnt", 1);

        // An exception here is logged, and the rest of this block is skipped; the screen, storage,
        // battery and SIM fields below are still added.
        try {
            logBean.addField("app_install_time", DeviceUtil.getAppInstallTime(context));
            logBean.addField("app_update_time", DeviceUtil.getAppUpdateTime(context));
            logBean.addField("manufacturer_and_model", DeviceUtil.getDeviceType());
            logBean.addField("machine", DeviceUtil.getDevice());
            logBean.addField("board", DeviceUtil.getBoard());
            logBean.addField("brand", DeviceUtil.getBrand());
            logBean.addField("product", DeviceUtil.getProduct());
            logBean.addField("hardware", Build.HARDWARE);
            logBean.addField("fingerprint", Build.FINGERPRINT);
            logBean.addField("build_name", DeviceUtil.getBuildName());
            logBean.addField("sdk_version", DeviceUtil.getSdkVersion() + "");
            logBean.addField("os_version", DeviceUtil.getOsVersion());
            logBean.addField("is_vpn", DeviceUtil.isUseVpn() + "");
            logBean.addField("os_language", DeviceUtil.getLanguage());
            logBean.addField("os_local", DeviceUtil.getOsLocaleString());
            logBean.addField("os_country", DeviceUtil.getOsCountry());
            logBean.addField("time_zone", TimeZone.getDefault().getDisplayName());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenLayout = configuration.screenLayout;
        logBean.addField("device_scale", DeviceUtil.getDeviceScale(screenLayout));
        logBean.addField("screen_format", DeviceUtil.getScreenFormat(screenLayout));
        logBean.addField("screen_size", DeviceUtil.getScreenSize(screenLayout));
        logBean.addField("display_height", DeviceUtil.getDisplayHeight(displayMetrics));
        logBean.addField("display_width", DeviceUtil.getDisplayWidth(displayMetrics));
        logBean.addField("screen_density", DeviceUtil.getScreenDensity(displayMetrics));
        logBean.addField("country", DeviceUtil.getCountry());

        logBean.addField("rom", String.valueOf(DeviceUtil.getRomTotalSize()));
        logBean.addField("sd", String.valueOf(DeviceUtil.getSDTotalSize()));
        logBean.addField("ram", String.valueOf(DeviceUtil.getTotalRamInBytes()));
        logBean.addField("root", String.valueOf(DeviceUtil.isRooted(context)));

        // A null receiver returns the last sticky battery intent without subscribing. The level is
        // sent as a fraction: level 45 with scale 100 gives "0.45".
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            logBean.addField("battery", "0");
        } else {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            float batteryPct = level / (float)scale;
            logBean.addField("battery", String.valueOf(batteryPct));
        }

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        logBean.addField("sim_operator", telephonyManager.getSimOperator());
    }

    // ++++++++++++++++++++++++++++++
    // +         APM 消息标识
    // ++++++++++++++++++++++++++++++

    /**
     * APM消息标识和消息序号
     */
    private String apmSign;
    private String apmSignIndex;
    /**
     * Counter behind the ID suffix. It is reset to 0 on a new sign and incremented before use, so
     * the first ID under a sign ends in _1.
     */
    private int apmMsgIndex;

    /**
     * 更新APM消息标识，如果是新的消息标识，就将消息序号置为0
     * @param newApmSign 新的消息标识（来自服务器）
     */
    public void updateApmSign(String newApmSign) {
        // Empty values and the current sign are ignored, so repeating the same sign keeps the
        // count running.
        if (!TextUtils.isEmpty(newApmSign) && !newApmSign.equals(apmSign)) {
            apmMsgIndex = 0;
            apmSign = newApmSign;
        }
    }

    /**
     * Returns the live map itself, which is null until requestApmInfo has run.
     */
    public Map<String, ApmSettingBean> getConfigsDic() {
        return configsDic;
    }

    public String getApmMsgId() {
        return getApmMsgId(getApmSign());
    }

    /**
     * 生成消息ID，使用自增后的序号
     * @param newApmSign 消息标识（来自服务器）
     * @return 消息ID
     */
    public String getApmMsgId(String newApmSign) {
        // The index is taken before the empty check in the overload below, so the counter advances
        // even when the result is "".
        String nextIndex = getApmSignIndex();
        return getApmMsgId(newApmSign, nextIndex);
    }

    /**
     * 根据消息标识和序号生成消息ID，提供给外部使用
     * @param newApmSign 新的消息标识
     * @param newApmSignIndex 新的消息序号
     * @return 消息ID，消息标识为空时返回空字符串
     */
    public String getApmMsgId(String newApmSign, String newApmSignIndex) {
        // Example: sign "abc" with index "3" gives "abc_3".
        if (TextUtils.isEmpty(newApmSign)) {
            return "";
        } else {
            return newApmSign + "_" + newApmSignIndex;
        }
    }

    /**
     * 获取APM消息标识，提供给外部使用
     * @return APM消息标识
     */
    public String getApmSign() {
        // Null becomes "", so callers can test the result with isEmpty.
        return apmSign == null ? "" :apmSign;
    }

    /**
     * APM消息序号自增
     * @return APM消息序号
     */
    public String getApmSignIndex() {
        // Each call uses up one number; calling it twice for one message skips an index.
        int newApmSignIndex = getApmMsgIndex();
        return newApmSignIndex + "";
    }

    /**
     * APM消息序号自增
     * @return APM消息序号
     */
    private int getApmMsgIndex() {
        return ++apmMsgIndex;
    }

    /**
     * 获取APM资源路径
     */
    public String getApmBaseUrl(Context context){
        // The fallback is computed once and kept in apmBaseUrl, so later calls return it without
        // reading the region again. A region not listed below keeps the default address set first.
        if (TextUtils.isEmpty(apmBaseUrl)) {

            apmBaseUrl = "https://apm.example";

            String gameCenterName = ConfigUtil.getRegion(context);
            if ("CN".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-cn.example";
            } else if ("TW".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-tw.example";
            } else if ("QTW".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-qtw.example";
            } else if ("KR".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-kr.example";
            }
            else if ("COC".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-coc.example";
            } else if ("JP".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-jp.example";
            } else if ("QJP".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-qjp.example";
            } else if ("GL".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-gl.example";
            } else if ("QRU".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-qru.example";
            } else if ("RUTO".equals(gameCenterName)) {
                apmBaseUrl = "https://apm-ruto.example";
            }
        }
        return apmBaseUrl;
    }

    public ApmManualBean getApmManual() {
        return mApmManual;
    }

    /**
     * Null until a response with upload configs arrives; uploadApmLogDatas then falls back to
     * batches of 30.
     */
    public ApmUploadBean getmApmUpload() {
        return mApmUpload;
    }

}
