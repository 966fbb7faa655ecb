package com.dalvevo.core.net;

import com.dalvevo.util.LogUtil;

/**
 * Debug log of every exchange made through Request and RequestExecute: one entry per request,
 * written to the SDK's log.
 */
public class EasonNetLog {

    private static final String TAG = "EasonNetLog";

    public static void report(String url, String method, String code, String headers,
                              String params, String responseHeaders, String response) {
        LogUtil.d(TAG, method + " " + url + " -> " + code
                + "\nheaders: " + headers
                + "\nparams: " + params
                + "\nresponse headers: " + responseHeaders
                + "\nresponse: " + response);
    }
}
