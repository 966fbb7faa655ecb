package com.dalvevo.third.huya;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for the berry (huya) channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class BerryApi {
    public static void init(Application application) { }
    public static void startLive(Activity activity, boolean isShowLive, boolean isShowScreen) { }
    public static void pauseLive(boolean pause) { }
    public static void hideDanmuView() { }
    public static void setBerryEventDelegate(BerryCallback.BerryEventCallback callback) { }
    public static void setGameAccountID(String accountId) { }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public static void uninit() { }
}
