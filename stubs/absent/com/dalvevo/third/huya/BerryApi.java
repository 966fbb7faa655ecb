package com.dalvevo.third.huya;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Declaration of the absent berry (huya) module (compile-only; not built or shipped).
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
