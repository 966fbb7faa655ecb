/*
 * Fallback live implementation for variants without streaming: both methods do nothing beyond
 * logging.
 */
package com.dalvevo.template.feature.live.impl;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.ILive;
import com.dalvevo.util.LogUtil;

public class DefaultLive implements ILive {

    private final static String TAG = DefaultLive.class.getSimpleName();

    private final static String ERROR = "Target class implements 'ILive' was not support!";

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
    }

    /**
     * Logs an info line, then the ERROR warning; there is no callback, so the caller gets no
     * signal that nothing started.
     */
    @Override
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        LogUtil.i(TAG, "startLive: Called!");
        LogUtil.w(TAG, ERROR);
    }
}
