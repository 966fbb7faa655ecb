/*
 * Stand-in for the maker's test app (com.efn.testapp) connection. The SDK is in test mode only while
 * it is bound to that app; the app is not part of this build, so no connection is ever made and
 * test mode stays off.
 */
package com.efn.testapp.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ConnectionUtil {
    private static boolean bound;

    public static void bindConnection(Context context) {
        Log.i("ConnectionUtil", "bindConnection: test app not present, test mode off");
    }

    public static void unBindConnection(Activity activity) {
        bound = false;
    }

    static boolean isBound() {
        return bound;
    }
}
