package com.dalvevo.third.line.callback;

/**
 * Declaration of the absent line module (compile-only; not built or shipped).
 */
public interface LineVerifyTokenCallback {
    void onVerifyFinish(boolean valid);
}
