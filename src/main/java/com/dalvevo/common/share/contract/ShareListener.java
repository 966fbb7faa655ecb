package com.dalvevo.common.share.contract;

/**
 * Outcome of a share: a success text, or a failure text.
 */
public interface ShareListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
