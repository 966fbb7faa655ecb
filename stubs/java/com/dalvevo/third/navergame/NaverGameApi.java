package com.dalvevo.third.navergame;

import android.app.Activity;
import com.dalvevo.third.navergame.callback.NaverGameHomeCallback;

/**
 * Stand-in for the navergame channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class NaverGameApi {
    public static void init(Activity activity) { }
    public static void finishSdk() { }
    public static void startBoard(Activity activity, int boardId) { }
    public static void startFeed(Activity activity, long contentId) { }
    public static void startHome(Activity activity, NaverGameHomeCallback callback) { }
    public static void startSorry(Activity activity) { }
}
