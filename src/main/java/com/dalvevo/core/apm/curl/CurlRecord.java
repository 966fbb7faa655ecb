/*
 * Adds a response body string to the inherited HttpRecord fields.
 */
package com.dalvevo.core.apm.curl;

import com.dalvevo.util.okhttp.perform.data.HttpRecord;

/**
 * @description:存储okhttp 监听所有步骤
 */
public class CurlRecord extends HttpRecord {
    /**
     * Defaults to null until something outside this class assigns it.
     */
    public String responseContent;//返回内容
}
