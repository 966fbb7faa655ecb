package com.dalvevo.common.feature.check;

/**
 * The interface Check callback.
 */
public interface CheckCallback {
    /**
     * On success.
     */
    void onSuccess(boolean filled);
    /**
     * On failed.
     */
    void onFailed(String msg);
}
