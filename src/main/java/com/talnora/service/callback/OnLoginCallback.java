package com.talnora.service.callback;

import com.talnora.service.login.entity.LoginResultEntity;

/**
 * Result of the SDK login.
 */
public interface OnLoginCallback {

    void onSuccess(LoginResultEntity loginResultEntity);

    void onBackPressed();
}
