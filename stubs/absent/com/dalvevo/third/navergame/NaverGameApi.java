package com.dalvevo.third.navergame;

import android.app.Activity;
import com.dalvevo.third.navergame.callback.NaverGameHomeCallback;

/**
 * Declaration of the absent navergame module (compile-only; not built or shipped).
 */
public class NaverGameApi {
    public static void init(Activity activity) { }
    public static void finishSdk() { }
    public static void startBoard(Activity activity, int boardId) { }
    public static void startFeed(Activity activity, long contentId) { }
    public static void startHome(Activity activity, NaverGameHomeCallback callback) { }
    public static void startSorry(Activity activity) { }
}
