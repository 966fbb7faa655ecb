/*
 * Guards calls into a Cafe SDK behind a cached availability status. isAvailable runs cafeInit on
 * first use, and each launcher forwards its game and group ids to CafeApi only when the status is
 * OPEN; otherwise it just logs a warning. cafeInit also shows the settled status as a short Toast.
 */
package com.dalvevo.third;

import android.content.Context;
import android.widget.Toast;

import com.dalvevo.third.cafe.CafeApi;
import com.dalvevo.third.cafe.CafeManager;
import com.dalvevo.util.LogUtil;

public class CafeProxy {
    private static final String TAG = "CafeProxy";
    private static final String SDK_INVALID_MSG = "Cafe SDK is not available";
    private static Status mCafeStatus = Status.NULL;
    // Cafe SDK
    public static void cafeInit(Context context) {
        LogUtil.i(TAG, "init");
        // The outer catch sees only what the inner catches let through, such as Errors other than
        // NoClassDefFoundError. It settles the status to CLOSE if needed and shows it before
        // rethrowing, so the caller still receives the error.
        try {
            try {
                LogUtil.d(TAG, "version: "+ CafeManager.getVersion());
                if (CafeManager.isAvailable(context)) {
                    mCafeStatus = Status.OPEN;
                } else {
                    mCafeStatus = Status.CLOSE;
                }
            } catch (NoClassDefFoundError e) {
                LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
            } catch (Exception e) {
                LogUtil.e(TAG, "init: Exception", e);
            }
        } catch (Throwable e) {
            // Still show the status before the error propagates
            if (Status.NULL.equals(mCafeStatus)) {
                mCafeStatus = Status.CLOSE;
            }
            Toast.makeText(context, String.valueOf(mCafeStatus), Toast.LENGTH_SHORT).show();
            throw e;
        }
        // This is reached after a normal probe or a caught NoClassDefFoundError or Exception. The
        // caught cases leave the status NULL, so it becomes CLOSE here.
        if (Status.NULL.equals(mCafeStatus)) {
            mCafeStatus = Status.CLOSE;
        }
        Toast.makeText(context, String.valueOf(mCafeStatus), Toast.LENGTH_SHORT).show();
        LogUtil.d(TAG, "mCafeStatus: "+ mCafeStatus);
    }

    /**
     * Returns true only for OPEN and runs cafeInit just once, when the status is still NULL. That
     * first call with a non-null context therefore also shows the Toast.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mCafeStatus)) {
            cafeInit(context);
        }

        if (Status.OPEN.equals(mCafeStatus)) {
            return true;
        }
        return false;
    }

    /**
     * This and the two writer methods return nothing to the caller, so unavailability is visible
     * only in the log.
     */
    public static void cafeHome(Context context, String gameId) {
        LogUtil.i(TAG, "cafeHome");
        if (isAvailable(context)) {
            CafeApi.cafeHome(context, gameId);
        } else {
            LogUtil.w(TAG, "cafeHome: "+ SDK_INVALID_MSG);
        }
    }

    public static void startImageWriter(Context context, String gameId, String groupId) {
        LogUtil.i(TAG, "startImageWriter");
        if (isAvailable(context)) {
            CafeApi.startImageWriter(context, gameId, groupId);
        } else {
            LogUtil.w(TAG, "startImageWriter: "+ SDK_INVALID_MSG);
        }
    }

    public static void startVideoWriter(Context context, String gameId, String groupId) {
        LogUtil.i(TAG, "startVideoWriter");
        if (isAvailable(context)) {
            CafeApi.startVideoWriter(context, gameId, groupId);
        } else {
            LogUtil.w(TAG, "startVideoWriter: "+ SDK_INVALID_MSG);
        }
    }
}
