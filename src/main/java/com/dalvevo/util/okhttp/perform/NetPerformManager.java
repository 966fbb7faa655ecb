/*
 * Singleton holding the network-monitoring settings and the callback target. OkHttpEventListener
 * calls enableMonitor at the start of each call and sendCallback with the finished record. Nothing
 * is monitored until init supplies a non-null listener.
 */
package com.dalvevo.util.okhttp.perform;

import android.text.TextUtils;

import com.dalvevo.util.okhttp.perform.data.HttpRecord;

public class NetPerformManager {
    private static NetPerformManager mManager;
    private String mMonitorList;
    private boolean mAllMonitor;
    private IListener mListener;

    private NetPerformManager() {
    }

    public static NetPerformManager getInstance() {
        if (mManager == null) {
            mManager = new NetPerformManager();
        }
        return mManager;
    }

    /**
     * Returns false without a listener, true for every host when allMonitor is set, and otherwise
     * whether the host appears in the list.
     */
    protected boolean enableMonitor(String host) {
        if (mListener == null) {
            return false;
        }
        if (mAllMonitor) {
            return true;
        }
        // This is a substring test on the raw list string. A list "x.y.z" therefore also matches
        // host "y.z", and any separator format works.
        return !TextUtils.isEmpty(mMonitorList) && mMonitorList.contains(host);
    }

    /**
     * May be called again; later settings apply to calls that start afterwards.
     */
    public void init(boolean allMonitor, String monitorList, NetPerformManager.IListener listener) {
        this.mAllMonitor = allMonitor;
        this.mMonitorList = monitorList;
        this.mListener = listener;
    }

    protected void sendCallback(HttpRecord httpRecord) {
        if (mListener != null) {
            mListener.onCallback(httpRecord);
        }
    }

    public interface IListener {
        void onCallback(HttpRecord httpRecord);
    }

}
