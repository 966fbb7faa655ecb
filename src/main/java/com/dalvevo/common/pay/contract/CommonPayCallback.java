package com.dalvevo.common.pay.contract;

/**
 * Outcome of a pay request to the SDK server: the server's answer, or a failure text.
 */
public interface CommonPayCallback {
    void onResult(String result);

    void onFail(String msg);
}
