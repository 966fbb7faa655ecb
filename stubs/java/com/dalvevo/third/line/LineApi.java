package com.dalvevo.third.line;

import android.content.Context;
import com.dalvevo.third.line.callback.LineLoginCallback;
import com.dalvevo.third.line.callback.LineVerifyTokenCallback;

/**
 * Stand-in for the line channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class LineApi {
    public static void init(Context context) { }
    public static String getCurrentAccessToken() { return null; }
    public static void lineLogin(Context context, String channelId, boolean autoLogin, LineLoginCallback callback) { }
    public static void verifyCurrentTokenIsValid(LineVerifyTokenCallback callback) { }
}
