/*
 * Carries the callback for an account unbind request; the field is final, so each entity reports
 * to the callback it was built with.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;

/**
 * Account unbind (deletion) request.
 */
public class EfunUnbindAccountEntity {
    private final EfunUnbindAccountCallback onUnbindAccountCallback;

    public EfunUnbindAccountEntity(EfunUnbindAccountCallback onUnbindAccountCallback) {
        this.onUnbindAccountCallback = onUnbindAccountCallback;
    }

    public EfunUnbindAccountCallback getOnUnbindAccountCallback() {
        return onUnbindAccountCallback;
    }
}
