/*
 * Wraps ApmApi to send heartbeats and login events, tagging every event with the type
 * "t_sdk_login" and an optional value.
 */
package com.dalvevo.gl.login.utils;

import android.content.Context;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;

public class GlApmHelper {
    public static final void reportApmHeartbeat(Context context) {
        ApmApi.reportApmHeartbeat(context, true);
    }

    public static void logEvent(Context context,String params_name) {
        // Sends the event with a null value.
        logEvent(context,params_name, null);
    }

    public static void logEvent(Context context, String params_name, String value) {
        ApmBean apmBean = ApmBean.createBean("t_sdk_login", params_name, value);
        ApmApi.reportApmData(context, apmBean);
    }
}
