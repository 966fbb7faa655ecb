/*
 * Forwards application and activity lifecycle events to the shared BaseTemplate instance. Each
 * method logs, and logs an error if its context or activity is null, but does not stop there: it
 * still forwards the argument, null included. Every method except attachApplication fires the
 * matching ETest hook first, so the test hook runs before BaseTemplate sees the event. Arguments
 * such as request codes, results and intents pass through unchanged.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.template.base.BaseTemplate;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * 生命周期接口
 */
public class Base {

    private static final String TAG = Base.class.getSimpleName();

    public void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called!");
        // There is no return here, so a null context is only logged and is then passed on to
        // BaseTemplate as it is.
        if (context == null) {
            LogUtil.e(TAG, "attachApplication: context is null");
        }

        // attachApplication is the only method in this class with no ETest hook.
        BaseTemplate.getInstance().attachApplication(context);
    }

    public void onApplicationCreate(Context context) {
        LogUtil.i(TAG, "onApplicationCreate: Called!");
        if (context == null) {
            LogUtil.e(TAG, "onApplicationCreate: context is null");
        }

        // The test hook for application creation runs before the template's own
        // onApplicationCreate.
        ETest.efunApplicationOnCreate();

        BaseTemplate.getInstance().onApplicationCreate(context);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onCreate: activity is null");
        }

        // Each activity callback below keeps this same order: ETest hook first, then BaseTemplate.
        ETest.onCreate();

        BaseTemplate.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onStart: activity is null");
        }

        ETest.onStart();
        BaseTemplate.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onResume: activity is null");
        }

        ETest.onResume();
        BaseTemplate.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onPause: activity is null");
        }

        ETest.onPause();

        BaseTemplate.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onStop: activity is null");
        }

        ETest.onStop();
        BaseTemplate.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onDestroy: activity is null");
        }

        ETest.onDestroy();

        BaseTemplate.getInstance().onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onActivityResult: activity is null");
        }

        ETest.onActivityResult();

        // requestCode, resultCode and data go through untouched, and only the activity is
        // null-checked.
        BaseTemplate.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "onNewIntent: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onNewIntent: activity is null");
        }

        ETest.onNewIntent();

        BaseTemplate.getInstance().onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "onRestart: activity is null");
        }

        ETest.onRestart();

        BaseTemplate.getInstance().onRestart(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG, "onRequestPermissionsResult: Called!");

        // This method has no null check, and the activity is not forwarded. BaseTemplate gets only
        // the request code, the permission names and the grant results, which Android supplies as
        // arrays matched index by index.
        ETest.onRequestPermissionsResult();

        BaseTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
