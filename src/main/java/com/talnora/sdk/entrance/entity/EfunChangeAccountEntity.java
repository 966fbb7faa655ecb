/*
 * Carries the listener for an account switch; the field is final, so each entity reports to the
 * listener it was built with.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.callback.OnChangeAccountCallback;

/**
 * Account switch request.
 */
public class EfunChangeAccountEntity {
    private final OnChangeAccountCallback changeAccountCallback;

    public EfunChangeAccountEntity(OnChangeAccountCallback changeAccountCallback) {
        this.changeAccountCallback = changeAccountCallback;
    }

    public OnChangeAccountCallback getChangeAccountCallback() {
        return changeAccountCallback;
    }
}
