package com.dalvevo.common.login;

/**
 * Whether the COC region's login flow is running as an automatic login; the auto-login presenters
 * then show a fixed failure text instead of the server's.
 */
public class CocAutoLoginHelper {
    private static boolean autoLogin;

    public static boolean isAutoLogin() {
        return autoLogin;
    }

    public static void setAutoLogin(boolean autoLogin) {
        CocAutoLoginHelper.autoLogin = autoLogin;
    }
}
