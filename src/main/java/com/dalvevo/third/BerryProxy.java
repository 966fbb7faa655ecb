/*
 * Forwards calls to BerryApi behind an availability gate cached in mBerryStatus. init checks
 * BerryManager, records OPEN or CLOSE, and starts BerryApi only when that check returned true.
 * isAvailable runs init lazily through the activity's Application the first time it sees NULL.
 * Each forwarding method returns with a warning when the gate is closed. setBerryEventDelegate
 * differs: it asks BerryManager on every call and neither reads nor changes the cached status.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalvevo.third.huya.BerryApi;
import com.dalvevo.third.huya.BerryCallback;
import com.dalvevo.third.huya.BerryManager;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class BerryProxy {
    private static final String SDK_INVALID_MSG = "Berry SDK is not available";
    private static final String TAG = "BerryProxy";

    /**
     * NULL until init runs with a non-null Application; OPEN or CLOSE afterwards.
     */
    private static Status mBerryStatus = Status.NULL;

    /**
     * When the check throws, available stays false, the finally block moves a NULL status to
     * CLOSE, and BerryApi.init is skipped.
     */
    public static void init(Application application) {
        LogUtil.i(TAG, "init");
        if (application == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // Kept as a local so the BerryApi.init decision below rests on this call's check, not on a
        // status an earlier init may have left.
        boolean available = false;
        try {
            LogUtil.d(TAG, "version: " + BerryManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + BerryManager.getSdkVersion());
            available = BerryManager.isAvailable(application);
            if (available) {
                mBerryStatus = Status.OPEN;
            } else {
                mBerryStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Status falls back to CLOSE when the SDK could not be checked
            if (Status.NULL.equals(mBerryStatus)) {
                mBerryStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBerryStatus: " + mBerryStatus);
        // Calling init again while the SDK is available calls BerryApi.init again.
        if (available) {
            BerryApi.init(application);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }


    }

    /**
     * Takes an Activity rather than a Context because the lazy init needs its Application.
     */
    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mBerryStatus)) {
            init(activity.getApplication());
        }

        if (Status.OPEN.equals(mBerryStatus)) {
            return true;
        }
        return false;
    }


    public static void startLive(Activity activity, boolean isShowLive, boolean isShowScreen) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startLive: " + SDK_INVALID_MSG);
            return;
        }
        LogUtil.d(TAG, "startLive : isLandscape: " + isShowLive + " smallWindow：" + isShowScreen);
        BerryApi.startLive(activity, isShowLive, isShowScreen);
    }


    //暂停/恢复 直播
    public static void pauseLive(Activity activity, boolean pause) {
        // The activity serves only the availability check; pause goes to BerryApi unchanged.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pauseLive: " + SDK_INVALID_MSG);
            return;
        }
        BerryApi.pauseLive(pause);
    }

    //隐藏SDK自带的弹幕框
    public static void hideDanmuView(Activity activity) {
        // The activity is used only for the gate and is not passed on to BerryApi.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "hideDanmuView: " + SDK_INVALID_MSG);
            return;
        }
        BerryApi.hideDanmuView();
    }


    /**
     * Checks BerryManager directly instead of calling isAvailable, so it never triggers init or
     * sets mBerryStatus. Exceptions during the check are logged under the init label and treated
     * as unavailable.
     */
    public static void setBerryEventDelegate(Activity activity, final BerryContract.BerryEventCallback callback) {
        boolean available = false;
        try {
            available = BerryManager.isAvailable(activity);
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        }
        if (!available) {
            LogUtil.w(TAG, "setBerryEventDelegate: " + SDK_INVALID_MSG);
            return;
        }
        BerryApi.setBerryEventDelegate(new BerryCallback.BerryEventCallback() {

            @Override
            public void onEventCallback(Map<String, String> info) {
                // Each event map is forwarded unchanged to the caller's callback.
                callback.onEventCallback(info);
            }
        });
    }


    public static void setGameAccountID(Activity activity, String accountID) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "setGameAccountID: " + SDK_INVALID_MSG);
            return;
        }
        BerryApi.setGameAccountID(accountID);
    }


    /**
     * Only requestCode, resultCode and data reach BerryApi, and nothing is forwarded when the gate
     * is closed.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);
            return;
        }
        LogUtil.d(TAG, "onActivityResult : requestCode: " + requestCode + " resultCode：" + resultCode);
        BerryApi.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * uninit leaves mBerryStatus unchanged, so later isAvailable calls still return true after it.
     */
    public static void uninit(Activity activity) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "uninit: " + SDK_INVALID_MSG);
            return;
        }
        LogUtil.d(TAG, "uninit");
        BerryApi.uninit();
    }
}
