/*
 * Describes a QR scan login and holds the listener for its outcome. Success delivers a result
 * entity, while onFailed takes no arguments, so no failure detail reaches the listener.
 */
package com.talnora.sdk.entrance.entity;

/**
 * QR scan login request.
 */
public class EfunScanEntity {

    public interface OnScanCallback {
        void onSuccess(EfunScanResultEntity result);

        void onFailed();
    }

    private final OnScanCallback onScanCallback;

    public EfunScanEntity(OnScanCallback onScanCallback) {
        this.onScanCallback = onScanCallback;
    }

    public OnScanCallback getOnScanCallback() {
        return onScanCallback;
    }
}
