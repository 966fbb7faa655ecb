/*
 * Buffers analytics events and sends them in batches to a log server under a session that the
 * server issues. Each logEvent call fills in a missing user id, sign and game code, stamps the
 * current session id, and queues an EventTask on AsyncTask's serial executor. flushEventCache
 * queues a task with no event that forces an upload. Inside each task, under one fair lock, the
 * shared list is seeded from the cache file, the new event is appended and the list is written
 * back to file. The session is then created or renewed, and the whole list is uploaded once an
 * upload condition holds. The list, the session id with its start time and lifetime, and the user
 * info are static and shared by every task.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalvevo.common.track.log.EventFile;
import com.dalvevo.common.track.log.LogEventEntity;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志事件
 */
public class LogEventTrack {
    private static final String TAG = "LogEventTrack";

    /** 上报事件日志间隔时间——默认半小时跟上报一次 */
    private static final int UPLOAD_EVENTS_TIME_INTERVAL = 30 * 60 * 1000;

    /** 上报事件日志最小事件数量——默认50个事件上报一次 */
    private static final int UPLOAD_EVENTS_MIN_COUNTS = 50;

    /**
     * A fair lock grants waiting threads in arrival order; each task holds it for its whole body,
     * so the shared list and session fields are changed by one task at a time.
     */
    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock(true);// 创建一个锁对象

    /** 缓存日志事件 */
    private static final ArrayList<LogEventEntity> mEventEntities = new ArrayList<>();

    /** sessionId */
    private static String mSessionId = null;
    /** sessionId的产生时间戳 */
    private static long mSessionIdTimestamp = -1L;
    /** session的有效期时长：毫秒为单位 */
    private static long mSessionIdExpire = -1L;

    /** 用户信息 */
    private static String mUserId = "";
    private static String mLoginSign = "";

    /**
     * Key in the "esdk.db" preferences for the millisecond time of the last successful upload;
     * only doUpload writes it, and only on a success code.
     */
    private static final String SP_LAST_UPLOAD_TIMESTAMP = "LAST_UPLOAD_TIMESTAMP";

    /**
     * 立即上传缓存的事件
     * @param pContext
     */
    public static void flushEventCache(Context pContext) {
        if (pContext == null) {
            LogUtil.i(TAG, "flushEventCache: 上下文为空！！！");
            return;
        }
        // The task has a null event and mUploadImmediately set to true, so it uploads any buffered
        // events as soon as a session exists, ignoring the count and interval thresholds.
        new EventTask(pContext).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 设置服务器需要的用户信息
     * userId和sign
     * @param pUserId
     * @param pLoginSign
     */
    public static void setUserInfo(String pUserId, String pLoginSign) {
        // Only events logged after this call pick up these values, and only if their own fields
        // are empty; events already queued keep what they were stamped with.
        LogEventTrack.mUserId = pUserId;
        LogEventTrack.mLoginSign = pLoginSign;
    }

    /**
     * 自定义日志事件
     * @param pContext
     * @param pEventName：自定义的事件名
     * @param pLogTag：自定义的日志tag
     */
    public static void logEvent(Context pContext, String pEventName, String pLogTag) {
        // Passes an empty value, and through the next overload an empty class name.
        logEvent(pContext, pEventName, pLogTag, "");
    }

    /**
     * 自定义日志事件
     * @param pContext
     * @param pEventName：自定义的事件名
     * @param pLogTag：自定义的日志tag
     * @param pEventValue：自定义的value字段
     */
    public static void logEvent(Context pContext, String pEventName, String pLogTag, String pEventValue) {
        logEvent(pContext, pEventName, pLogTag, pEventValue, "");
    }

    /**
     * 自定义日志事件
     * @param pContext
     * @param pEventName：自定义的事件名
     * @param pLogTag：自定义的日志tag
     * @param pEventValue：自定义的value字段
     * @param pLogClass：类名
     */
    public static void logEvent(Context pContext, String pEventName, String pLogTag, String pEventValue, String pLogClass) {
        if (pContext == null) {
            LogUtil.e(TAG, "logEvent: 上下文为空！！！");
            return;
        }
        // The second constructor argument is passed as null.
        logEvent(pContext, new LogEventEntity(pEventName, null, pLogTag, pEventValue, pLogClass));
    }

    /**
     * 自定义日志事件
     * @param pContext
     * @param pEventEntity：事件实体类
     */
    public static void logEvent(Context pContext, LogEventEntity pEventEntity) {
        if (pContext == null) {
            LogUtil.w(TAG, "logEvent: 上下文为空！！！");
            return;
        }
        // 设置用户的信息
        if (TextUtils.isEmpty(pEventEntity.getUserId())) {
            // Values already set on the entity win; the global user info and config only fill
            // empty fields.
            pEventEntity.setUserId(mUserId);
        }
        if (TextUtils.isEmpty(pEventEntity.getSign())) {
            pEventEntity.setSign(mLoginSign);
        }
        if (TextUtils.isEmpty(pEventEntity.getGameCode())) {
            pEventEntity.setGameCode(ConfigUtil.getGameCode(pContext));
        }
        // 设置当前的sessionId，可能为空，上传前会再次补全
        pEventEntity.setSessionId(mSessionId);

        uploadEvent(pContext, pEventEntity);
    }

    /**
     * 上传事件
     * 这里使用异步上传
     * 同时上传的过程中为保证时序
     * 使用锁机制将各个上传过程串联起来
     *
     * @param pContext
     * @param pEventEntity
     *
     */
    private static void uploadEvent(Context pContext, LogEventEntity pEventEntity) {
        if (pContext == null) {
            LogUtil.e(TAG, "uploadEvent: 上下文为空！！！");
            return;
        }
        // SERIAL_EXECUTOR runs tasks one after another in submission order, so events reach the
        // list in the order logEvent was called.
        new EventTask(pContext, pEventEntity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 用于上传事件的异步任务
     */
    private static class EventTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Upload result code meaning the session expired; doUpload then forces a renewal on the
         * next task.
         */
        private static final String RESPONSE_CODE_EXPIRE = "eaj0001";
        /** 上下文对象 */
        private Context mContext;
        /** 该任务持有的要上传的事件对象 */
        private LogEventEntity mEventEntity;
        /** 立即上传 */
        private boolean mUploadImmediately;

        /**
         * When isUploadImmediately is true, the task skips the size and interval checks as long as
         * the list is not empty.
         */
        public EventTask(Context pContext, LogEventEntity pEventEntity, boolean isUploadImmediately) {
            this.mContext = pContext;
            this.mEventEntity = pEventEntity;
            this.mUploadImmediately = isUploadImmediately;
        }

        public EventTask(Context pContext, LogEventEntity pEventEntity) {
            this(pContext, pEventEntity, false);
        }

        public EventTask(Context pContext) {
            this(pContext, null, true);
        }

        /**
         * 该任务的工作内容
         *
         * @param params 入参
         * @return 任务执行结果
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (mContext == null) {
                return null;
            }

            try {
                // The lock is held across the network calls too, so a slow session request or
                // upload delays every later task.
                REENTRANT_LOCK.lock(); // 获取锁
                // One timestamp serves as the session start time, the expiry check and the
                // recorded upload time. For example, a session created at t=1,000,000 with
                // expired=600,000 is renewed by the first task that runs after t=1,600,000.
                long timestamp = System.currentTimeMillis();
                // 首先获取本地缓存的事件
                if (mEventEntities.size() == 0 && EventFile.getLogEventFromCache(mContext) != null) {
                    // The file is read only while the list is empty, so it is loaded again after a
                    // successful upload clears the list.
                    mEventEntities.addAll(EventFile.getLogEventFromCache(mContext));
                }
                // 接下来将当前事件存入list中
                if (mEventEntity != null) {
                    // The new event is appended after the cached events, which keeps logging
                    // order.
                    mEventEntities.add(mEventEntity);
                }

                // 首先检查得到的事件列表中的事件对象中的sessionId是否正确
                if (mEventEntities.size() > 0) {
                    // Gives cached events that were written without a session the current id; this
                    // does nothing while no session exists yet.
                    checkSession(mEventEntities);
                    // The whole list is saved before any network call, so if session creation or
                    // upload fails, the events stay on disk for a later task.
                    EventFile.writeLogEvent(mContext, mEventEntities);
                }
                // 开始检查session
                if (TextUtils.isEmpty(mSessionId)) {
                    // sessionId为空，需要重新请求新的session
                    createSessionId(timestamp);
                    // 再次补全事件的sessionId
                    checkSession(mEventEntities);
                } else if ((timestamp > mSessionIdTimestamp + mSessionIdExpire)) {
                    // 当前session已经过期，需要续约session
                    renewSessionId(timestamp);
                }

                // 如果经过前面sessionId处理还是为空的话，就不进行上传
                if (!TextUtils.isEmpty(mSessionId)) {
                    // 开始检测是否满足上传条件
                    long lastUploadTimestamp = SPUtil.getLong(mContext, "esdk.db", SP_LAST_UPLOAD_TIMESTAMP);
                    // Any one condition is enough: a flush task with at least one event, 51 or
                    // more events, or more than 1,800,000 ms since the last successful upload. For
                    // example, 20 events with the last upload 40 minutes ago give 2,400,000 >
                    // 1,800,000, so an upload runs.
                    if ((mUploadImmediately && mEventEntities.size() > 0) ||
                            mEventEntities.size() > UPLOAD_EVENTS_MIN_COUNTS ||
                            (timestamp - lastUploadTimestamp) > UPLOAD_EVENTS_TIME_INTERVAL) {
                        // 满足立即上传、事件数量或时间间隔任一条件
                        doUpload(timestamp);
                    }
                }
            } catch (Exception e) {
                // Exceptions and Errors are logged and swallowed; events already added stay in the
                // list for the next task.
                LogUtil.e(TAG, "doInBackground: Exception", e);
            } catch (Error e) {
                LogUtil.e(TAG, "doInBackground: error");
                e.printStackTrace();
            } finally {
                // Unlocking in finally releases the lock even after a failure; otherwise every
                // later task would block forever.
                REENTRANT_LOCK.unlock(); // 释放锁
            }
            return null;
        }

        /**
         * 检查logEvent中的sessionId
         * @param pEventEntityList
         */
        private void checkSession(List<LogEventEntity> pEventEntityList) {
            // Only empty ids are filled, so an event keeps the session it was logged under.
            if(!TextUtils.isEmpty(LogEventTrack.mSessionId)) {
                for (LogEventEntity entity: pEventEntityList) {
                    if (TextUtils.isEmpty(entity.getSessionId())) {
                        entity.setSessionId(LogEventTrack.mSessionId);
                    }
                }
            }
        }

        /**
         * 创建sessionId
         */
        private void createSessionId(long pTimestamp) {
            // Expects a JSON response with code, message and a data object holding sessionId and
            // expired; "e1000" means success. A missing data object throws JSONException even on
            // failure codes, and the catch below logs it. On any failure mSessionId stays empty,
            // so the task skips the upload and the next task asks again.
            String response = LogModel.createSession(mContext);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        // 成功创建session
                        LogUtil.i(TAG, "createSessionId: 日志创建session成功！！！");
                        if (dataJsonObj != null) {
                            mSessionId = dataJsonObj.getString("sessionId");
                            mSessionIdExpire = dataJsonObj.getLong("expired");
                            mSessionIdTimestamp = pTimestamp;
                        }
                    } else {
                        // 创建失败
                        LogUtil.e(TAG, "createSessionId: 日志创建session失败！！" + (message == null ? "" :message));
                    }
                } catch (JSONException e) {
                    // json格式错误
                    LogUtil.e(TAG, "createSessionId: 日志创建session失败！！json解析失败。。。", e);
                }
            } else {
                // 服务端请求失败
                LogUtil.e(TAG, "createSessionId: 日志创建session失败！！服务端请求失败。。。");
            }
        }

        /**
         * renew sessionId
         */
        private void renewSessionId(long pTimestamp) {
            // Renewal keeps the same session id and resets only the start time and lifetime; on
            // failure both stay unchanged, so the session still counts as expired and the next
            // task tries again.
            String response = LogModel.refreshSession(mContext, LogEventTrack.mSessionId);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        // 成功刷新session
                        LogUtil.i(TAG, "renewSessionId: 日志session续约成功！！！");
                        if (dataJsonObj != null) {
                            mSessionIdExpire = dataJsonObj.getLong("expired");
                            mSessionIdTimestamp = pTimestamp;
                        }
                    } else {
                        // 刷新失败
                        LogUtil.i(TAG, "renewSessionId: 日志session续约失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    // json格式错误
                    LogUtil.e(TAG, "renewSessionId: 日志session续约失败！！json解析失败。。。", e);
                }
            } else {
                // 服务端请求失败
                LogUtil.e(TAG, "日志session续约失败！！服务端请求失败。。。");
            }
        }

        /**
         * 执行上传事件日志行为
         */
        private void doUpload(long pTimestamp) {
            LogUtil.i(TAG, "doUpload: Called!");

            // The whole buffered list is serialized, not just this task's event.
            String logStr = GsonUtil.getGson().toJson(mEventEntities);
            LogUtil.d(TAG, "事件上报的JsonObject：");
            LogUtil.debugJson(TAG, logStr);
            // 上传
            String response = LogModel.uploadWithSession(mContext, mSessionId, logStr);
            if (!TextUtils.isEmpty(response)) {
                try {
                    // 开始解码
                    JSONObject jsonObject = new JSONObject(response);
                    // The response wraps the result: the top-level "body" field is a string that
                    // holds another JSON object with code and message.
                    String body = jsonObject.optString("body");
                    JSONObject bodyJsonObject = new JSONObject(body);
                    String code = bodyJsonObject.optString("code");
                    String message = bodyJsonObject.optString("message");
                    if ("e1000".equals(code)) {
                        // 上报成功
                        LogUtil.i(TAG, "doUpload: 上传事件日志成功！！！");
                        // On success the memory list and the cache file are both emptied, so
                        // nothing is sent twice; the saved time restarts the 30-minute window.
                        mEventEntities.clear(); // 清除缓存事件
                        EventFile.deleteLogFile(mContext);  // 删除缓存事件文件
                        SPUtil.putLong(mContext, "esdk.db", SP_LAST_UPLOAD_TIMESTAMP, pTimestamp);
                    } else if (RESPONSE_CODE_EXPIRE.equals(code)) {
                        // session过期
                        mSessionIdExpire = -1L; // 将session过期时间设为了-1，使得下次上传是直接renewSession
                        // With both fields at -1, timestamp > -2 holds for any current time, so
                        // the next task renews the session; the events stay buffered for retry.
                        mSessionIdTimestamp = -1L;
                    } else {
                        // 上报失败
                        LogUtil.i(TAG, "doUpload: 上传事件日志失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    // json格式错误
                    LogUtil.e(TAG, "doUpload: 上传事件日志失败！！json解析失败。。。", e);
                }
            } else {
                // 服务端请求失败
                LogUtil.e(TAG, "doUpload: 上传事件日志失败！！服务端请求失败。。。");
            }
        }

    }

}
