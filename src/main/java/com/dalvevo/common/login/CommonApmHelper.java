package com.dalvevo.common.login;

import android.app.Activity;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;

/**
 * Reports a step of the common login dialogs to the "t_sdk_login" table.
 */
public class CommonApmHelper {
    public static void logEvent(Activity activity, String code, String behaviorType) {
        if (activity == null) return;
        ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", code, behaviorType));
    }
}
