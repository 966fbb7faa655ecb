/*
 * Minimal serializable base holding only a user id, which is final and cannot change after
 * construction.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * Base of the account entities.
 */
public class EfunEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String userId;

    public EfunEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
