package com.dalvevo.common.pf.contract;

/**
 * Answers of the event (EFE) red-dot requests.
 */
public interface RedDotCallback {
    interface EfeRedDotCallback {
        void onSuccess(String result);

        void onError();
    }
}
