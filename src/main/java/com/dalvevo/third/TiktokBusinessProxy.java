/*
 * Wraps the TikTok Business SDK in static helpers that send tracking events only once the SDK has
 * been found usable. A shared static status is filled lazily by init through isAvailable, which
 * probes TiktokBusinessManager and initialises TiktokBusinessApi on success. Each tracking call
 * checks availability first and logs, rather than throws, when the SDK cannot be used.
 */
package com.dalvevo.third;

import android.content.Context;
import android.os.Bundle;

import com.dalvevo.third.tiktok.business.TiktokBusinessApi;
import com.dalvevo.third.tiktok.business.TiktokBusinessManager;
import com.dalvevo.util.LogUtil;

public class TiktokBusinessProxy {
    private static final String TAG = TiktokBusinessProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "TiktokBusiness SDK is not available";
    /**
     * Starts as NULL so the first isAvailable call with a non-null context runs init; after that,
     * OPEN or CLOSE is reused without probing again.
     */
    private static Status mTiktokBusinessStatus = Status.NULL;

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mTiktokBusinessStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mTiktokBusinessStatus)) {
            return true;
        }
        return false;
    }

    /**
     * Performs no null check of its own; isAvailable rejects a null context before reaching here.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + TiktokBusinessManager.getVersion());
            isAvailable = TiktokBusinessManager.isAvailable(context);
            if (isAvailable) {
                mTiktokBusinessStatus = Status.OPEN;
            } else {
                mTiktokBusinessStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A probe that throws before a status is set leaves NULL, which is turned into CLOSE
            // so later isAvailable calls do not re-probe.
            if (Status.NULL.equals(mTiktokBusinessStatus)) {
                mTiktokBusinessStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mTiktokBusinessStatus: " + mTiktokBusinessStatus);

        if (isAvailable) {
            TiktokBusinessApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    public static void trackEvent(Context context, String eventToken, Bundle bundle) {
        LogUtil.i(TAG, "trackEvent");
        LogUtil.d(TAG, "trackEvent eventToken : " + eventToken);
        if (isAvailable(context)) {
            // The event is forwarded only when the SDK is OPEN; otherwise it is dropped with a
            // warning.
            TiktokBusinessApi.trackEvent(eventToken, bundle);
        } else {
            LogUtil.w(TAG, "trackEvent: " + SDK_INVALID_MSG);
        }
    }

    public static void trackRevenueEvent(Context context, String revenueType, String eventToken, String revenue, String currency) {
        LogUtil.i(TAG, "trackRevenueEvent");
        LogUtil.d(TAG, "trackRevenueEvent eventToken : " + eventToken);
        if (isAvailable(context)) {
            try {
                // revenue arrives as text and is parsed here: "9.99" becomes 9.99, while "abc" or
                // null throws, and the catch logs it, so that event is dropped without reaching
                // the caller.
                TiktokBusinessApi.trackRevenueEvent(revenueType, eventToken, Double.parseDouble(revenue), currency);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        } else {
            LogUtil.w(TAG, "trackRevenueEvent: " + SDK_INVALID_MSG);
        }
    }
}
