package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunQueryGameDataEntity;

import java.util.List;

/**
 * Game resource data sets: the required ones and the optional ones.
 */
public interface EfunQueryGameDataCallback {

    void result(List<EfunQueryGameDataEntity> required, List<EfunQueryGameDataEntity> optional);

    void onFail();
}
