/*
 * Fallback scan for variants without QR login: logs, then fails at once.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.qr.IScan;
import com.dalvevo.util.LogUtil;

public class DefaultScan implements IScan {

    private final static String TAG = DefaultScan.class.getSimpleName();

    private final static String ERROR = "Target class implements 'IScan' was not support!";

    @Override
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        LogUtil.w(TAG, ERROR);
        // A null callback is tolerated; otherwise onFail gets the ERROR text so the caller learns
        // scanning is unavailable.
        if (callback != null) {
            callback.onFail(ERROR);
        }
    }
}
