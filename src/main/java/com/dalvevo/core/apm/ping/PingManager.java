/*
 * Queues ping and traceroute measurements on a background scheduler and reports each finished
 * result as APM events through ApmHelper. Each kind of task has its own list of running targets,
 * so a target already queued for that kind is skipped until its run ends. A target may still have
 * one ping and one traceroute pending at the same time. A ping becomes one "t_perform_ping" event;
 * a traceroute becomes one "t_perform_mtr" event per hop, sent in a single report call. Null
 * results are dropped without reporting.
 */
package com.dalvevo.core.apm.ping;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.util.SingleThreadCachedScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingManager {
    private static PingManager sInstance;
    private final String TAG = "PingManager";
    private final Context mContext;

    private SingleThreadCachedScheduler mExecutor;

    /**
     * Both lists are guarded by this object's monitor: the add methods are synchronized and each
     * task removes its target inside a block on the same object.
     */
    private List<String> mRunningPingTargets;
    private List<String> mRunningTraceRouteTargets;

    /**
     * Only the application context is kept, so the singleton does not hold on to the caller's own
     * Context.
     */
    private PingManager(Context context) {
        mContext = context.getApplicationContext();
        mExecutor = new SingleThreadCachedScheduler("EsdkPingManager");
        mRunningPingTargets = new ArrayList<>();
        mRunningTraceRouteTargets = new ArrayList<>();
    }

    /**
     * The first call's context decides the stored context; later arguments are ignored.
     */
    public static PingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PingManager(context);
        }
        return sInstance;
    }

    /**
     * Runs on the scheduler thread after the lock is released. snt, received and loss may be null
     * and are put anyway. times is sent in List.toString form, for example "[12.1, 11.8]".
     */
    private void uploadPingResult(String target, PingResult pingResult, String runType) {
        Map<String, String> tagsMap = new HashMap<>();
        Map<String, Object> valuesMap = new HashMap<>();
        tagsMap.put("host", target);
        tagsMap.put("operation_type", runType);
        valuesMap.put("sessionId", ApmHelper.getInstance().getSessionId(mContext));
        valuesMap.put("network_type", ApmHelper.getInstance().getNetworkType(mContext));
        valuesMap.put("operation_time", pingResult.getOperationTime());

        valuesMap.put("snt", pingResult.getSnt());
        valuesMap.put("received", pingResult.getReceived());
        valuesMap.put("loss", pingResult.getLoss());

        valuesMap.put("times", "" + pingResult.getTimes());

        // best, avg and wrst stay "" when ping printed no rtt summary, as when every packet was
        // lost, and are then left out of the event rather than sent empty.
        if (!TextUtils.isEmpty(pingResult.getBest())){
            valuesMap.put("best", pingResult.getBest());
        }
        if (!TextUtils.isEmpty(pingResult.getAvg())){
            valuesMap.put("avg", pingResult.getAvg());
        }
        if (!TextUtils.isEmpty(pingResult.getWrst())){
            valuesMap.put("wrst", pingResult.getWrst());
        }

        ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext, "t_perform_ping", "", tagsMap, valuesMap, false);
        apmLogBean.setWhiteValue(target);

        ApmHelper.getInstance().reportApmData(mContext, apmLogBean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * Reads session and network type once so every hop of a run carries the same values, and puts
     * the run's id on every hop so its events can be matched.
     */
    private void uploadTraceRouteResult(String target, TraceRouteResult traceRouteResult, String runType) {
        List<ApmLogBean> apmLogBeans = new ArrayList<>();
        String sessionId = ApmHelper.getInstance().getSessionId(mContext);
        String networkType = ApmHelper.getInstance().getNetworkType(mContext);
        for (TraceRouteHop hop : traceRouteResult.getHopList()) {
            Map<String, String> tagsMap = new HashMap<>();
            Map<String, Object> valuesMap = new HashMap<>();
            valuesMap.put("sessionId", sessionId);
            valuesMap.put("network_type", networkType);
            valuesMap.put("id",traceRouteResult.getId());

            tagsMap.put("host", target);
            tagsMap.put("pos", String.valueOf(hop.getHop()));
            tagsMap.put("operation_type", runType);
            // A silent hop has an empty address and is reported as "*".
            valuesMap.put("route_host", TextUtils.isEmpty(hop.getIp()) ? "*" : hop.getIp());
            PingResult pingResult = hop.getResult();
            // Null only when the hop's own ping gave no output; the else branch then fills every
            // metric with "" so each event has the same keys. A silent hop holds a PingResult
            // built from null, so it takes this branch with null fields, and "" + null sends times
            // as "null".
            if (pingResult != null) {
                valuesMap.put("snt", pingResult.getSnt());
                valuesMap.put("loss", pingResult.getLoss());
                valuesMap.put("avg", pingResult.getAvg());
                valuesMap.put("best", pingResult.getBest());
                valuesMap.put("wrst", pingResult.getWrst());
                valuesMap.put("st_dev", pingResult.getMdev());
                valuesMap.put("times", "" + pingResult.getTimes());
                valuesMap.put("operation_time", pingResult.getOperationTime());
            } else {
                valuesMap.put("snt", "");
                valuesMap.put("loss", "");
                valuesMap.put("avg", "");
                valuesMap.put("best", "");
                valuesMap.put("wrst", "");
                valuesMap.put("st_dev", "");
                valuesMap.put("times", "");
                valuesMap.put("operation_time", "");
            }

            ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext, "t_perform_mtr", "", tagsMap, valuesMap, false);
            apmLogBean.setWhiteValue(target);
            apmLogBeans.add(apmLogBean);
        }
        ApmHelper.getInstance().reportApmData(mContext, apmLogBeans, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * Check and add happen under the lock. The task removes its target before uploading, so a new
     * request for the same target can be queued while the previous result is still being reported.
     */
    public synchronized void addPingTask(final String target, final String runType) {
        if (!mRunningPingTargets.contains(target)) {
            mRunningPingTargets.add(target);
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    PingResult pingResult = new NetPing().execute(target);
                    synchronized (PingManager.this) {
                        mRunningPingTargets.remove(target);
                    }

                    if (null != pingResult) {
                        uploadPingResult(target, pingResult, runType);
                    }
                }
            });
        }
    }

    /**
     * Each element goes through the synchronized single-target method, so a target repeated in the
     * list is queued once while it is still pending.
     */
    public void addPingTask(List<String> targets, String runType) {
        for (String target : targets) {
            addPingTask(target, runType);
        }
    }

    /**
     * Same guard as for ping. One run can take long: up to 30 probes, each with a 5-second
     * deadline, plus a three-packet ping for every hop found.
     */
    public synchronized void addTraceRouteTask(final String target, final String runType) {
        if (!mRunningTraceRouteTargets.contains(target)) {
            mRunningTraceRouteTargets.add(target);
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    TraceRouteResult traceRouteResult = new NetTraceRoute().execute(target);
                    synchronized (PingManager.this) {
                        mRunningTraceRouteTargets.remove(target);
                    }
                    if (null != traceRouteResult) {
                        uploadTraceRouteResult(target, traceRouteResult, runType);
                    }
                }
            });
        }
    }

    /**
     * Each element goes through the synchronized single-target method.
     */
    public void addTraceRouteTask(List<String> targets, String runType) {
        for (String target : targets) {
            addTraceRouteTask(target, runType);
        }
    }

}
