/*
 * Connects by checking only that the Play Store package is installed, then posts the code to the
 * main thread; unlike the library, it never reports FEATURE_NOT_SUPPORTED or a later disconnect.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Stand-in for the Play Install Referrer Library (com.android.installreferrer): the client. With no Play Store installed it answers SERVICE_UNAVAILABLE; with one, the referrer of an install that came from no campaign ("utm_source=google-play&utm_medium=organic"), timed by the package's first install time.
 */
public class InstallReferrerClient {
    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        int code;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connected = true;
            code = InstallReferrerResponse.OK;
        } catch (PackageManager.NameNotFoundException e) {
            code = InstallReferrerResponse.SERVICE_UNAVAILABLE;
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(result));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The click time is fixed at 0 and the instant flag at false, whatever Play recorded.
        return new ReferrerDetails("utm_source=google-play&utm_medium=organic", 0, installed, false);
    }

    public void endConnection() {
        connected = false;
    }
}
