package com.dalvevo.common.manage;

/**
 * Receives the result code of a switch query ("e1000" when on).
 */
public interface ConfigCallback {
    void result(String code);
}
