/*
 * Tells one stored callback when network connectivity is gained or lost. register keeps the
 * callback and puts a single default-network callback on ConnectivityManager, replacing any
 * earlier one. NetworkReceiver gives the same signals from the connectivity broadcast. Both paths
 * read the same static callback, so the latest register call decides who is notified.
 */
package com.dalvevo.common.feature.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.dalvevo.util.LogUtil;

public class ReceiverManager {
    private static final String TAG = "ReceiverManager";

    /**
     * Shared by the broadcast receiver and the network callback; it is replaced on each successful
     * register.
     */
    private static NetworkChangeCallback callback;

    private static NetworkCallback networkCallback;

    /**
     * A null context or callback leaves the earlier registration and callback untouched.
     */
    public static void register(Context context, NetworkChangeCallback cb) {
        LogUtil.i(TAG, "register is called!");
        if (context == null || cb == null) {
            LogUtil.w(TAG, "context or callback is null!");
            return;
        }
        callback = cb;

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return;
        }
        // Unregistering the earlier callback first means each change is reported once, not once
        // per register call.
        if (networkCallback != null) {
            connManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = new NetworkCallback();
        // Follows the system default network; onAvailable also fires right away if a default
        // network already exists.
        connManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Public and static, so the platform can create it from a manifest or registration done
     * elsewhere. It reports connected only when the active network info exists and says connected;
     * everything else counts as disconnected.
     */
    public static class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    LogUtil.i(TAG, "Network connected");
                    if (callback != null) {
                        callback.connected();
                    }
                } else {
                    LogUtil.i(TAG, "Network disconnected");
                    if (callback != null) {
                        callback.disconnected();
                    }
                }
            }
        }
    }

    /**
     * Private, and created only by register. It sends default-network availability and loss to the
     * shared callback.
     */
    private static class NetworkCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.i(TAG, "Network onAvailable");
            if (callback != null) {
                callback.connected();
            }
        }

        @Override
        public void onLost(Network network) {
            // Runs when the default network goes away; a switch to another network is usually
            // followed by onAvailable for the new one.
            super.onLost(network);
            LogUtil.i(TAG, "Network onLost");
            if (callback != null) {
                callback.disconnected();
            }
        }
    }

    public interface NetworkChangeCallback {
        void connected();

        void disconnected();
    }
}
