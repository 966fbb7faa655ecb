package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.oaid.MsaApi;
import com.dalvevo.util.LogUtil;

/**
 * OAID
 */

public class OaidProxy {
    private static final String TAG = OaidProxy.class.getSimpleName();

    /**
     * NULL until init first runs; set to OPEN only if MsaApi init returns without throwing.
     */
    private static Status mOaidStatus = Status.NULL;


    /**
     * OAID initialize
     *
     * @param context context
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // NoClassDefFoundError is caught separately because the MSA library may be absent at
        // runtime.
        try {
            MsaApi.getInstance().init(context);
            mOaidStatus = Status.OPEN;

        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());

        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);

        } finally {
            // Any failure leaves CLOSE, so init is not retried later.
            if (Status.NULL.equals(mOaidStatus)) {
                mOaidStatus = Status.CLOSE;
            }
        }
    }


    /**
     * Check MSA SDK is available or not
     *
     * @param context context
     * @return true or false
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }

        if (Status.NULL.equals(mOaidStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mOaidStatus);
    }


    /**
     * Get OAID by MSA SDK
     *
     * @param context context
     * @return OAID
     */
    public static String getOaid(Context context) {
        if (isAvailable(context)) {
            return MsaApi.getInstance().getOaid();
        }

        // Returns an empty string, not null, when the SDK cannot be used.
        return "";
    }

    /**
     * Get IMID by MSA SDK
     *
     * @param context context
     * @return IMID
     */
    public static String getImid(Context context) {
        if (isAvailable(context)) {
            return MsaApi.getInstance().getImid(context);
        }

        return "";
    }


}
