/*
 * Listener for an account switch: it receives either success with its result entity or the user
 * backing out.
 */
package com.talnora.service.callback;

import com.talnora.service.login.entity.ChangeAccountResultEntity;

/**
 * Result of an account switch.
 */
public interface OnChangeAccountCallback {

    void onSuccess(ChangeAccountResultEntity changeAccountResultEntity);

    void onBackPressed();
}
