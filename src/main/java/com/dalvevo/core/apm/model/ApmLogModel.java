/*
 * Represents one APM record and provides the static routines that upload stored records. Builder
 * assembles a record: it fills times in seconds and adds chained context into the caller's tag and
 * field maps (seconds since the previous build, the previous event code, app version and package).
 * Unless a meta is supplied, it serializes msgid, logtime, table, tags and fields into JSON meta.
 * uploadApmLogDatas, called on each ApmConfigModel timer tick, loads records from ApmDbManager,
 * splits them into batches and queues each batch on one worker thread. There reportTask filters
 * each record by its table's settings and sends Trace and Event reports.
 */
package com.dalvevo.core.apm.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmDbManager;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.ApmServerApi;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.bean.ApmUploadBean;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApmLogModel {

    /**
     * getSimpleName gives "ApmHelper", so this class logs under that tag.
     */
    private static final String TAG = ApmHelper.class.getSimpleName();

    // 记录上个事件名称
    private static String preEvent = "";
    // 记录上个事件的时间戳
    private static long preEventTimestamp = getCurrentTimestamp();

    /**
     * 数据库记录id
     */
    private long logId;

    /**
     * 是否正在上传
     */
    private boolean isUploading;

    /**
     * 每次APM的信息
     */
    private String meta;

    /**
     * apm信息对应的表（数据库）
     */
    private String tb;
    /**
     * 拼接APM消息的sign
     */
    private String logSign;
    /**
     * APM消息的序列号
     */
    private String logIndex;

    /**
     * 最后访问时间
     */
    private long lastAccessTime;

    /**
     * log 创建时间
     */
    private long logTime;

    /**
     * 日志类型
     */
    private ApmHelper.ApmLogType logType;

    public String getTb() {
        return tb;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public long getLogId() {
        return logId;
    }

    public long getLogTime() {
        return logTime;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public String getLogSign() {
        return logSign;
    }

    public String getLogIndex() {
        return logIndex;
    }

    public String getMeta() {
        return meta;
    }

    public ApmHelper.ApmLogType getLogType() {
        return logType;
    }

    // ==============================================================
    // ApmLogModel Builder
    // ==============================================================
    public static class Builder {

        /**
         * 数据库记录id
         */
        private long logId;

        /**
         * 是否正在上传
         */
        private boolean isUploading;

        /**
         * 每次APM的信息
         */
        private String meta;

        /**
         * apm信息对应的表（数据库）
         */
        private String tb;

        /**
         * 标签
         */
        private Map<String, String> tags;

        /**
         * 字段
         */
        private Map<String, Object> fields;

        /**
         * 日志发生时间
         */
        private long logTime;

        /**
         * 最后访问时间
         */
        private long lastAccessTime;

        /**
         * 拼接APM消息的sign
         */
        private String logSign;
        /**
         * APM消息的序列号
         */
        private String logIndex;

        /**
         * 日志类型
         */
        private ApmHelper.ApmLogType logType = ApmHelper.ApmLogType.None;

        /**
         * The table name is the only required input; build returns null when it is empty.
         */
        public Builder(String tb) {
            this.tb = tb;
        }

        public Builder setMeta(String meta) { this.meta = meta; return this;}

        /**
         * The maps are kept by reference, and build writes extra keys into them, so the caller's
         * maps change too.
         */
        public Builder setTags(Map<String, String> tags) { this.tags = tags; return this;}

        public Builder setFields(Map<String, Object> fields) { this.fields = fields; return this;}

        public Builder setLogId(long logId) { this.logId = logId; return this;}

        public Builder setUploading(boolean uploading) { isUploading = uploading; return this;}

        public Builder setLogTime(long time) { this.logTime = time; return this;}

        public Builder setLastAccessTime(long time) { this.lastAccessTime = time; return this;}

        public Builder setLogSign(String logSign) { this.logSign = logSign; return this;}
        public Builder setLogIndex(String logIndex) { this.logIndex = logIndex; return this;}

        /**
         * valueOf throws IllegalArgumentException for a name that is not an ApmLogType constant,
         * and NullPointerException for null.
         */
        public Builder setLogType(String typeName) {
            this.logType = ApmHelper.ApmLogType.valueOf(typeName);
            return this;
        }

        public Builder setLogType(ApmHelper.ApmLogType type) {
            this.logType = type;
            return this;
        }

        public ApmLogModel build(Context context) {
            // 创建当前的对象
            ApmLogModel result = new ApmLogModel();
            if (TextUtils.isEmpty(tb)) {
                LogUtil.e(TAG, "Convert to APM log fail from null table");
                return null;
            }
            result.tb = tb;

            result.logId = logId;
            result.isUploading = isUploading;
            result.logType = logType;

            // 标识APM消息的时间
            long curTime = getCurrentTimestamp();

            // Zero means unset: a record reloaded with saved times keeps them, and a new record
            // gets the current second.
            if (logTime != 0) {
                result.logTime = logTime;
            } else {
                result.logTime = curTime;
            }

            if (lastAccessTime != 0) {
                result.lastAccessTime = lastAccessTime;
            } else {
                result.lastAccessTime = curTime;
            }

            // pre_cur_duration is the whole seconds since the previous build that had fields;
            // builds at 1000 and 1012 give 12. The first build measures from class load, and the
            // shared timestamp then moves to now.
            if (fields != null) {
                // 当前事件
                fields.put("pre_cur_duration", curTime - preEventTimestamp);
                preEventTimestamp = curTime;
            }

            // pre_event is the event tag of the previous build that had tags ("" for the first),
            // and this record's event becomes the next predecessor. A record without an event tag
            // sets it to null.
            if (tags != null) {
                // 上一个事件的代码
                tags.put("pre_event", preEvent);
                preEvent = tags.get("event");

                tags.put("game_version", PackageUtil.getVersionName(context));
                tags.put("package_name", PackageUtil.getPackageName(context));
            }


            // Only records without a meta get a new ID, which uses up one index from
            // ApmConfigModel; records given a meta keep the supplied sign and index.
            if (TextUtils.isEmpty(meta)) {
                // 生成APM消息标识
                final ApmConfigModel apmConfigModel = ApmConfigModel.getInstance(context);
                String curApmSign = apmConfigModel.getApmSign();
                String curApmSignIndex = apmConfigModel.getApmSignIndex();
                String msgId = apmConfigModel.getApmMsgId(curApmSign, curApmSignIndex);

                // Without a server sign, the ID is the device UUID plus the record's log time in
                // seconds, e.g. "<uuid>_1000".
                if (TextUtils.isEmpty(msgId)) {
                    // Uses the resolved result.logTime.
                    msgId = DeviceUtil.getUUID(context) + "_" + result.logTime;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("msgid", msgId);
                // logtime is always the build time, even when a different logTime was supplied to
                // the builder.
                map.put("logtime", curTime);
                map.put("tb", tb);
                map.put("tags", tags);
                map.put("fields", fields);

                result.meta = GsonUtil.getGson().toJson(map);
                result.logSign = curApmSign;
                result.logIndex = curApmSignIndex;
            } else {
                result.meta = meta;
                result.logSign = logSign;
                result.logIndex = logIndex;
            }

            if (result.meta == null) {
                LogUtil.e(TAG, "Convert to APM log meta fail from bad json");
                return null;
            }

            return result;
        }
    }

    // ==============================================================
    // 上传APM消息 START
    // ==============================================================

    /**
     * 上传数据线程
     */
    private static ExecutorService executorService = null;

    /**
     * 第几次上报
     */
    private static int num = 0;

    /**
     * 将MAP生成一条APM数据信息
     */
    public static ApmLogModel apmLogModelFromMap(final Context ctx, final ApmLogBean logBean) {
        // Returns null for a missing bean or table; otherwise returns build's result, which can
        // also be null.
        if (null == logBean) {
            return null;
        }

        String tb = logBean.getTb();
        if (TextUtils.isEmpty(tb)) {
            return null;
        }

        final ApmLogModel.Builder builder = new ApmLogModel.Builder(tb);
        builder.setTags(logBean.getTags());
        builder.setFields(logBean.getFields());
        builder.setLogType(logBean.getType());

        ApmLogModel msgModel = builder.build(ctx);
        return msgModel;
    }

    /**
     * 上传通道的数据内容
     */
    public static void uploadApmLogDatas(final Context context) {

        // Wi-Fi state is sampled once, before the query, and that value is used for every batch.
        final boolean isWifi = NetworkUtil.isWifiAvailable(context);
        final ApmDbManager apmDbManager = ApmDbManager.getInstance(context);
        apmDbManager.getAllRecords(context, false, new ApmDbManager.ApmDbQueryCallback() {
            @Override
            public void onSuccess(List<ApmLogModel> dataList) {

                if (null == dataList || dataList.size() == 0) {
                    return;
                }

                // Until requestApmInfo has run there is no settings map, and nothing is sent.
                final Map<String, ApmSettingBean> configsDic = ApmConfigModel.getInstance(context).getConfigsDic();
                if (configsDic == null) {
                    return;
                }
                // keySet is a live view of configsDic, so a table added by a later requestApmInfo
                // counts as allowed for batches still waiting in the queue.
                final Set<String> allowTypes = configsDic.keySet();

                int total = dataList.size();

                // Default batch size of 30 unless upload settings give a positive count.
                int count = 30;
                ApmUploadBean manual = ApmConfigModel.getInstance(context).getmApmUpload();
                if (null != manual && manual.getUploadCount() > 0) {
                    count = manual.getUploadCount();
                }
                // A single worker runs the batches one at a time in the order they were submitted.
                if(executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                }
                LogUtil.i(TAG, "---------- APM上报 ---------");
                LogUtil.i(TAG, "数据总数：" + total);
                LogUtil.i(TAG, "每组数量：" + count);

                // num only numbers the batches in log lines; it is reset here and incremented on
                // the worker thread.
                num = 0;
                int end;
                // Example: 65 records with count 30 give the ranges [0,30), [30,60) and [60,65).
                // Each subList is a view of dataList, so dataList must stay unchanged until the
                // worker has read it.
                for (int start = 0; start < total; start = end) {
                    end = start + count;
                    final List<ApmLogModel> datas = dataList.subList(start, Math.min(end, total));
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            num++;
                            LogUtil.i(TAG, "第 " + num + " 次上报");
                            reportTask(context, datas, allowTypes, isWifi);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errMsg) {
                LogUtil.e(TAG, errMsg);
            }
        });
    }

    /**
     * Only records whose table is in allowTypes are considered; the rest, and any held back by the
     * checks below, are left out of this call's reports.
     */
    private static void reportTask(final Context context, List<ApmLogModel> datas,
                                   Set<String> allowTypes, boolean isWifi) {
        LogUtil.i(TAG,"reportTask is called!");
        List<ApmLogModel> notifyLogs = new ArrayList<>();
        List<ApmLogModel> traceLogs = new ArrayList<>();
        for (ApmLogModel data: datas) {

            String instanceName = data.getTb();
            if (allowTypes.contains(instanceName)) {

                // The setting is read again when the batch runs, so it reflects the latest
                // requestApmInfo rather than the state at query time.
                ApmSettingBean setting = ApmConfigModel.getInstance(context).getConfigsDic().get(instanceName);
                if (null == setting) {
                    LogUtil.e(TAG, "apm report holding by no table setting : " + instanceName);
                    continue;
                }


                if (setting.isIsupload() == false) {
                    LogUtil.e(TAG, "apm report holding by table toggle control : " + instanceName);
                    continue;
                }

                if (setting.isOnlywifi() == true) {
                    if (isWifi == false) {
                        LogUtil.e(TAG, "apm report holding by table wifi control : " + instanceName);
                        continue;
                    }
                }

                // delaytime is in minutes and the times are in seconds. Example: delaytime 5 gives
                // 300, so a record logged at 1000 is held until the current second reaches 1300.
                long delay = setting.getDelaytime() * 60;
                if (data.getLogTime() + delay > getCurrentTimestamp()) {
                    LogUtil.e(TAG, "apm report holding by table time control : " + instanceName + " " + delay);
                    continue;
                }

                // Trace records go in one report; every other type, including None, goes in the
                // Event report.
                if (data.logType.equals(ApmHelper.ApmLogType.Trace)) {
                    traceLogs.add(data);
                } else {
                    notifyLogs.add(data);
                }
            }
        }

        // 直接上传
        if (traceLogs.size() > 0) {
            // No callback is passed, so the outcome of each report is not handled here.
            ApmServerApi.reportData(context, ApmHelper.ApmLogType.Trace, traceLogs, null);
        }
        if (notifyLogs.size() > 0) {
            ApmServerApi.reportData(context, ApmHelper.ApmLogType.Event, notifyLogs, null);
        }
    }

    // ==============================================================
    // 上传APM消息 END
    // ==============================================================

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳（秒）
     */
    private static long getCurrentTimestamp() {
        // Converts milliseconds to whole seconds by multiplying and truncating, e.g. 123456789 ms
        // gives 123456.
        return (long) (System.currentTimeMillis() * 0.001);
    }

    @Override
    public String toString() {
        // Shows the record id, table and meta in that order.
        return String.format("abc: %1$d - %2$s - %3$s", logId, tb, meta);
    }
}
