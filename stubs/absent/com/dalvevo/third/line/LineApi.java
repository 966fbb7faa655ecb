package com.dalvevo.third.line;

import android.content.Context;
import com.dalvevo.third.line.callback.LineLoginCallback;
import com.dalvevo.third.line.callback.LineVerifyTokenCallback;

/**
 * Declaration of the absent line module (compile-only; not built or shipped).
 */
public class LineApi {
    public static void init(Context context) { }
    public static String getCurrentAccessToken() { return null; }
    public static void lineLogin(Context context, String channelId, boolean autoLogin, LineLoginCallback callback) { }
    public static void verifyCurrentTokenIsValid(LineVerifyTokenCallback callback) { }
}
