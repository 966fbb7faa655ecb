/*
 * Lifecycle implementation that forwards nothing: every hook writes one info log under TAG naming
 * the hook and ignores its arguments, so any Activity, Context, Intent or array passed in,
 * including null, is left untouched.
 */
package com.dalvevo.template.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.template.base.ILifecycle;
import com.dalvevo.util.LogUtil;

/**
 * 默认区域的生命周期：没有区域模块需要转发，只打印 log
 */
public class DefaultBase implements ILifecycle {
    /**
     * Simple class name, so each log line reads as DefaultBase followed by the hook message.
     */
    private static final String TAG = DefaultBase.class.getSimpleName();

    @Override
    public void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called!");
    }

    @Override
    public void onApplicationCreate(Context context) {
        LogUtil.i(TAG, "onApplicationCreate: Called!");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart: Called!");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart: Called!");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop: Called!");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy: Called!");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "onNewIntent: Called!");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are not logged; only the fact that the call happened is
        // recorded.
        LogUtil.i(TAG, "onActivityResult: Called!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are dropped as well; nothing here acts on the grants or passes them
        // on.
        LogUtil.i(TAG, "onRequestPermissionsResult: Called!");
    }
}
