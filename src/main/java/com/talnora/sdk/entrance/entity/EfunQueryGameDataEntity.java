/*
 * Wraps ESDK resource data one to one; the static converter turns a list of ESDK entries into
 * wrappers for the caller.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkQueryGameDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One game resource data set, as the ESDK reports it.
 */
public class EfunQueryGameDataEntity {
    private final EsdkQueryGameDataEntity data;

    public EfunQueryGameDataEntity(EsdkQueryGameDataEntity data) {
        this.data = data;
    }

    public EsdkQueryGameDataEntity getData() {
        return data;
    }

    /**
     * Returns a new list, empty when the input is null. Order is kept and null elements are
     * wrapped too, so three inputs give three wrappers.
     */
    public static List<EfunQueryGameDataEntity> toEfunDownloadEntity(List<EsdkQueryGameDataEntity> list) {
        List<EfunQueryGameDataEntity> result = new ArrayList<>();
        if (list != null) {
            for (EsdkQueryGameDataEntity entity : list) {
                result.add(new EfunQueryGameDataEntity(entity));
            }
        }
        return result;
    }
}
