package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Google Play services (play-services-safetynet): the entry point.
 */
public final class SafetyNet {
    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
