package com.dalvevo.common.apm;

/**
 * Outcome of starting the APM: its config was loaded, or it could not be.
 */
public interface ApmCallback {
    void onInitSuccess();

    void onInitFail();
}
