package com.dalvevo.common.pf.contract;

/**
 * Answer of the platform red-point request: the number to show, or an error.
 */
public interface RedPointCallback {
    void onSuccess(int redPoint);

    void onError();
}
