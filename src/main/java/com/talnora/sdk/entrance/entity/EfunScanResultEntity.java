/*
 * Mutable holder for the login a scan produced; the entity is null until setEntity is called.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.login.entity.LoginResultEntity;

/**
 * The login a QR scan produced.
 */
public class EfunScanResultEntity {
    private LoginResultEntity entity;

    public LoginResultEntity getEntity() {
        return entity;
    }

    public void setEntity(LoginResultEntity entity) {
        this.entity = entity;
    }
}
