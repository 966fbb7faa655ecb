/*
 * Wraps an ESDK finish-data object; toEsdkFinishGameDataEntity returns that same reference
 * unchanged, with no copy or conversion.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;

/**
 * The downloaded resource files to report as finished.
 */
public class EfunFinishGameDataEntity {
    private final EsdkFinishGameDataEntity data;

    public EfunFinishGameDataEntity(EsdkFinishGameDataEntity data) {
        this.data = data;
    }

    public EsdkFinishGameDataEntity toEsdkFinishGameDataEntity() {
        return data;
    }
}
