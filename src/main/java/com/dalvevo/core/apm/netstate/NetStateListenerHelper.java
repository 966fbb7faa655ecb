/*
 * Keeps one process-wide helper that watches the default network through ConnectivityManager and
 * signals a single registered Callback when the connection moves between validated Wi-Fi,
 * validated cellular and lost. init builds the helper on its first call and returns that same
 * helper afterwards. register then stores the callback and attaches a NetworkCallback, so init
 * must come first. The NetworkCallback remembers the last reported state and notifies only when it
 * changes, so repeated capability updates on the same transport cause no extra signals.
 */
package com.dalvevo.core.apm.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dalvevo.util.LogUtil;

public class NetStateListenerHelper {

    private final String TAG = "NetStateListenerHelper";

    private Callback mCallback;
    private Context mContext;

    /**
     * Set by the first init call and never reset, so the Context from that call is the one kept
     * for the life of the process.
     */
    private static NetStateListenerHelper sHelper;

    private NetStateListenerHelper(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context and return the first helper; synchronized so two threads
     * racing on the first call build only one.
     */
    public static synchronized NetStateListenerHelper init(Context context) {
        if (sHelper == null) {
            sHelper = new NetStateListenerHelper(context);
        }
        return sHelper;
    }

    private void notifyNetChange() {
        // Reads the field once so the null check and the call use the same reference.
        Callback callback = mCallback;
        if (callback != null) {
            callback.onNetStateChange();
        }
    }

    public boolean hasRegisterCallback() {
        return mCallback != null;
    }

    /**
     * Only the first callback is kept; later calls log and return. The callback is stored before
     * the service lookup, so hasRegisterCallback reports true even when the service is null and no
     * system callback gets attached.
     */
    public void register(Callback callback) {
        if (hasRegisterCallback()) {
            LogUtil.d(TAG, "hasRegisterNetworkCallback");
            return;
        }
        mCallback = callback;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new NetworkCallback());
    }

    private class NetworkCallback extends ConnectivityManager.NetworkCallback {

        private final int STATE_LOST = 0;
        private final int STATE_WIFI = 1;
        private final int STATE_CELLULAR = 2;

        /**
         * -1 matches none of the state constants, so the first validated Wi-Fi or cellular update,
         * or the first loss, always notifies.
         */
        private int state = -1;

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Connected but unvalidated networks are skipped, so no signal is sent until the
            // system has confirmed the connection.
            if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return;
            }
            // Wi-Fi is checked first, so a network reporting both transports counts as Wi-Fi; a
            // validated network with neither transport leaves state unchanged and sends nothing.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { // wifi
                if (STATE_WIFI != state) {
                    state = STATE_WIFI;
                    LogUtil.d(TAG, "onCapabilitiesChanged: WIFI");
                    notifyNetChange();
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { // 蜂窝网络
                if (STATE_CELLULAR != state) {
                    state = STATE_CELLULAR;
                    LogUtil.d(TAG, "onCapabilitiesChanged: 蜂窝网络");
                    notifyNetChange();
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Example: Wi-Fi drops, so state goes from 1 to 0 and notifies; a later validated
            // cellular network moves it to 2 and notifies again.
            if (state != STATE_LOST) {
                state = STATE_LOST;
                LogUtil.d(TAG, "onLost");
                notifyNetChange();
            }
        }
    }

    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            notifyNetChange();
        }
    }

    /**
     * The signal carries no state, so implementations must query the network themselves.
     */
    public interface Callback {

        void onNetStateChange();

    }

}
