/*
 * Exposes a NAVER game SDK's screens (home, board, feed, sorry) and its shutdown through static
 * methods guarded by a cached mNaverGameStatus. isAvailable lazily runs init while the status is
 * NULL. init caches OPEN or CLOSE from NaverGameManager, forces CLOSE if probing throws, and calls
 * NaverGameApi.init only when the SDK is available. Each screen method returns silently, without
 * notifying the caller, when the SDK is unavailable.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.navergame.NaverGameApi;
import com.dalvevo.third.navergame.NaverGameManager;
import com.dalvevo.third.navergame.callback.NaverGameHomeCallback;
import com.dalvevo.util.LogUtil;

public class NaverGameProxy {

    private static final String TAG = NaverGameProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "naver game SDK is not available";

    private static Status mNaverGameStatus = Status.NULL;

    public static void finishSdk(Activity context) {
        LogUtil.i(TAG, "finishSdk");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "finishSdk: " + SDK_INVALID_MSG);
            return;
        }
        // The status is not reset here, so later calls still pass isAvailable and reach
        // NaverGameApi after finishSdk.
        NaverGameApi.finishSdk();
    }

    public static void init(Activity context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Stays false if probing throws, so NaverGameApi.init is skipped in that case.
        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + NaverGameManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + NaverGameManager.getSdkVersion());
            isAvailable = NaverGameManager.isAvailable(context);
            if (isAvailable) {
                mNaverGameStatus = Status.OPEN;
            } else {
                mNaverGameStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mNaverGameStatus)) {
                mNaverGameStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mNaverGameStatus: " + mNaverGameStatus);

        if (isAvailable) {
            NaverGameApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }

    }

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mNaverGameStatus)) {
            // The cast requires that the first call made while the status is NULL passes an
            // Activity. Any other Context throws ClassCastException here.
            init((Activity) context);
        }
        if (Status.OPEN.equals(mNaverGameStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void startBoard(Activity context, int boardId) {
        LogUtil.i(TAG, "startBoard");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "startBoard: " + SDK_INVALID_MSG);
            return;
        }
        // The board id is passed through unchanged, with no range check in this layer.
        NaverGameApi.startBoard(context, boardId);
    }

    public static void startFeed(Activity context, long contentId) {
        LogUtil.i(TAG, "startFeed");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "startFeed: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startFeed(context, contentId);
    }

    public static void startHome(Activity context, NaverGameContract.HomeCallback callback) {
        LogUtil.i(TAG, "startHome");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "startHome: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startHome(context, new NaverGameHomeCallback() {
            @Override
            public void onCallMenuCode(String menuCode) {
                // A null callback is allowed: the menu code is then dropped rather than causing a
                // NullPointerException.
                if (callback != null) {
                    callback.onCallMenuCode(menuCode);
                }
            }
        });
    }

    public static void startSorry(Activity context) {
        LogUtil.i(TAG, "startSorry");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "startSorry: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startSorry(context);

    }

}
