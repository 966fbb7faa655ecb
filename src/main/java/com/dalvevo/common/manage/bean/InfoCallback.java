package com.dalvevo.common.manage.bean;

/**
 * Receives the answer of a remote config request.
 */
public interface InfoCallback {
    void result(Info info);
}
